/*
 * Runnable example that rebuilds CUSTOMER and runs the insert, select, update, pluggable select
 * and delete queries once each, printing every result. Each step sees the previous step's changes.
 */
package com.lorsatix.module.nativesql.example;

import javax.sql.DataSource;

import org.joda.time.DateTime;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Runs each NativeSQL action once against the database of example-context.xml
 *
 */
public class Example {

	public static void main(String[] args) {
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("example-context.xml");
		JdbcTemplate jdbc = new JdbcTemplate(context.getBean(DataSource.class));
		jdbc.execute("DROP TABLE IF EXISTS CUSTOMER");
		// This table has no STATUS column, unlike the test schema.
		jdbc.execute("CREATE TABLE CUSTOMER (ID INT AUTO_INCREMENT PRIMARY KEY, NAME VARCHAR(40) UNIQUE, AGE INT, CREATED DATETIME)");

		CustomerInsert insert = context.getBean(CustomerInsert.class);
		insert.addBean(new Customer("Ann", 34, new DateTime(2020, 5, 6, 7, 8, 9)));
		insert.addBean(new Customer("Bob", 17, new DateTime(2021, 1, 2, 3, 4, 5)));
		// A null age is written with the getter's default of 0.
		insert.addBean(new Customer("Cid", null, new DateTime(2022, 3, 4, 5, 6, 7)));
		System.out.println("Inserted: " + insert.run());

		CustomerSelect select = context.getBean(CustomerSelect.class);
		// Keeps Ann (34) and Bob (17); Cid's age 0 is below 10.
		select.setMinAge(10);
		System.out.println("Aged 10 or more: " + select.run());

		CustomerUpdate update = context.getBean(CustomerUpdate.class);
		update.setName("Bob");
		// Bob goes from 17 to 18.
		update.setAge(18);
		System.out.println("Updated: " + update.run());

		CustomerByName byName = context.getBean(CustomerByName.class);
		byName.setName("Bob");
		System.out.println("Named Bob: " + byName.run());

		CustomerDelete delete = context.getBean(CustomerDelete.class);
		// Only Cid (0) is below 18; Bob, now 18, stays.
		delete.setMaxAge(18);
		System.out.println("Deleted: " + delete.run());
		System.out.println("Left: " + context.getBean(CustomerSelect.class).run());
		context.close();
	}
}
