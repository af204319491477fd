/*
 * Unit tests for SQLResultTransformer.transform, which turns raw rows into beans by calling the
 * setters marked @NativeSQLSelect. Each test builds rows by hand, with no database, and checks the
 * filled beans or that a row which cannot be applied throws IllegalStateException.
 */
package com.lorsatix.module.nativesql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.lorsatix.module.nativesql.annotations.NativeSQLDateTime;
import com.lorsatix.module.nativesql.annotations.NativeSQLSelect;
import com.lorsatix.module.nativesql.annotations.NativeSQLSelect.CastType;
import com.lorsatix.module.nativesql.example.Customer;
import com.lorsatix.module.nativesql.helper.SQLResultTransformer;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;

/**
 * Rows as Hibernate gives them: an array for several scalars, a single value for one
 *
 */
public class SQLResultTransformerTest {

	private static final DateTime CREATED = new DateTime(2020, 5, 6, 7, 8, 9);

	@Test
	public void arrayRowFillsSettersByIndexAndSkipsANullDate() {
		// Array positions 0, 1 and 2 feed the setters with index 0, 1 and 2: name, age, creation
		// time.
		List<Object[]> rows = Arrays.asList(new Object[] {"Ann", 34, new Timestamp(CREATED.getMillis())}, new Object[] {"Bob", 17, null});
		List<Customer> customers = new SQLResultTransformer().transform(Customer.class, rows);
		assertEquals("Ann", customers.get(0).getName());
		assertEquals(Integer.valueOf(34), customers.get(0).getAge());
		// The Timestamp is expected to arrive as an equal DateTime.
		assertEquals(CREATED, customers.get(0).getCreated());
		assertEquals("Bob", customers.get(1).getName());
		assertNull(customers.get(1).getCreated());
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	@Test
	public void singleValueRowFillsTheSetterAndSkipsANullDate() {
		// One selected column gives bare values, not arrays.
		List rows = Arrays.asList(new Timestamp(CREATED.getMillis()), null);
		List<Created> results = new SQLResultTransformer().transform(Created.class, rows);
		assertEquals(CREATED, results.get(0).created);
		assertNull(results.get(1).created);
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	@Test
	public void aRowThatCannotBeFilledFailsTheTransform() {
		SQLResultTransformer transformer = new SQLResultTransformer();
		// Age as the String "34" cannot go into the Integer setter.
		List<Object[]> rows = Arrays.<Object[]>asList(new Object[] {"Ann", "34", null});
		assertThrows(IllegalStateException.class, () -> transformer.transform(Customer.class, rows));
		// A date as plain text is not accepted for a @NativeSQLDateTime setter.
		assertThrows(IllegalStateException.class, () -> transformer.transform(Created.class, (List) Arrays.asList("2020-05-06")));
		// Named has no no-argument constructor, so no bean can be made for the row.
		assertThrows(IllegalStateException.class, () -> transformer.transform(Named.class, rows));
	}

	/**
	 * Its only constructor takes an argument.
	 */
	public static class Named {

		public Named(String name) {
		}

		@NativeSQLSelect(column = "NAME", castTo = CastType.STRING, index = 0)
		public void setName(String name) {
		}
	}

	/**
	 * One mapped setter at index 0, used for single-value rows.
	 */
	public static class Created {

		private DateTime created;

		@NativeSQLDateTime
		@NativeSQLSelect(column = "CREATED", castTo = CastType.TIMESTAMP, index = 0)
		public void setCreated(DateTime created) {
			this.created = created;
		}
	}
}
