/*
 * Adapts StatementManager to DB2. Both connect overrides first let the base class open the
 * connection and then set its isolation level to serializable. Duplicate-key detection looks only
 * at the SQLState. The three constructors forward their arguments to the matching base
 * constructors. An SQLException while setting isolation is logged as fatal and rethrown wrapped in
 * DataBaseAccessException.
 */
package jp.co.evrivex.framework.orm.session.statement.impl;

import java.sql.Connection;
import java.sql.SQLException;

import jp.co.evrivex.framework.common.exception.DataBaseAccessException;
import jp.co.evrivex.framework.common.logger.Logger;
import jp.co.evrivex.framework.orm.session.statement.StatementManager;

/**
 * DB2用のステートメント管理クラス
 */
public class DB2StatementManager extends StatementManager {

	/**
	 * コンストラクタ。
	 */
	public DB2StatementManager(String jdbc, String url, String user, String passwd,
			String encode) {

		super(jdbc, url, user, passwd, encode);
	}
	/**
	 * コンストラクタ。
	 */
	public DB2StatementManager(String jdbc, String url, String user, String passwd) {

		super(jdbc, url, user, passwd);
	}
	/**
	 * コンストラクタ。（DataSource用）
	 */
	public DB2StatementManager(String datasource) {
		super(datasource);
	}

	/* (非 Javadoc)
	 * @see jp.co.evrivex.framework.orm.session.statement.StatementManager#connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void connect(String jdbc, String url, String user, String passwd,
			String encode) {

		// The base connect must run first because getConnection is read right after it; each
		// connection opened through this override then runs serializable transactions.
		super.connect(jdbc, url, user, passwd, encode);
		try {
			getConnection().setTransactionIsolation(
					Connection.TRANSACTION_SERIALIZABLE);
		} catch (SQLException e) {
			Logger.fatal("データベース接続失敗 :", e);
			throw new DataBaseAccessException(e);
		}
	}
	/* (非 Javadoc)
	 * @see jp.co.evrivex.framework.orm.session.statement.StatementManager#connect(java.lang.String)
	 */
	@Override
	public void connect(String datasource) {
		// Same sequence as the JDBC-settings overload, for a connection obtained by DataSource
		// name.
		super.connect(datasource);
		try {
			getConnection().setTransactionIsolation(
					Connection.TRANSACTION_SERIALIZABLE);
		} catch (SQLException e) {
			Logger.fatal("データベース接続失敗 :", e);
			throw new DataBaseAccessException(e);
		}
	}

	/* (非 Javadoc)
	 * @see jp.co.evrivex.framework.orm.session.statement.StatementManager#checkUniqueError(java.sql.SQLException)
	 */
	@Override
	protected boolean checkUniqueError(SQLException e) {
		// True only when the SQLState equals 23505; a null SQLState gives false because equals is
		// invoked on the literal.
		if ("23505".equals(e.getSQLState())) {
			return true;
		} else {
			return false;
		}
	}
}
