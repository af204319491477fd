package com.lorsatix.module.nativesql.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * In order to invoke the to String methods on JODA Date time. 
 * Default pattern = "yyyy-MM-dd HH:mm:ss" 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})	
public @interface NativeSQLDateTime {
	  /**
	   * Date Pattern to set
	   * @return
	   */
		public String pattern() default "yyyy-MM-dd HH:mm:ss"; 

}
