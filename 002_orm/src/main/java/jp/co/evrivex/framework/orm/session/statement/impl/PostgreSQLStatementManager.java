/*
 * Adapts StatementManager to PostgreSQL by judging duplicate-key errors from the SQLState. The two
 * constructors forward their arguments unchanged to the base class.
 */
package jp.co.evrivex.framework.orm.session.statement.impl;

import java.sql.SQLException;

import jp.co.evrivex.framework.orm.session.statement.StatementManager;

/**
 * PostgreSQL用のステートメント管理クラス
 */
public class PostgreSQLStatementManager extends StatementManager {

	/**
	 * コンストラクタ。
	 */
	public PostgreSQLStatementManager(String jdbc, String url, String user, String passwd,
			String encode) {
		
		super(jdbc, url, user, passwd, encode);
	}
	/**
	 * コンストラクタ。
	 */
	public PostgreSQLStatementManager(String jdbc, String url, String user, String passwd) {
		
		super(jdbc, url, user, passwd);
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
