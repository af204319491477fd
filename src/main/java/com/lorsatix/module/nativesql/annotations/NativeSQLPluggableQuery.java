package com.lorsatix.module.nativesql.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * In order to parse the SQL query as a String and plug variables based on the annotation  NativeSQLPlug and their getter response
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface NativeSQLPluggableQuery {

	/**
	 * Whether the SQL query should be executed or not
	 * @return
	 */
	public boolean enabled();
	
	/**
	 * Define the SQL Query Body, formatted with identified tokens, replaced by their delegated getter
	 */
	public String query();
	
}
