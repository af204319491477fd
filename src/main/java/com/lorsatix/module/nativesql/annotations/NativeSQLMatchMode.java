package com.lorsatix.module.nativesql.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * In order to  specify the pattern matching to use for Like restrictions
 * SELECT * FROM CUSTOMER WHERE ID LIKE %2
 * SELECT * FROM CUSTOMER WHERE ID LIKE 2%
 * SELECT * FROM CUSTOMER WHERE ID LIKE %2%
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})	
public @interface NativeSQLMatchMode {
	
	public enum MatchMode {LEFT, RIGHT, ANYWHERE};
	
	public MatchMode matchMode() default MatchMode.LEFT; 
}
