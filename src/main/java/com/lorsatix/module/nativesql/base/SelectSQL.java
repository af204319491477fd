package com.lorsatix.module.nativesql.base;

import java.util.List;

/**
 * SELECT SLOT for executing the SQL query on the executor instance
 *
 */
public class SelectSQL<RETURN> extends BaseSQL<List<RETURN>> {
	
	private Class<RETURN> clazz;
	
	public SelectSQL(Class<RETURN> clazz) {
		this.clazz = clazz;
	}

	public Class<RETURN> getSelectDescriptor(){
		return this.clazz;
	}
	
}
