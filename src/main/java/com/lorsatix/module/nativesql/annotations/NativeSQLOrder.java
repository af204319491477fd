package com.lorsatix.module.nativesql.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Order the result sets ASC or DESC based on column names
 * SELECT COLUMN1, COLUMN2, COLUMN3 FROM TABLENAME ORDER BY COLUMN1 ASC, COLUMN2 DESC, COLUMN 3 DESC
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface NativeSQLOrder {
	
	/**
	 * Define upon which column of the output the result order will be applied upon
	 * @return
	 */
	public String[] columns();
	
	/**
	 * Order types of the columns
	 * @return
	 */
	public OrderType[] orderTypes();
	
	/**
	 * Supported Order Types
	 *
	 */
	public enum OrderType {
		ASC("ASC"), DESC("DESC");
		
		private String key;
		
		private OrderType(String key) {
			this.key = key;
		}
		
		public String getKey() {
			return this.key;
		}
	}
}
