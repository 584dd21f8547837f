/*
 * Runs sessions and lower-level pieces on several settings: Derby directly (2) and through JNDI
 * (3), MariaDB as type mysql (4), and pooled PostgreSQL (1). setUp switches to index 2, creates
 * EMP in Derby's APP schema if it is missing, empties it and commits, so tests start on Derby with
 * an empty table; tearDown rolls back and disconnects. Other tests cover pool reuse and
 * exhaustion, and the INSERT ALL text that LumpInsertSQLBuilder produces.
 */
package jp.co.evrivex.framework.orm.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import jp.co.evrivex.framework.common.exception.DataBaseAccessException;
import jp.co.evrivex.framework.orm.Dept;
import jp.co.evrivex.framework.orm.Emp;
import jp.co.evrivex.framework.orm.entity.EntityManager;
import jp.co.evrivex.framework.orm.session.statement.StatementManager;
import jp.co.evrivex.framework.orm.session.statement.StatementManagerFactory;
import jp.co.evrivex.framework.orm.setting.FrameWorkOrmSetting;
import jp.co.evrivex.framework.orm.setting.JdbcSetting;
import jp.co.evrivex.framework.orm.sql.builder.auto.LumpInsertSQLBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Derby (setting 2 direct, setting 3 through JNDI) and MariaDB as type mysql (setting 4, direct)
 * beside PostgreSQL (setting 1, pooled).
 */
public class SeveralDatabasesTest {

	private SessionManager sm;

	@Before
	public void setUp() throws Exception {
		sm = new SessionManager("tester");
		sm.connect();
		sm.changeCurrentConnection(2);
		ResultSet tables = sm.getConnection().getMetaData().getTables(null, "APP", "EMP", null);
		if (!tables.next()) {
			sm.execute(Emp.DDL);
		}
		sm.execute("DELETE FROM EMP");
		sm.commit();
	}

	@After
	public void tearDown() {
		sm.rollback();
		sm.disconnect();
	}

	@Test
	public void eachIndexWorksOnItsOwnDatabase() {
		assertTrue(sm.insert(new Emp(20, "Derby", null, "1")));
		assertFalse(sm.insert(new Emp(20, "Twice", null, "1")));
		sm.commit();
		// The row committed through setting 2 is expected to be visible through setting 3, while
		// PostgreSQL on setting 1 has no such row.
		sm.changeCurrentConnection(3);
		assertEquals("Derby", sm.selectOne(new Emp(20, null, null, null)).getEmpName());
		sm.changeCurrentConnection(1);
		assertEquals(0, sm.count(new Emp(20, null, null, null)));
	}

	@Test
	public void aDataSourceManagerReconnectsThroughItsDataSource() throws Exception {
		StatementManager manager = StatementManagerFactory.create(FrameWorkOrmSetting.getJdbcSetting(3).jdbcUrl);
		// After the underlying connection is closed, checkConnection is still expected to return
		// true.
		manager.getConnection().close();
		assertTrue(manager.checkConnection());
		manager.disconnect();
	}

	@Test
	public void mysqlTypeOnMariaDbReadsColumnLabels() {
		sm.changeCurrentConnection(4);
		sm.execute("DROP TABLE IF EXISTS EMP");
		sm.execute("DROP TABLE IF EXISTS DEPT");
		sm.execute(Emp.DDL);
		sm.execute("CREATE TABLE DEPT (DEPT_ID VARCHAR(10) PRIMARY KEY, DEPT_NM VARCHAR(50))");
		assertTrue(sm.insert(new Dept("D1", "Acme")));
		assertTrue(sm.insert(new Emp(1, "Aoki", "D1", null)));
		assertFalse(sm.insert(new Emp(1, "Twice", "D1", null)));
		assertEquals("Acme", sm.selectOneWithRelation(new Emp(1, null, null, null), 1).getDept().getDeptName());
		// On MariaDB the map key keeps the case of the field name, and a plain query is keyed by
		// its column label, CODE.
		assertEquals("Aoki", sm.selectMap(new Emp(1, null, null, null)).get(0).get("empName"));
		assertEquals("{CODE=D1}", sm.executeQueryMap("SELECT DEPT_ID AS CODE FROM DEPT").get(0).toString());
	}

	@Test
	public void freedSessionsGiveTheirPooledConnectionBackAndDisconnectAllClosesThePool() {
		// sm is disconnected first; each session frees its connection before the next one
		// connects. After disconnectAll a new session can still connect, and sm is reconnected
		// last so tearDown has a session to use.
		sm.disconnect();
		for (int i = 0; i < 10; i++) {
			SessionManager s = new SessionManager();
			s.connect();
			assertEquals(0, s.count(new Emp(99, null, null, null)));
			s.free();
		}
		sm.connect();
		sm.disconnectAll();
		SessionManager later = new SessionManager();
		later.connect();
		assertEquals(0, later.count(new Emp(99, null, null, null)));
		later.disconnect();
		sm.connect();
	}

	@Test
	public void aFullPoolIsBusyUntilAConnectionIsFreed() {
		JdbcSetting pg = FrameWorkOrmSetting.getJdbcSetting(1);
		// The extra URL parameter gives a pool that no other test uses. With a limit of 1, the
		// second request fails with a message containing "busy".
		String url = pg.jdbcUrl + "?ApplicationName=pooltest";
		StatementManager first = ConnectionPool.getStatementManager(pg.dataBaseType, pg.jdbcDriver, url, pg.jdbcUser,
				pg.jdbcPassword, 1);
		try {
			ConnectionPool.getStatementManager(pg.dataBaseType, pg.jdbcDriver, url, pg.jdbcUser, pg.jdbcPassword, 1);
			fail();
		} catch (DataBaseAccessException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("busy"));
		}
		ConnectionPool.freeDBAccess(first, pg.jdbcDriver, url, pg.jdbcUser);
		// Once freed, the very same manager instance is handed out again.
		assertSame(first, ConnectionPool.getStatementManager(pg.dataBaseType, pg.jdbcDriver, url, pg.jdbcUser,
				pg.jdbcPassword, 1));
		ConnectionPool.freeAllDBAccess(pg.jdbcDriver, url, pg.jdbcUser);
	}

	@Test
	public void lumpInsertBuildsOneOracleInsertAll() {
		// Inserting a list on PostgreSQL produces an INSERT ALL statement, which the database
		// rejects with a message quoting "ALL"; the rollback clears the failed transaction.
		sm.changeCurrentConnection(1);
		List<Emp> emps = new ArrayList<Emp>();
		emps.add(new Emp(1, "O'Reilly", "D1", null));
		emps.add(new Emp(2, "Baba", null, "5.5"));
		try {
			sm.insert(emps);
			fail();
		} catch (DataBaseAccessException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("\"ALL\""));
		}
		sm.rollback();
		JdbcSetting pg = FrameWorkOrmSetting.getJdbcSetting(1);
		StatementManager db = StatementManagerFactory.create(pg.dataBaseType, pg.jdbcDriver, pg.jdbcUrl,
				pg.jdbcUser, pg.jdbcPassword, null);
		List<EntityManager> list = new ArrayList<EntityManager>();
		for (Emp emp : emps) {
			list.add(new EntityManager<Emp>(emp));
		}
		// In the expected text, null columns are left out of each row (SALARY in the first,
		// DEPT_ID in the second), the quote in O'Reilly is doubled and numbers stay bare. The
		// audit values are read from the entities themselves, so they must already hold what
		// sm.insert set.
		String sql = new LumpInsertSQLBuilder<Emp>(list).build(db).getSql();
		db.disconnect();
		String columns = ",REGIST_DATE,REGIST_TIME,REGIST_USER,UPDATE_DATE,UPDATE_TIME,UPDATE_USER ) VALUES ( ";
		assertEquals("INSERT ALL \n"
				+ " INTO EMP ( EMP_ID,EMP_NAME,DEPT_ID" + columns + "1,'O''Reilly','D1'" + autoValues(emps.get(0))
				+ " INTO EMP ( EMP_ID,EMP_NAME,SALARY" + columns + "2,'Baba',5.5" + autoValues(emps.get(1))
				+ " SELECT * FROM DUAL ", sql);
	}

	/**
	 * Builds the quoted audit values of one row, followed by the closing parenthesis and the line
	 * break that the builder emits.
	 */
	private static String autoValues(Emp emp) {
		return ",'" + emp.getRegistDate() + "','" + emp.getRegistTime() + "','tester','" + emp.getUpdateDate() + "','"
				+ emp.getUpdateTime() + "','tester' )  \n";
	}
}
