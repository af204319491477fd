/*
 * Reads customers with a fixed query written in full in the annotation instead of being built from
 * a table name. The :name plug is matched to getName() by its plugIdentifier, and rows come back
 * as Customer beans.
 */
package com.lorsatix.module.nativesql.example;

import com.lorsatix.module.nativesql.annotations.NativeSQLAction;
import com.lorsatix.module.nativesql.annotations.NativeSQLAction.Action;
import com.lorsatix.module.nativesql.annotations.NativeSQLPlug;
import com.lorsatix.module.nativesql.annotations.NativeSQLPluggableQuery;
import com.lorsatix.module.nativesql.base.SelectSQL;

/**
 * Pluggable query: the plug :name is replaced by a query parameter holding getName()
 *
 */
@NativeSQLPluggableQuery(enabled = true, query = "SELECT NAME, AGE, CREATED FROM CUSTOMER WHERE NAME = :name")
@NativeSQLAction(action = Action.SELECT)
public class CustomerByName extends SelectSQL<Customer> {

	private String name;

	public CustomerByName() {
		// The query selects NAME, AGE and CREATED in the order of Customer's setter indexes 0, 1
		// and 2.
		super(Customer.class);
	}

	@NativeSQLPlug(plugIdentifier = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
