package com.lorsatix.module.nativesql.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Define a token to be replaced by the method response of a getter, in a predefined pluggable sql query
 * SELECT NAME, SURNAME, AGE FROM PERSON WHERE AGE = '{age}'
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})	
public @interface NativeSQLPlug {

	/**
	 * Define which plug should be replaced by the current method getter in the reserved SQL query
	 * @return
	 */
	public String plugIdentifier(); 
	
	/**
	 * Whether the given string is already escaped; if so it is plugged in as it is, else it is passed as a query parameter.
	 * @return
	 */
	public boolean escapedString() default false;
	
}
