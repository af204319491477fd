/*
 * Deletes the CUSTOMER rows whose AGE is below the value set through setMaxAge; with 18 on the
 * test data, Bob (17) and Dee (0) go and run() returns 2.
 */
package com.lorsatix.module.nativesql.example;

import com.lorsatix.module.nativesql.annotations.NativeSQL;
import com.lorsatix.module.nativesql.annotations.NativeSQLAction;
import com.lorsatix.module.nativesql.annotations.NativeSQLAction.Action;
import com.lorsatix.module.nativesql.annotations.NativeSQLWhere;
import com.lorsatix.module.nativesql.annotations.NativeSQLWhere.Restriction;
import com.lorsatix.module.nativesql.base.DeleteSQL;

/**
 * DELETE c FROM CUSTOMER AS c WHERE c.AGE < ?
 *
 */
@NativeSQL(tablename = "CUSTOMER", alias = "c", enabled = true)
@NativeSQLAction(action = Action.DELETE)
public class CustomerDelete extends DeleteSQL {

	private Integer maxAge;

	/**
	 * Strictly less than: a customer aged exactly 18 stays.
	 */
	@NativeSQLWhere(column = "AGE", restriction = Restriction.LT)
	public Integer getMaxAge() {
		return maxAge;
	}

	public void setMaxAge(Integer maxAge) {
		this.maxAge = maxAge;
	}
}
