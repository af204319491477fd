/*
 * Collects WHERE fragments as strings, sorted by comparison kind into eight separate lists: equal,
 * not equal, IN, greater than, greater or equal, less or equal, less than and LIKE. Each add
 * method appends to its own list in call order and keeps duplicates. The getters hand back the
 * live lists, so later additions show through and callers can change them.
 */
package com.lorsatix.module.nativesql.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * RESTRICTIONS BEAN TO HOLD THE DIFFERENT RESTRICTIONS
 *
 */
public class NativeSQLRestrictions {

	//RESTRICTIONS
	private List<String> eq = new ArrayList<String>(); 
	/**
	 * Every list starts empty rather than null and is never reassigned, so the getters never
	 * return null.
	 */
	private List<String> ne = new ArrayList<String>();
	private List<String> in = new ArrayList<String>();
	private List<String> gt = new ArrayList<String>();
	private List<String> ge = new ArrayList<String>();
	private List<String> le = new ArrayList<String>();
	private List<String> lt = new ArrayList<String>();
	private List<String> like = new ArrayList<String>();

	public void addEqualRestriction(String sql) {
		this.eq.add(sql);
	}
	
	public void addNotEqualRestriction(String sql) {
		this.ne.add(sql);
	}
	
	public void addINRestriction(String sql) {
		this.in.add(sql);
	}
	
	public void addGTRestriction(String sql) {
		this.gt.add(sql);
	}
	
	public  void addGERestriction(String sql) {
		this.ge.add(sql);
	}
	
	public void addLERestriction(String sql) {
		this.le.add(sql);
	}
	
	public void addLTRestriction(String sql) {
		this.lt.add(sql);
	}
	
	public void addLikeRestrictions(String sql) {
		this.like.add(sql);
	}
	
	public List<String> getEq() {
		return eq;
	}

	public List<String> getNe() {
		return ne;
	}

	public List<String> getIn() {
		return in;
	}

	public List<String> getGt() {
		return gt;
	}

	public List<String> getLt() {
		return lt;
	}

	public List<String> getLike() {
		return like;
	}

	public List<String> getGe() {
		return ge;
	}

	public List<String> getLe() {
		return le;
	}
	
}
