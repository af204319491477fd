package com.lorsatix.module.nativesql.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * In order to update an element in an UPDATE SQL query
 * UPDATE CUSTOMER SET name = 'value'
 *
 */

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})	
public @interface NativeSQLUpdate {

	/**
	 * UPDATE statement applied on the column 
	 * @return
	 */
	public String column();
}
