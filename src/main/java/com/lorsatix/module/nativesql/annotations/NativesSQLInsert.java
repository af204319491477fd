package com.lorsatix.module.nativesql.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * In order to insert an element in an INSERT SQL query
 * INSERT INTO CUSTOMER name = 'value'
 *
 */

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})	
public @interface NativesSQLInsert {

	/**
	 * INSERT INTO statement applied on the column 
	 * @return
	 */
	public String column();

	/**
	 * INSERT INTO the default value
	 * @return
	 */
	public String defaultValue();
}
