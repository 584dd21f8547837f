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
 * Derby (setting 2 direct, setting 3 through JNDI) beside PostgreSQL (setting 1, pooled).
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
		sm.changeCurrentConnection(3);
		assertEquals("Derby", sm.selectOne(new Emp(20, null, null, null)).getEmpName());
		sm.changeCurrentConnection(1);
		assertEquals(0, sm.count(new Emp(20, null, null, null)));
	}

	@Test
	public void freedSessionsGiveTheirPooledConnectionBackAndDisconnectAllClosesThePool() {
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
		assertSame(first, ConnectionPool.getStatementManager(pg.dataBaseType, pg.jdbcDriver, url, pg.jdbcUser,
				pg.jdbcPassword, 1));
		ConnectionPool.freeAllDBAccess(pg.jdbcDriver, url, pg.jdbcUser);
	}

	@Test
	public void lumpInsertBuildsOneOracleInsertAll() {
		sm.disconnect();
		JdbcSetting derby = FrameWorkOrmSetting.getJdbcSetting(2);
		StatementManager db = StatementManagerFactory.create(derby.dataBaseType, derby.jdbcDriver, derby.jdbcUrl,
				derby.jdbcUser, derby.jdbcPassword, null);
		List<EntityManager> list = new ArrayList<EntityManager>();
		list.add(new EntityManager<Emp>(new Emp(1, "Aoki", "D1", null)));
		list.add(new EntityManager<Emp>(new Emp(2, "Baba", null, "5.5")));
		String sql = new LumpInsertSQLBuilder<Emp>(list).build(db).getSql();
		db.disconnect();
		sm.connect();
		assertEquals("INSERT ALL \n"
				+ " INTO EMP ( EMP_ID,EMP_NAME,DEPT_ID ) VALUES ( 1,'Aoki','D1' )  \n"
				+ " INTO EMP ( EMP_ID,EMP_NAME,SALARY ) VALUES ( 2,'Baba',5.5 )  \n"
				+ " SELECT * FROM DUAL ", sql);
	}
}
