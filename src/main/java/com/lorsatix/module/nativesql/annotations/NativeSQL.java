package com.lorsatix.module.nativesql.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Native SQL Definition. 
 * This annotation provides the element to define the table name and alias
 *  @Table(appliesTo = "xxxxxx", comment = "xxxxx")
 * 	@Entity
 * <br>@NativeSQL(tablename = "xxxxxx", alias = "xxxxx")
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface NativeSQL {

	/**
	 * Define the table name for which the native SQL should be executed for
	 * @return
	 */
	public String tablename();
	
	/**
	 * Alias name used for the table name
	 * @return
	 */
	public String alias();
	
	/**
	 * Default value set to false
	 * If true, the SQL should be processed. If false, do not execute the SQL.
	 * @return
	 */
	public boolean enabled() default false; 
}
