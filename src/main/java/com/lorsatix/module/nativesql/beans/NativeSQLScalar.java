/*
 * Holds one column to register on a native SELECT, with no setters: run() passes its column and
 * the cast type's Hibernate type to addScalar.
 */
package com.lorsatix.module.nativesql.beans;

import com.lorsatix.module.nativesql.annotations.NativeSQLSelect;

/**
 * 
 * Wrap the attributes of a SCALAR mapping
 *
 */
public class NativeSQLScalar {

	/**
	 * Stored as given; nothing here checks it.
	 */
	private int index;
	private String column;
	private NativeSQLSelect.CastType type;
	
	public NativeSQLScalar(int index, String column, NativeSQLSelect.CastType type) {
		this.index = index;
		this.column = column;
		this.type = type;
	}
	
	public int getIndex() {
		return index;
	}

	public String getColumn() {
		return column;
	}

	public NativeSQLSelect.CastType getType() {
		return type;
	}

}
