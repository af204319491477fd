/*
 * Integration tests that run the annotated query classes against a real database and check the
 * outcome with plain SQL through a separate JdbcTemplate. The Spring context and the JdbcTemplate
 * are opened once for the whole class and shared by every test. Before each test both tables are
 * rebuilt with four customers (Ann 34, Bob 17, Cid 52, Dee 0) and three addresses, so every test
 * starts from the same rows. A test fetches a query bean from the context, sets the values its
 * annotated getters expose, calls run() and compares the returned list or count with what the
 * table then holds.
 */
package com.lorsatix.module.nativesql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.lorsatix.module.nativesql.annotations.NativeSQL;
import com.lorsatix.module.nativesql.annotations.NativeSQLAction;
import com.lorsatix.module.nativesql.annotations.NativeSQLAction.Action;
import com.lorsatix.module.nativesql.annotations.NativeSQLDateTime;
import com.lorsatix.module.nativesql.annotations.NativeSQLEnum;
import com.lorsatix.module.nativesql.annotations.NativeSQLJoin;
import com.lorsatix.module.nativesql.annotations.NativeSQLJoin.JoinType;
import com.lorsatix.module.nativesql.annotations.NativeSQLMatchMode;
import com.lorsatix.module.nativesql.annotations.NativeSQLMatchMode.MatchMode;
import com.lorsatix.module.nativesql.annotations.NativeSQLOrder;
import com.lorsatix.module.nativesql.annotations.NativeSQLOrder.OrderType;
import com.lorsatix.module.nativesql.annotations.NativeSQLPlug;
import com.lorsatix.module.nativesql.annotations.NativeSQLPluggableQuery;
import com.lorsatix.module.nativesql.annotations.NativeSQLUpdate;
import com.lorsatix.module.nativesql.annotations.NativeSQLWhere;
import com.lorsatix.module.nativesql.annotations.NativeSQLWhere.Restriction;
import com.lorsatix.module.nativesql.annotations.NativesSQLInsert;
import com.lorsatix.module.nativesql.base.DeleteSQL;
import com.lorsatix.module.nativesql.base.InsertSQL;
import com.lorsatix.module.nativesql.base.SelectSQL;
import com.lorsatix.module.nativesql.base.UpdateSQL;
import com.lorsatix.module.nativesql.example.Customer;
import com.lorsatix.module.nativesql.example.CustomerByName;
import com.lorsatix.module.nativesql.example.CustomerDelete;
import com.lorsatix.module.nativesql.example.CustomerInsert;
import com.lorsatix.module.nativesql.example.CustomerSelect;
import com.lorsatix.module.nativesql.example.CustomerUpdate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sql.DataSource;

import org.hibernate.SessionFactory;
import org.hibernate.stat.Statistics;
import org.joda.time.DateTime;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Runs each job from a caller's Spring context against MariaDB
 *
 */
public class NativeSQLExecutorTest {

	/**
	 * Values for the enum IN restriction; the constant names are the strings stored in the STATUS
	 * column.
	 */
	public enum Status {ACTIVE, BLOCKED, NEW}

	/**
	 * Shared by all tests; set up once in openContext and closed in closeContext.
	 */
	private static ClassPathXmlApplicationContext context;
	/**
	 * Reads and writes the tables directly, so checks do not depend on the code under test.
	 */
	private static JdbcTemplate jdbc;

	@BeforeClass
	public static void openContext() {
		context = new ClassPathXmlApplicationContext("nativesql-test-context.xml");
		// Built on the context's own DataSource so the checks see the same database the query
		// beans use.
		jdbc = new JdbcTemplate(context.getBean(DataSource.class));
	}

	@AfterClass
	public static void closeContext() {
		context.close();
	}

	@Before
	public void createTables() {
		// Dropping and recreating, rather than deleting rows, also restarts AUTO_INCREMENT, so
		// Ann, Bob, Cid and Dee get IDs 1 to 4 and the ADDRESS rows below can refer to them by
		// number.
		jdbc.execute("DROP TABLE IF EXISTS CUSTOMER, ADDRESS");
		// The UNIQUE NAME is what makes the duplicate "Ann" in the insert test collide and be
		// ignored.
		jdbc.execute("CREATE TABLE CUSTOMER (ID INT AUTO_INCREMENT PRIMARY KEY, NAME VARCHAR(40) UNIQUE, AGE INT, STATUS VARCHAR(10), CREATED DATETIME)");
		jdbc.execute("CREATE TABLE ADDRESS (ID INT AUTO_INCREMENT PRIMARY KEY, CUSTOMER_ID INT, CITY VARCHAR(40))");
		String insert = "INSERT INTO CUSTOMER (NAME, AGE, STATUS, CREATED) VALUES (?, ?, ?, ?)";
		jdbc.update(insert, "Ann", 34, "ACTIVE", "2020-05-06 07:08:09");
		jdbc.update(insert, "Bob", 17, "BLOCKED", "2021-01-02 03:04:05");
		jdbc.update(insert, "Cid", 52, "ACTIVE", "2022-03-04 05:06:07");
		// Dee's age of 0 sits at the low edge of the delete, IN and LE tests.
		jdbc.update(insert, "Dee", 0, "NEW", "2023-08-09 10:11:12");
		// Ann and Cid live in Lyon and Bob in Paris; Dee has no address, so a LEFT join gives her
		// a null CITY.
		jdbc.update("INSERT INTO ADDRESS (CUSTOMER_ID, CITY) VALUES (?, ?), (?, ?), (?, ?)", 1, "Lyon", 2, "Paris", 3, "Lyon");
	}

	/**
	 * Keeps the order of the returned list, so asserts on it also check the query's ORDER BY.
	 */
	private static List<String> names(List<Customer> customers) {
		List<String> names = new ArrayList<String>();
		for (Customer customer : customers) {
			names.add(customer.getName());
		}
		return names;
	}

	/**
	 * Sorted by NAME, independent of any ORDER BY in the code under test.
	 */
	private static List<String> names() {
		return jdbc.queryForList("SELECT NAME FROM CUSTOMER ORDER BY NAME", String.class);
	}

	@Test
	public void selectReadsRowsIntoResultBeans() {
		CustomerSelect select = context.getBean(CustomerSelect.class);
		// GE 34 keeps Ann (34) and Cid (52); age DESC puts Cid first, so index 1 below is Ann.
		select.setMinAge(34);
		List<Customer> customers = select.run();
		assertEquals(Arrays.asList("Cid", "Ann"), names(customers));
		// Age and creation time must come back through the typed setters as Integer and DateTime.
		assertEquals(Integer.valueOf(34), customers.get(1).getAge());
		assertEquals(new DateTime(2020, 5, 6, 7, 8, 9), customers.get(1).getCreated());
	}

	@Test
	public void insertWritesBeansAndIgnoresDuplicates() {
		CustomerInsert insert = context.getBean(CustomerInsert.class);
		// Null name and age are expected to fall back to the defaults declared on Customer's
		// getters: an empty name and age 0.
		insert.addBean(new Customer(null, null, new DateTime(2024, 1, 2, 3, 4, 5)));
		// Collides with the existing UNIQUE name and is ignored, so only two of the three beans
		// count and Ann keeps age 34.
		insert.addBean(new Customer("Ann", 99, new DateTime()));
		// The quote in the name must reach the database intact.
		insert.addBean(new Customer("D'Arcy", 40, new DateTime()));
		assertEquals(Integer.valueOf(2), insert.run());
		assertEquals(Integer.valueOf(40), jdbc.queryForObject("SELECT AGE FROM CUSTOMER WHERE NAME = ?", Integer.class, "D'Arcy"));
		assertEquals("0 2024-01-02 03:04:05", jdbc.queryForObject("SELECT CONCAT(AGE, ' ', CREATED) FROM CUSTOMER WHERE NAME = ?", String.class, ""));
		assertEquals(Integer.valueOf(34), jdbc.queryForObject("SELECT AGE FROM CUSTOMER WHERE NAME = ?", Integer.class, "Ann"));
	}

	@Test
	public void updateSetsColumnsOfMatchingRows() {
		CustomerUpdate update = context.getBean(CustomerUpdate.class);
		update.setName("Bob");
		update.setAge(18);
		assertEquals(Integer.valueOf(1), update.run());
		assertEquals(Integer.valueOf(18), jdbc.queryForObject("SELECT AGE FROM CUSTOMER WHERE NAME = ?", Integer.class, "Bob"));

		// The backslash must be matched literally; the update finds exactly this one row only if
		// it reaches the WHERE value unchanged.
		jdbc.update("INSERT INTO CUSTOMER (NAME) VALUES (?)", "HOME\\Bob");
		// Fetched again rather than reusing the first update bean.
		update = context.getBean(CustomerUpdate.class);
		update.setName("HOME\\Bob");
		update.setAge(19);
		assertEquals(Integer.valueOf(1), update.run());
	}

	@Test
	public void updateFailsRatherThanDropAValueItCannotRead() {
		// Neither failing run may change a row: the first has no SET value for CREATED, the second
		// has no value for the non-nullable WHERE on CREATED.
		CreatedUpdate update = context.getBean(CreatedUpdate.class);
		update.setAge(1);
		update.setBefore(new DateTime(2021, 6, 1, 0, 0));
		assertThrows(IllegalStateException.class, () -> update.run());
		update.setCreated(new DateTime(2024, 1, 1, 0, 0));
		update.setBefore(null);
		assertThrows(IllegalStateException.class, () -> update.run());
		assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM CUSTOMER WHERE AGE = ?", Integer.class, 1));

		// With both set, CREATED before 2021-06-01 matches Ann (2020) and Bob (2021-01-02); the
		// unset "after" restriction is expected to be left out, giving 2.
		update.setBefore(new DateTime(2021, 6, 1, 0, 0));
		assertEquals(Integer.valueOf(2), update.run());
		assertEquals(Arrays.asList("Ann", "Bob"), jdbc.queryForList("SELECT NAME FROM CUSTOMER WHERE AGE = 1 AND CREATED = '2024-01-01' ORDER BY NAME", String.class));
	}

	@Test
	public void deleteRemovesMatchingRows() {
		CustomerDelete delete = context.getBean(CustomerDelete.class);
		// LT 18 removes Bob (17) and Dee (0), leaving Ann and Cid.
		delete.setMaxAge(18);
		assertEquals(Integer.valueOf(2), delete.run());
		assertEquals(Arrays.asList("Ann", "Cid"), names());
	}

	@Test
	public void pluggableQueryRunsAsItsAction() {
		// The :name plug is filled from getName(), so only Bob's row comes back.
		CustomerByName byName = context.getBean(CustomerByName.class);
		byName.setName("Bob");
		assertEquals(Arrays.asList("Bob"), names(byName.run()));

		AgeByStatusUpdate update = context.getBean(AgeByStatusUpdate.class);
		update.setAge(1);
		// Passed as ready-quoted SQL text; matches Dee (NEW) and Bob (BLOCKED), so 2 rows get age
		// 1.
		update.setStatuses("'NEW', 'BLOCKED'");
		assertEquals(Integer.valueOf(2), update.run());
		assertEquals(Integer.valueOf(2), jdbc.queryForObject("SELECT COUNT(*) FROM CUSTOMER WHERE AGE = ?", Integer.class, 1));
	}

	@Test
	public void disabledQueryIsNotRunNorCarriedIntoTheNext() {
		// DisabledDelete does not set enabled to true, and run() is expected to return null and
		// delete nothing.
		assertNull(context.getBean(DisabledDelete.class).run());
		assertEquals(4, names().size());

		CustomerDelete delete = context.getBean(CustomerDelete.class);
		// LT 40 removes Ann, Bob and Dee, giving 3; had the disabled query's AGE > 1 been added
		// too, Dee (0) would stay and the count would be 2.
		delete.setMaxAge(40);
		assertEquals(Integer.valueOf(3), delete.run());
		assertEquals(Arrays.asList("Cid"), names());
	}

	@Test
	public void insertStateIsNotCarriedIntoTheNextInsert() {
		CustomerInsert customers = context.getBean(CustomerInsert.class);
		customers.addBean(new Customer("Eve", 20, new DateTime()));
		// Eve is the fifth row, so she gets ID 5, which the address below refers to.
		customers.run();

		AddressInsert addresses = context.getBean(AddressInsert.class);
		// The address insert must hold only its own bean; any customer values left from the
		// previous insert would change the count of 1.
		addresses.addBean(new Address(5, "Nice"));
		assertEquals(Integer.valueOf(1), addresses.run());
	}

	@Test
	public void runReleasesTheSessionItTakes() {
		Statistics statistics = context.getBean(SessionFactory.class).getStatistics();
		// Statistics count sessions opened and closed by the shared SessionFactory, so equal
		// counts show run() gave back its session.
		statistics.setStatisticsEnabled(true);
		context.getBean(CustomerSelect.class).run();
		assertEquals(statistics.getSessionOpenCount(), statistics.getSessionCloseCount());

		// Without ADDRESS the join in CustomerFilter fails, testing the failure path; the session
		// must still be released and a later select must still work.
		jdbc.execute("DROP TABLE ADDRESS");
		CustomerFilter filter = context.getBean(CustomerFilter.class);
		filter.setCity("Lyon");
		assertThrows(RuntimeException.class, () -> filter.run());
		assertEquals(statistics.getSessionOpenCount(), statistics.getSessionCloseCount());
		CustomerSelect select = context.getBean(CustomerSelect.class);
		select.setMinAge(34);
		assertEquals(Arrays.asList("Cid", "Ann"), names(select.run()));
	}

	@Test
	public void joinAndOrderShapeTheResult() {
		CustomerFilter filter = context.getBean(CustomerFilter.class);
		// Lyon matches the addresses of Ann (ID 1) and Cid (ID 3); age DESC gives Cid then Ann.
		filter.setCity("Lyon");
		assertEquals(Arrays.asList("Cid", "Ann"), names(filter.run()));
	}

	@Test
	public void restrictionsOfOneGroupAreJoinedByAnd() {
		CustomerFilter filter = context.getBean(CustomerFilter.class);
		// ACTIVE or NEW keeps Ann, Cid and Dee; ages 0, 34, 52 keep the same three; not Cid leaves
		// Ann and Dee; age LE 34 keeps both. Age DESC gives Ann (34) then Dee (0).
		filter.setStatuses(Arrays.asList(Status.ACTIVE, Status.NEW));
		filter.setAges(Arrays.asList(0, 34, 52));
		filter.setNotName("Cid");
		filter.setMaxAge(34);
		assertEquals(Arrays.asList("Ann", "Dee"), names(filter.run()));
	}

	@Test
	public void likeFollowsItsMatchMode() {
		CustomerFilter filter = context.getBean(CustomerFilter.class);
		// Each LIKE case uses a newly fetched filter, so the earlier filter's value is not set on
		// the next one.
		filter.setPrefix("A");
		assertEquals(Arrays.asList("Ann"), names(filter.run()));
		filter = context.getBean(CustomerFilter.class);
		// RIGHT mode: "e" matches names ending in it, so only Dee.
		filter.setSuffix("e");
		assertEquals(Arrays.asList("Dee"), names(filter.run()));
		filter = context.getBean(CustomerFilter.class);
		// ANYWHERE mode: "o" occurs only in Bob.
		filter.setPart("o");
		assertEquals(Arrays.asList("Bob"), names(filter.run()));
		jdbc.update("INSERT INTO CUSTOMER (NAME) VALUES (?)", "D'Arcy");
		filter = context.getBean(CustomerFilter.class);
		// A lone quote as the LIKE value must match the name that contains it.
		filter.setPart("'");
		assertEquals(Arrays.asList("D'Arcy"), names(filter.run()));
	}

	@Test
	public void disjunctionGroupsAreJoinedByOr() {
		OldOrNamed query = context.getBean(OldOrNamed.class);
		// Group "old" is AGE > 40 AND STATUS = ACTIVE, giving Cid; group "named" is NAME = Bob AND
		// STATUS = ACTIVE, which fails because Bob is BLOCKED. OR of the two gives Cid.
		query.setOlderThan(40);
		query.setName("Bob");
		query.setStatus("ACTIVE");
		assertEquals(Arrays.asList("Cid"), names(query.run()));

		query = context.getBean(OldOrNamed.class);
		// With no status set, the groups reduce to AGE > 40 (Cid) and NAME = Bob; age DESC gives
		// Cid then Bob.
		query.setOlderThan(40);
		query.setName("Bob");
		assertEquals(Arrays.asList("Cid", "Bob"), names(query.run()));
	}

	/**
	 * Customers with their address, every restriction in the default group
	 */
	@NativeSQL(tablename = "CUSTOMER", alias = "c", enabled = true)
	@NativeSQLAction(action = Action.SELECT)
	@NativeSQLJoin(joins = {JoinType.LEFT}, tables = {"ADDRESS"}, aliases = {"a"}, hooks = {"a.CUSTOMER_ID = c.ID"})
	@NativeSQLOrder(columns = {"c.AGE"}, orderTypes = {OrderType.DESC})
	public static class CustomerFilter extends SelectSQL<Customer> {

		// Each field stays null unless a test sets it; joinAndOrderShapeTheResult sets only the
		// city, so a null getter is expected to add no restriction.
		private String city;
		private List<Status> statuses;
		private List<Integer> ages;
		private String notName;
		private Integer maxAge;
		private String prefix;
		private String suffix;
		private String part;

		public CustomerFilter() {
			// Result rows are read into Customer through its @NativeSQLSelect setters.
			super(Customer.class);
		}

		// Refers to the joined table by its alias "a".
		@NativeSQLWhere(column = "a.CITY", restriction = Restriction.EQUAL)
		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		// The enum list is compared with the string values in STATUS.
		@NativeSQLEnum
		@NativeSQLWhere(column = "STATUS", restriction = Restriction.IN)
		public List<Status> getStatuses() {
			return statuses;
		}

		public void setStatuses(List<Status> statuses) {
			this.statuses = statuses;
		}

		@NativeSQLWhere(column = "AGE", restriction = Restriction.IN)
		public List<Integer> getAges() {
			return ages;
		}

		public void setAges(List<Integer> ages) {
			this.ages = ages;
		}

		@NativeSQLWhere(column = "NAME", restriction = Restriction.NOT_EQUAL)
		public String getNotName() {
			return notName;
		}

		public void setNotName(String notName) {
			this.notName = notName;
		}

		@NativeSQLWhere(column = "AGE", restriction = Restriction.LE)
		public Integer getMaxAge() {
			return maxAge;
		}

		public void setMaxAge(Integer maxAge) {
			this.maxAge = maxAge;
		}

		@NativeSQLWhere(column = "NAME", restriction = Restriction.LIKE)
		public String getPrefix() {
			return prefix;
		}

		public void setPrefix(String prefix) {
			this.prefix = prefix;
		}

		@NativeSQLMatchMode(matchMode = MatchMode.RIGHT)
		@NativeSQLWhere(column = "NAME", restriction = Restriction.LIKE)
		public String getSuffix() {
			return suffix;
		}

		public void setSuffix(String suffix) {
			this.suffix = suffix;
		}

		@NativeSQLMatchMode(matchMode = MatchMode.ANYWHERE)
		@NativeSQLWhere(column = "NAME", restriction = Restriction.LIKE)
		public String getPart() {
			return part;
		}

		public void setPart(String part) {
			this.part = part;
		}
	}

	/**
	 * (AGE > ? AND STATUS = ?) OR (NAME = ? AND STATUS = ?)
	 */
	@NativeSQL(tablename = "CUSTOMER", alias = "c", enabled = true)
	@NativeSQLAction(action = Action.SELECT)
	@NativeSQLOrder(columns = {"c.AGE"}, orderTypes = {OrderType.DESC})
	public static class OldOrNamed extends SelectSQL<Customer> {

		private Integer olderThan;
		private String name;
		private String status;

		public OldOrNamed() {
			super(Customer.class);
		}

		// A disjunction ID puts the restriction in that group; restrictions of one group are ANDed
		// and the groups ORed.
		@NativeSQLWhere(column = "AGE", restriction = Restriction.GT, disjunctionIds = {"old"})
		public Integer getOlderThan() {
			return olderThan;
		}

		public void setOlderThan(Integer olderThan) {
			this.olderThan = olderThan;
		}

		@NativeSQLWhere(column = "NAME", restriction = Restriction.EQUAL, disjunctionIds = {"named"})
		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		// Listed in both groups, so the status is ANDed into each of them.
		@NativeSQLWhere(column = "STATUS", restriction = Restriction.EQUAL, disjunctionIds = {"old", "named"})
		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}

	/**
	 * Address bean, with none of Customer's columns
	 */
	public static class Address {

		/**
		 * Its getters supply ADDRESS's columns for AddressInsert.
		 */
		private Integer customerId;
		private String city;

		public Address(Integer customerId, String city) {
			this.customerId = customerId;
			this.city = city;
		}

		/**
		 * Declared default for a null customer ID.
		 */
		@NativesSQLInsert(column = "CUSTOMER_ID", defaultValue = "NULL")
		public Integer getCustomerId() {
			return customerId;
		}

		@NativesSQLInsert(column = "CITY", defaultValue = "")
		public String getCity() {
			return city;
		}
	}

	@NativeSQL(tablename = "ADDRESS", alias = "a", enabled = true)
	@NativeSQLAction(action = Action.CREATE)
	public static class AddressInsert extends InsertSQL<Address> {

		public AddressInsert() {
			super(Address.class);
		}
	}

	/**
	 * Pluggable UPDATE: :statuses is given already quoted
	 */
	@NativeSQLPluggableQuery(enabled = true, query = "UPDATE CUSTOMER SET AGE = :age WHERE STATUS IN (:statuses)")
	@NativeSQLAction(action = Action.UPDATE)
	public static class AgeByStatusUpdate extends UpdateSQL {

		/**
		 * age is bound through :age; statuses is put into IN (...) as given, since escapedString
		 * is true.
		 */
		private Integer age;
		private String statuses;

		@NativeSQLPlug(plugIdentifier = "age")
		public Integer getAge() {
			return age;
		}

		public void setAge(Integer age) {
			this.age = age;
		}

		@NativeSQLPlug(plugIdentifier = "statuses", escapedString = true)
		public String getStatuses() {
			return statuses;
		}

		public void setStatuses(String statuses) {
			this.statuses = statuses;
		}
	}

	/**
	 * UPDATE CUSTOMER AS c SET c.AGE = ?, c.CREATED = ? WHERE c.CREATED < ? AND c.CREATED > ?
	 */
	@NativeSQL(tablename = "CUSTOMER", alias = "c", enabled = true)
	@NativeSQLAction(action = Action.UPDATE)
	public static class CreatedUpdate extends UpdateSQL {

		private Integer age;
		private DateTime created;
		private DateTime before;
		private DateTime after;

		/**
		 * SET column; the test expects a null value here to fail the run, not to be dropped.
		 */
		@NativeSQLUpdate(column = "AGE")
		public Integer getAge() {
			return age;
		}

		public void setAge(Integer age) {
			this.age = age;
		}

		@NativeSQLDateTime
		@NativeSQLUpdate(column = "CREATED")
		public DateTime getCreated() {
			return created;
		}

		public void setCreated(DateTime created) {
			this.created = created;
		}

		/**
		 * nullable = false: a null value fails the run instead of leaving the restriction out.
		 */
		@NativeSQLDateTime
		@NativeSQLWhere(column = "CREATED", restriction = Restriction.LT, nullable = false)
		public DateTime getBefore() {
			return before;
		}

		public void setBefore(DateTime before) {
			this.before = before;
		}

		/**
		 * Has no setter, so it stays null in the tests and is expected to add no restriction.
		 */
		@NativeSQLDateTime
		@NativeSQLWhere(column = "CREATED", restriction = Restriction.GT)
		public DateTime getAfter() {
			return after;
		}
	}

	/**
	 * enabled is not given here, unlike the other query classes.
	 */
	@NativeSQL(tablename = "CUSTOMER", alias = "c")
	@NativeSQLAction(action = Action.DELETE)
	public static class DisabledDelete extends DeleteSQL {

		@NativeSQLWhere(column = "AGE", restriction = Restriction.GT)
		public Integer getMinAge() {
			// Constant, so an AGE > 1 restriction would always be present if this query were
			// built.
			return 1;
		}
	}
}
