package com.lorsatix.module.nativesql.base;

import com.lorsatix.module.nativesql.exe.NativeSQLExecutor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Base SLOT for executing the SQL query on the executor instance
 *
 * @param <RETURN>
 */
public abstract class BaseSQL<RETURN> {

	public NativeSQLExecutor<RETURN> executor;
	
	public RETURN run() {
		return this.executor.executeSQL(this);
	}
	
	@Autowired
	public void setExecutor(@Qualifier("nativeSQLExecutor") NativeSQLExecutor<RETURN> executor) {
		this.executor = executor;
	}
}
