/*
 * Example bean whose getters, marked @NativesSQLInsert, supply the column values of an insert and
 * whose setters, marked @NativeSQLSelect, take a select row's columns by index: NAME 0, AGE 1,
 * CREATED 2. Each insert column declares the value to use when its getter returns null; the
 * executor test expects a null name and age to be written as an empty name and 0.
 */
package com.lorsatix.module.nativesql.example;

import com.lorsatix.module.nativesql.annotations.NativeSQLDateTime;
import com.lorsatix.module.nativesql.annotations.NativeSQLSelect;
import com.lorsatix.module.nativesql.annotations.NativeSQLSelect.CastType;
import com.lorsatix.module.nativesql.annotations.NativesSQLInsert;

import org.joda.time.DateTime;

/**
 * Example bean: inserted through its getters, read back through its setters
 *
 */
public class Customer {

	private String name;
	private Integer age;
	private DateTime created;

	/**
	 * Used when result rows are turned into beans.
	 */
	public Customer() {
	}

	public Customer(String name, Integer age, DateTime created) {
		this.name = name;
		this.age = age;
		this.created = created;
	}

	@NativesSQLInsert(column = "NAME", defaultValue = "")
	public String getName() {
		return name;
	}

	@NativeSQLSelect(column = "NAME", castTo = CastType.STRING, index = 0)
	public void setName(String name) {
		this.name = name;
	}

	@NativesSQLInsert(column = "AGE", defaultValue = "0")
	public Integer getAge() {
		return age;
	}

	@NativeSQLSelect(column = "AGE", castTo = CastType.INTEGER, index = 1)
	public void setAge(Integer age) {
		this.age = age;
	}

	@NativeSQLDateTime
	@NativesSQLInsert(column = "CREATED", defaultValue = "NOW()")
	public DateTime getCreated() {
		return created;
	}

	@NativeSQLDateTime
	@NativeSQLSelect(column = "CREATED", castTo = CastType.TIMESTAMP, index = 2)
	public void setCreated(DateTime created) {
		this.created = created;
	}

	@Override
	public String toString() {
		// Formats the creation time as, for example, 2020-05-06 07:08:09.
		return name + " (" + age + ", since " + created.toString("yyyy-MM-dd HH:mm:ss") + ")";
	}
}
