package com.lorsatix.module.nativesql.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Define the SQL action (CREATE, SELECT, UPDATE, DELETE) to build and run
 * e.g. NativeSQLAction(action = Action.SELECT)
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface NativeSQLAction {

	/**
	 * Action to apply on the table
	 * @return
	 */
	public Action action();
	
	/**
	 * Supported Actions
	 *
	 */
	public enum Action {
		CREATE("INSERT"), SELECT("SELECT"), UPDATE("UPDATE"), DELETE("DELETE");
		
		private String key;
		
		private Action(String key) {
			this.key = key;
		}
		
		public String getKey() {
			return this.key;
		}
	}
}
