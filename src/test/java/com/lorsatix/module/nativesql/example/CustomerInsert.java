/*
 * Inserts the Customer beans added with addBean into CUSTOMER in one statement; the columns and
 * null defaults come from Customer's annotated getters. With @NativeSQLIgnoreOnDuplicate, a bean
 * whose NAME is already taken is skipped, and run() counts only the rows written.
 */
package com.lorsatix.module.nativesql.example;

import com.lorsatix.module.nativesql.annotations.NativeSQL;
import com.lorsatix.module.nativesql.annotations.NativeSQLAction;
import com.lorsatix.module.nativesql.annotations.NativeSQLAction.Action;
import com.lorsatix.module.nativesql.annotations.NativeSQLIgnoreOnDuplicate;
import com.lorsatix.module.nativesql.base.InsertSQL;

/**
 * INSERT IGNORE INTO CUSTOMER (...) VALUES (...), (...)
 *
 */
@NativeSQL(tablename = "CUSTOMER", alias = "c", enabled = true)
@NativeSQLAction(action = Action.CREATE)
@NativeSQLIgnoreOnDuplicate
public class CustomerInsert extends InsertSQL<Customer> {

	public CustomerInsert() {
		// Customer is the bean type whose getters give the column values.
		super(Customer.class);
	}
}
