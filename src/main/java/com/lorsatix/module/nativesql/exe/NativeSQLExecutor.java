package com.lorsatix.module.nativesql.exe;

import com.lorsatix.module.nativesql.base.BaseSQL;

/**
 * 
 * <b>GENERIC NATIVE SQL EXECUTE</b>
 * 
 * The goal of NativeSQL is to provide programmatically the ability to construct sql queries based on POJO annotations for various CRUD operations
 * with minimal configuration.  
 * In order to use NativeSQL just create a class which extends {@link BaseSQL}, annotate the target POJO
 * with NativeSQL annotations and use the following syntax SomeClass sql = createSQL(); sql.run()
 * <br><br>See the implemented classes <br> - {@link  InsertSQL} <br> - {@link DeleteSQL} <br> - {@link UpdateSQL} <br> - {@link SelectSQL}
 * <br><br>The current setup has been designed to cover certain annotation scenarios namely:
 * <br>- {@link NativeSQL} : Process the table annotation of a given POJO
 * <br>- {@link NativeSQLDateTime} : Format Joda DateTime getter values with a pattern
 * <br><br>In order to create SQL statements the current released annotations are only for CREATE/DELETE/UPDATE/SELECT. 
 * <br><br>Therefore you will need to build your SQL query based on these annotations.
 *
 * @param <RETURN>
 */

public class NativeSQLExecutor<RETURN> extends SQLExecutor<RETURN> {
	
	public <T extends BaseSQL<RETURN>> RETURN executeSQL(T sql) {
	  try {
		  prepare(sql);
		  if(isEnabled())
			  return run();
		  return null;
	  } finally {
		  this.builder.releaseSession();
	  }
	}
}
