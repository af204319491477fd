/*
 * Reads CUSTOMER rows into Customer beans, keeping those whose AGE is at least the value set
 * through setMinAge, oldest first. On the test data, a minimum of 34 returns Cid (52) then Ann
 * (34).
 */
package com.lorsatix.module.nativesql.example;

import com.lorsatix.module.nativesql.annotations.NativeSQL;
import com.lorsatix.module.nativesql.annotations.NativeSQLAction;
import com.lorsatix.module.nativesql.annotations.NativeSQLAction.Action;
import com.lorsatix.module.nativesql.annotations.NativeSQLOrder;
import com.lorsatix.module.nativesql.annotations.NativeSQLOrder.OrderType;
import com.lorsatix.module.nativesql.annotations.NativeSQLWhere;
import com.lorsatix.module.nativesql.annotations.NativeSQLWhere.Restriction;
import com.lorsatix.module.nativesql.base.SelectSQL;

/**
 * SELECT NAME, AGE, CREATED FROM CUSTOMER AS c WHERE c.AGE >= ? ORDER BY c.AGE DESC
 *
 */
@NativeSQL(tablename = "CUSTOMER", alias = "c", enabled = true)
@NativeSQLAction(action = Action.SELECT)
@NativeSQLOrder(columns = {"c.AGE"}, orderTypes = {OrderType.DESC})
public class CustomerSelect extends SelectSQL<Customer> {

	private Integer minAge;

	public CustomerSelect() {
		// Rows are read through Customer's setters by column index.
		super(Customer.class);
	}

	// Greater or equal: a customer aged exactly the minimum is kept.
	@NativeSQLWhere(column = "AGE", restriction = Restriction.GE)
	public Integer getMinAge() {
		return minAge;
	}

	public void setMinAge(Integer minAge) {
		this.minAge = minAge;
	}
}
