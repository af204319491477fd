package com.lorsatix.module.nativesql.base;

import java.util.ArrayList;
import java.util.List;

/**
 * INSERT SLOT for executing the SQL query on the executor instance
 *
 */
public class InsertSQL<BEAN> extends BaseSQL<Integer> {
	
	private List<BEAN> beans = new ArrayList<BEAN>();
	private Class<BEAN> clazz;
	
	public InsertSQL(Class<BEAN> clazz) {
		this.clazz = clazz;
	}

	public List<BEAN> getBeans() {
		return beans;
	}

	public void addBean(BEAN bean) {
		this.beans.add(bean);
	}
	
	public Class<BEAN> getDescriptor() {
		return this.clazz;
	}
	
	public void flush() {
		this.beans.clear();
	}
}
