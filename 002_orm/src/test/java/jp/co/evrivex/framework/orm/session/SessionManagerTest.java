/*
 * Integration tests for SessionManager on database setting 1, PostgreSQL. createTables recreates
 * EMP and DEPT once per class. Before each test a session for user "tester" clears both tables,
 * inserts departments D1 and D2 and employees 1 to 4, then commits; after each test it rolls back
 * and disconnects, so every test starts from the same committed rows. The tests cover example
 * selects with sort, like, not and or parameters, maps, count and max, relation loading, insert,
 * update, delete and their optimistic variants, plain and prepared SQL, transactions and switching
 * the connection index.
 */
package jp.co.evrivex.framework.orm.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.evrivex.framework.common.exception.DataBaseAccessException;
import jp.co.evrivex.framework.orm.Dept;
import jp.co.evrivex.framework.orm.Emp;
import jp.co.evrivex.framework.orm.sql.parameter.LikeParameter;
import jp.co.evrivex.framework.orm.sql.parameter.LikeType;
import jp.co.evrivex.framework.orm.sql.parameter.NotParameter;
import jp.co.evrivex.framework.orm.sql.parameter.NotType;
import jp.co.evrivex.framework.orm.sql.parameter.OrParameter;
import jp.co.evrivex.framework.orm.sql.parameter.OrType;
import jp.co.evrivex.framework.orm.sql.parameter.SQLParameter;
import jp.co.evrivex.framework.orm.sql.parameter.SortParameter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SessionManager jobs against PostgreSQL (setting 1, pooled).
 */
public class SessionManagerTest {

	/**
	 * A fresh session is created for each test in setUp.
	 */
	private SessionManager sm;

	/** A result DTO that is not the entity. */
	public static class EmpName {
		/**
		 * The class has no setters, yet selectOne is expected to fill empName from the matching
		 * column.
		 */
		private String empName;
		private Integer empId;

		public String getEmpName() {
			return empName;
		}

		public Integer getEmpId() {
			return empId;
		}
	}

	/** A condition DTO for prepared SQL. */
	public static class Range {
		/**
		 * Read by the :Range.low: bind in the prepared-SQL test; the class has no getter.
		 */
		private BigDecimal low;

		public Range(String low) {
			this.low = new BigDecimal(low);
		}
	}

	@BeforeClass
	public static void createTables() {
		SessionManager sm = new SessionManager();
		sm.connect();
		// IF EXISTS lets the first run succeed when the tables do not exist yet.
		sm.execute("DROP TABLE IF EXISTS EMP");
		sm.execute("DROP TABLE IF EXISTS DEPT");
		sm.execute(Emp.DDL);
		sm.execute("CREATE TABLE DEPT (DEPT_ID VARCHAR(10) PRIMARY KEY, DEPT_NM VARCHAR(50))");
		sm.commit();
		sm.disconnect();
	}

	@Before
	public void setUp() {
		// "tester" becomes the registering and updating user that the insert test checks for.
		sm = new SessionManager("tester");
		sm.connect();
		sm.execute("DELETE FROM EMP");
		sm.execute("DELETE FROM DEPT");
		assertTrue(sm.insert(new Dept("D1", "Sales")));
		assertTrue(sm.insert(new Dept("D2", "Dev")));
		assertTrue(sm.insert(new Emp(1, "Aoki", "D1", "300.00")));
		assertTrue(sm.insert(new Emp(2, "Baba", "D2", "500.00")));
		assertTrue(sm.insert(new Emp(3, "Chiba", "D2", "400.00")));
		// Abe has no department and no salary; these nulls feed the ISNULL, NOTNULL and relation
		// cases below.
		assertTrue(sm.insert(new Emp(4, "Abe", null, null)));
		sm.commit();
	}

	@After
	public void tearDown() {
		// The rollback discards anything a test left uncommitted; committed changes are cleared by
		// the deletes in the next setUp.
		sm.rollback();
		sm.disconnect();
	}

	/**
	 * Turns the results into their keys, so lists are compared in order against the expected list
	 * built by the varargs overload.
	 */
	private static List<Integer> ids(List<Emp> list) {
		List<Integer> ret = new ArrayList<Integer>();
		for (Emp e : list) {
			ret.add(e.getEmpId());
		}
		return ret;
	}

	private static List<Integer> ids(Integer... ids) {
		List<Integer> ret = new ArrayList<Integer>();
		for (Integer i : ids) {
			ret.add(i);
		}
		return ret;
	}

	@Test
	public void selectByExampleOrderedByKey() {
		// An empty example selects every row, and results come back in key order.
		assertEquals(ids(1, 2, 3, 4), ids(sm.select(new Emp())));
		assertEquals(ids(2, 3), ids(sm.select(new Emp(null, null, "D2", null))));
		Emp one = sm.selectOne(new Emp(3, null, null, null));
		assertEquals("Chiba", one.getEmpName());
		assertEquals(new BigDecimal("400.00"), one.getSalary());
		assertNull(sm.selectOne(new Emp(9, null, null, null)));
		// The second argument limits the result to the first 2 rows in key order.
		assertEquals(ids(1, 2), ids(sm.select(new Emp(), 2)));
		// The row is mapped onto a class other than the entity by matching columns to fields.
		EmpName name = sm.selectOne(new Emp(2, null, null, null), EmpName.class);
		assertEquals("Baba", name.getEmpName());
	}

	@Test
	public void sortLikeNotAndOrConditions() {
		SortParameter sort = new SortParameter();
		sort.add("EMP_NAME", true);
		// With true, the sort by EMP_NAME is descending: Chiba, Baba, Aoki, Abe gives 3, 2, 1, 4.
		assertEquals(ids(3, 2, 1, 4), ids(sm.select(new Emp(null, null, null, null), sort)));

		LikeParameter like = new LikeParameter();
		like.add("empName", LikeType.PREFIX);
		// PREFIX "A" matches Aoki and Abe.
		assertEquals(ids(1, 4), ids(sm.select(new Emp(null, "A", null, null), like)));
		// Adding SUFFIX for the same field replaces PREFIX: a suffix "a" matches Baba and Chiba,
		// whereas a prefix "a" matches none of the capitalized names.
		like.add("empName", LikeType.SUFFIX);
		assertEquals(ids(2, 3), ids(sm.select(new Emp(null, "a", null, null), like)));
		like.add("empName", LikeType.BOTH);
		assertEquals(ids(3), ids(sm.select(new Emp(null, "hi", null, null), like)));

		NotParameter not = new NotParameter();
		not.add("deptId", NotType.NOT);
		// deptId <> 'D1' leaves 2 and 3; Abe's NULL department fails the inequality in SQL.
		assertEquals(ids(2, 3), ids(sm.select(new Emp(null, null, "D1", null), not)));
		// GREATTHAN_EQ replaces NOT for deptId. deptId >= 'D2' together with salary < 450 leaves
		// only Chiba, at 400.
		not.add("deptId", NotType.GREATTHAN_EQ);
		not.add("salary", NotType.LESSTHAN);
		assertEquals(ids(3), ids(sm.select(new Emp(null, null, "D2", "450"), not)));

		OrParameter or = new OrParameter();
		// Unlike the like case, both entries for deptId take effect here: deptId = 'D1' OR deptId
		// IS NULL gives 1 and 4.
		or.add("deptId", OrType.VALUE);
		or.add("deptId", OrType.ISNULL);
		assertEquals(ids(1, 4), ids(sm.select(new Emp(null, null, "D1", null), or)));
		OrParameter notNull = new OrParameter();
		notNull.add("salary", OrType.NOTNULL);
		// NOTNULL ignores the value "1". With D2 still applied as equality, employees 2 (500) and
		// 3 (400) remain.
		assertEquals(ids(2, 3), ids(sm.select(new Emp(null, null, "D2", "1"), notNull)));
	}

	@Test
	public void selectMapCountAndMax() {
		List<Map<String, String>> maps = sm.selectMap(new Emp(1, null, null, null));
		assertEquals(1, maps.size());
		// On this database the map key comes back as "empname".
		assertEquals("Aoki", maps.get(0).get("empname"));
		assertEquals(2, sm.count(new Emp(null, null, "D2", null)));
		assertEquals(new BigDecimal("500.00"), sm.max(new Emp(), "SALARY", BigDecimal.class));
		NotParameter not = new NotParameter();
		not.add("empId", NotType.GREATTHAN);
		// NotType.GREATTHAN turns empId 1 into empId > 1; the largest name among Baba, Chiba and
		// Abe is Chiba.
		assertEquals("Chiba", sm.max(new Emp(1, null, null, null), "EMP_NAME", not, String.class));
	}

	@Test
	public void selectWithRelationFillsManyToOneAndOneToMany() {
		// Depth 1 loads both many-to-one links; devDept is filled for D2 employees.
		List<Emp> list = sm.selectWithRelation(new Emp(null, null, "D2", null), 1);
		assertEquals(ids(2, 3), ids(list));
		assertEquals("Dev", list.get(0).getDept().getDeptName());
		assertEquals("Dev", list.get(0).getDevDept().getDeptName());
		assertEquals("D2", list.get(1).getDept().getDeptId());
		Emp abe = sm.selectOneWithRelation(new Emp(4, null, null, null), 1);
		// A null foreign key still gives a Dept object, but with a null key. Employee 1 is in D1,
		// so the 'D2' constant leaves its devDept empty in the same way.
		assertNull(abe.getDept().getDeptId());
		assertNull(sm.selectOneWithRelation(new Emp(1, null, null, null), 1).getDevDept().getDeptId());

		// Columns named alias__field fill the one-to-many list. The two joined rows give two Dept
		// objects with one Emp each; they are not merged.
		List<Dept> depts = sm.executeQuery("SELECT D.DEPT_ID, E.EMP_NAME AS staff__empName, E.EMP_ID AS staff__empId"
				+ " FROM DEPT D JOIN EMP E ON E.DEPT_ID = D.DEPT_ID WHERE D.DEPT_ID = 'D2' ORDER BY E.EMP_ID", Dept.class);
		assertEquals(2, depts.size());
		assertEquals(1, depts.get(0).getEmps().size());
		assertEquals(Integer.valueOf(2), depts.get(0).getEmps().get(0).getEmpId());
		assertEquals("Baba", depts.get(0).getEmps().get(0).getEmpName());
		assertEquals("Chiba", depts.get(1).getEmps().get(0).getEmpName());
		// The field name "emps" works as a prefix in the same way as the alias.
		Dept byFieldName = sm.executeOneQuery("SELECT D.DEPT_ID, E.EMP_NAME AS emps__empName"
				+ " FROM DEPT D JOIN EMP E ON E.DEPT_ID = D.DEPT_ID WHERE D.DEPT_ID = 'D1'", Dept.class);
		assertEquals("Aoki", byFieldName.getEmps().get(0).getEmpName());
		// Prefixes nest: dept__staff__empName goes through Emp.dept into that Dept's emps list.
		Emp nested = sm.executeOneQuery("SELECT E.EMP_ID, D.DEPT_ID AS dept__deptId, C.EMP_NAME AS dept__staff__empName"
				+ " FROM EMP E JOIN DEPT D ON D.DEPT_ID = E.DEPT_ID JOIN EMP C ON C.DEPT_ID = D.DEPT_ID WHERE E.EMP_ID = 1", Emp.class);
		assertEquals("Aoki", nested.getDept().getEmps().get(0).getEmpName());
	}

	@Test
	public void insertFillsAutoColumnsAndDuplicateKeyGivesFalse() {
		// The insert in setUp filled the audit user, date and time columns itself.
		Emp saved = sm.selectOne(new Emp(1, null, null, null));
		assertEquals("tester", saved.getRegistUser());
		assertEquals("tester", saved.getUpdateUser());
		assertNotNull(saved.getRegistDate());
		assertNotNull(saved.getRegistTime());
		assertNotNull(saved.getUpdateTime());
		// A duplicate key gives false instead of an exception. The rollback is needed because
		// PostgreSQL refuses further statements in a transaction after an error.
		assertFalse(sm.insert(new Emp(1, "Again", "D1", "1")));
		sm.rollback();
		assertEquals(4, sm.count(new Emp()));
	}

	@Test
	public void updateByConditionAndByKey() {
		Emp values = new Emp(null, null, null, "999");
		// The non-null fields of the first entity are set on the rows matching the non-null fields
		// of the second, so both D2 rows get salary 999.
		assertTrue(sm.update(values, new Emp(null, null, "D2", null)));
		assertEquals(2, sm.count(new Emp(null, null, null, "999")));

		LikeParameter like = new LikeParameter();
		like.add("empName", LikeType.PREFIX);
		// The like parameter applies to the condition entity: names starting with "Ab" match Abe,
		// who is moved to D9.
		assertTrue(sm.update(new Emp(null, null, "D9", null), new Emp(null, "Ab", null, null), like));
		assertEquals(ids(4), ids(sm.select(new Emp(null, null, "D9", null))));

		// setRegistUser changes the user recorded by later updates; the one-argument update
		// matches by key.
		sm.setRegistUser("editor");
		assertTrue(sm.update(sm.selectOne(new Emp(1, null, null, null))));
		assertEquals("editor", sm.selectOne(new Emp(1, null, null, null)).getUpdateUser());
		// No row has key 9, so the update returns false.
		assertFalse(sm.update(new Emp(null, "x", null, null), new Emp(9, null, null, null)));
	}

	@Test
	public void updateExChecksTheUpdateDateAndTime() {
		// Two copies of the same row are read. After the first updateEx commits, the stale copy's
		// update time is moved back one second so it no longer matches the stored row, and its
		// updateEx returns false, leaving "first".
		Emp read = sm.selectOne(new Emp(2, null, null, null));
		Emp stale = sm.selectOne(new Emp(2, null, null, null));
		read.setEmpName("first");
		assertTrue(sm.updateEx(read));
		sm.commit();
		stale.setEmpName("second");
		stale.setUpdateTime(new Time(stale.getUpdateTime().getTime() - 1000));
		assertFalse(sm.updateEx(stale));
		assertEquals("first", sm.selectOne(new Emp(2, null, null, null)).getEmpName());
		Emp fresh = sm.selectOne(new Emp(2, null, null, null));
		fresh.setEmpName("third");
		// In the two-argument form the second entity, freshly read, supplies the values for the
		// check.
		assertTrue(sm.updateEx(fresh, sm.selectOne(new Emp(2, null, null, null))));
	}

	@Test
	public void deleteVariants() {
		// A delete by example removes both D2 rows.
		assertTrue(sm.delete(new Emp(null, null, "D2", null)));
		assertEquals(ids(1, 4), ids(sm.select(new Emp())));
		Emp aoki = sm.selectOne(new Emp(1, null, null, null));
		aoki.setEmpName("changed");
		// deleteByKey uses only the key and ignores the changed name; the second call finds no row
		// and returns false.
		assertTrue(sm.deleteByKey(aoki));
		assertFalse(sm.deleteByKey(aoki));
		Emp abe = sm.selectOne(new Emp(4, null, null, null));
		Emp stale = sm.selectOne(new Emp(4, null, null, null));
		// An update time of 0 never matches, so both Ex variants refuse; the unchanged copy is
		// then deleted.
		stale.setUpdateTime(new Time(0));
		assertFalse(sm.deleteByKeyEx(stale));
		assertFalse(sm.deleteEx(stale));
		assertTrue(sm.deleteEx(abe));
		assertEquals(0, sm.count(new Emp()));
	}

	@Test
	public void plainSql() {
		// execute returns true when rows change and false when none do, as the last line shows.
		assertTrue(sm.execute("UPDATE EMP SET SALARY = 1 WHERE EMP_ID = 4"));
		assertEquals(ids(3, 4), ids(sm.executeQuery("SELECT * FROM EMP WHERE SALARY < 450 AND EMP_ID > 1 ORDER BY EMP_ID", Emp.class)));
		assertEquals("Baba", sm.executeOneQuery("SELECT EMP_NAME FROM EMP WHERE EMP_ID = 2", Emp.class).getEmpName());
		// Plain-query map keys are the lower-case column names on this database.
		assertEquals("Dev", sm.executeQueryMap("SELECT DEPT_NM FROM DEPT WHERE DEPT_ID = 'D2'").get(0).get("dept_nm"));
		assertEquals(2, sm.executeQueryCount("SELECT DEPT_ID FROM EMP WHERE DEPT_ID = 'D2'"));
		// The count is taken over the rows the query returns, so DISTINCT gives D1 and D2, that is
		// 2.
		assertEquals(2, sm.executeQueryCount("SELECT DISTINCT DEPT_ID FROM EMP WHERE DEPT_ID IS NOT NULL"));
		assertFalse(sm.execute("UPDATE EMP SET SALARY = 1 WHERE EMP_ID = 9"));
	}

	@Test
	public void preparedSqlBindsTwoDtosAndAnSqlParameter() {
		SQLParameter p = new SQLParameter();
		p.add("dept", "D2");
		// :p.x: reads SQLParameter entries and :Class.field: reads the DTO of that simple class
		// name. D2, salary > 100 and name <> 'Chiba' leave only Baba.
		String sql = "SELECT * FROM EMP WHERE DEPT_ID = :p.dept: AND SALARY > :Range.low: AND EMP_NAME <> :Emp.empName:"
				+ " ORDER BY EMP_ID";
		Object[] conditions = {new Emp(null, "Chiba", null, null), new Range("100"), p};
		assertEquals(ids(2), ids(sm.executePreparedQuery(sql, Emp.class, conditions)));
		assertEquals(1, sm.executePreparedQueryCount(sql, conditions));
		assertEquals("Baba", sm.executeOnePreparedQuery(sql, Emp.class, conditions).getEmpName());
		assertEquals("Baba", sm.executePreparedQueryMap(sql, conditions).get(0).get("emp_name"));
		assertEquals("2", sm.executeOnePreparedQueryMap(sql, conditions).get("emp_id"));
		// The values are inlined into the SQL: strings are quoted and numbers are left bare.
		assertEquals("SELECT * FROM EMP WHERE DEPT_ID = 'D2' AND SALARY > 100 AND EMP_NAME <> 'Chiba' ORDER BY EMP_ID",
				sm.createExecutePreparedQuerySQL(sql, conditions));
		p.add("day", sm.selectOne(new Emp(1, null, null, null)).getRegistDate());
		String byDay = sm.createExecutePreparedQuerySQL("SELECT * FROM EMP WHERE REGIST_DATE = :p.day: ORDER BY EMP_ID", p);
		// A date is inlined quoted in its string form; running that SQL again matches all four
		// rows inserted on the same day.
		assertEquals("SELECT * FROM EMP WHERE REGIST_DATE = '" + p.get("day").getValue() + "' ORDER BY EMP_ID", byDay);
		assertEquals(ids(1, 2, 3, 4), ids(sm.executeQuery(byDay, Emp.class)));
		// With a single DTO, the bare :field: form binds without a class prefix.
		assertEquals(ids(1), ids(sm.executePreparedQuery("SELECT * FROM EMP WHERE EMP_NAME = :empName:", Emp.class,
				new Emp(null, "Aoki", null, null))));
		// Bare DTO binds and :p.: binds can be mixed in one update, which sets employee 1's name
		// to "D2".
		assertTrue(sm.executePrepared("UPDATE EMP SET EMP_NAME = :p.dept: WHERE EMP_ID = :empId:", new Emp(1, null, null, null), p));
		assertEquals("D2", sm.selectOne(new Emp(1, null, null, null)).getEmpName());
	}

	@Test
	public void transactionsCommitAndRollBack() throws SQLException {
		// The rollback undoes the delete. After commit, a separate plain JDBC connection sees 3
		// rows, which shows the change reached the database.
		sm.beginTransaction();
		sm.execute("DELETE FROM EMP WHERE EMP_ID = 1");
		sm.rollback();
		assertEquals(4, sm.count(new Emp()));
		sm.execute("DELETE FROM EMP WHERE EMP_ID = 1");
		sm.commit();
		Connection other = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:54329/ormtest", "postgres", "");
		try {
			ResultSet rs = other.createStatement().executeQuery("SELECT COUNT(*) FROM EMP");
			rs.next();
			assertEquals(3, rs.getInt(1));
		} finally {
			other.close();
		}
	}

	@Test
	public void connectionsPerSettingAndTheirIndex() throws Exception {
		// Index 1 is PostgreSQL, and 2 and 3 are Derby. An invalid index throws
		// DataBaseAccessException and leaves the current index at 3.
		assertEquals("PostgreSQL", sm.getConnection().getMetaData().getDatabaseProductName());
		sm.changeCurrentConnection(2);
		assertEquals("Apache Derby", sm.getConnection().getMetaData().getDatabaseProductName());
		sm.changeCurrentConnection(3);
		assertEquals("Apache Derby", sm.getConnection().getMetaData().getDatabaseProductName());
		assertEquals(3, sm.getCurrentConnectionIndex());
		try {
			sm.changeCurrentConnection(5);
			fail();
		} catch (DataBaseAccessException e) {
			assertEquals(3, sm.getCurrentConnectionIndex());
		}
		sm.changeCurrentConnection(1);
	}
}
