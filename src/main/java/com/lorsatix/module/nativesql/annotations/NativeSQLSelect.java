package com.lorsatix.module.nativesql.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.hibernate.Hibernate;
import org.hibernate.type.Type;

/**
 * Block the target method in order to construct a column in the final SQL SELECT statement
 * <br>SELECT NAME SURNAME AGE FROM CUSTOMER
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD}) 
public @interface NativeSQLSelect {

		/**
	 * Corresponds to the name of the SQL column
	 * @return
	 */
	public String column(); 
	
	
	/**
	 * Retain by default the column name
	 * @return
	 */
	public	 String alias() default ""; 
	/**
	 * Expected TYPE upon which the cast can be done
	 * @return
	 */
	public CastType castTo();
	
	/**
	 * Given an index will define the order of the CAST in the Scalar map
	 * @return
	 */
	public int index();
	
	public enum CastType {
		STRING(Hibernate.STRING), LONG(Hibernate.LONG), INTEGER(Hibernate.INTEGER), TIMESTAMP(Hibernate.TIMESTAMP), DATE(Hibernate.DATE), BOOLEAN(Hibernate.BOOLEAN), DOUBLE(Hibernate.DOUBLE);
	
		private Type type;
		
		private CastType(Type type) {
			this.type = type;
		}
		
		public Type getType() {
			return this.type;
		}
		
	}	
	
	
}
