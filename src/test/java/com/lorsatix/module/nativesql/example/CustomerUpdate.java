/*
 * Sets AGE on the CUSTOMER rows whose NAME equals the value set through setName; run() returns the
 * number of rows changed. The getter marked @NativeSQLUpdate gives the SET value and the one
 * marked @NativeSQLWhere the condition.
 */
package com.lorsatix.module.nativesql.example;

import com.lorsatix.module.nativesql.annotations.NativeSQL;
import com.lorsatix.module.nativesql.annotations.NativeSQLAction;
import com.lorsatix.module.nativesql.annotations.NativeSQLAction.Action;
import com.lorsatix.module.nativesql.annotations.NativeSQLUpdate;
import com.lorsatix.module.nativesql.annotations.NativeSQLWhere;
import com.lorsatix.module.nativesql.annotations.NativeSQLWhere.Restriction;
import com.lorsatix.module.nativesql.base.UpdateSQL;

/**
 * UPDATE CUSTOMER AS c SET c.AGE = ? WHERE c.NAME = ?
 *
 */
@NativeSQL(tablename = "CUSTOMER", alias = "c", enabled = true)
@NativeSQLAction(action = Action.UPDATE)
public class CustomerUpdate extends UpdateSQL {

	private String name;
	private Integer age;

	/**
	 * The name is matched exactly, backslashes included.
	 */
	@NativeSQLWhere(column = "NAME", restriction = Restriction.EQUAL)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The executor tests always set this before run().
	 */
	@NativeSQLUpdate(column = "AGE")
	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}
}
