package com.lorsatix.module.nativesql.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Construct a where clause on the SQL statement
 * <br>UPDATE/DELETE FROM CUSTOMER WHERE NAME = 'value'
 * <br>SELECT NAME SURNAME AGE FROM CUSTOMER WHERE NAME = 'value'
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})	
public @interface NativeSQLWhere {
	
	/**
	 * Corresponds to the name of the SQL column
	 * @return
	 */
	public String column(); 
	
	/**
	 * Restriction to apply on the target column
	 * @return
	 */
	public Restriction restriction();
	
	/**
	 * Branch unique identifier number
	 * Related disjunction ids will be joined from the binary AND restrictions
	 * The group of the binary AND restrictions will be joined by the binary OR disjunctions
	 * SELECT * FROM CUSTOMER WHERE [NAME = 'A' AND SURNAME = 'B'] OR [AGE = '67' AND LASTNAME = 'C']
	 * @return
	 */
	public String[] disjunctionIds() default "default";


	/**
	 * If true, the WHERE clause is not attached when the getter returns null
	 * @return
	 */
	public boolean nullable() default true; 
	
	/**
	 * Supported Restrictions
	 *
	 */
	public enum Restriction {IN, EQUAL, NOT_EQUAL, GT, LT, GE, LE, LIKE };
	
}
