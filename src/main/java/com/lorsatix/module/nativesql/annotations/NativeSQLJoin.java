package com.lorsatix.module.nativesql.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * JOIN on Table
 * 	SELECT * FROM CUSTOMER FULL JOIN ADDRESS ON CUSTOMER.ID = ADDRESS.CUSTOMER_ID
 *  e.g. NativeSQLJoin(joins = {JoinType.FULL}, tables = {"ADDRESS"}, aliases = {"ADDRESS"}, hooks = {"CUSTOMER.ID = ADDRESS.CUSTOMER_ID"})
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface NativeSQLJoin {

	/**
	 * Define the join types (LEFT, RIGHT, FULL)
	 * @return
	 */
	public JoinType[] joins(); 
	
	/**
	 * Define the tables to be JOINED
	 * @return
	 */
	public String[] tables();
	
	/**
	 * Define the aliases to be JOINED
	 * @return
	 */
	public String[] aliases();
	
	/**
	 * Define the hook (join condition) to be used for each join
	 * @return
	 */
	public String[] hooks();
	
	/**
	 * Supported JOIN Types
	 *
	 */
	public enum JoinType {
		LEFT("LEFT JOIN"), RIGHT("RIGHT JOIN"), FULL("FULL JOIN");
		
		private String key;
		
		private JoinType(String key) {
			this.key = key;
		}
		
		public String getKey() {
			return this.key;
		}
	}
}
