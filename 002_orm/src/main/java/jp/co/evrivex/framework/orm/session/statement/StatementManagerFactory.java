/*
 * Chooses and builds the database-specific StatementManager subclass for a connection. The
 * six-argument create maps a type string to one of six implementations and passes the connection
 * settings unchanged to its constructor. The one-argument create takes a DataSource name. The
 * class holds no state and cannot be instantiated.
 */
package jp.co.evrivex.framework.orm.session.statement;

import jp.co.evrivex.framework.NoSupportedTypeException;
import jp.co.evrivex.framework.orm.session.statement.impl.DB2StatementManager;
import jp.co.evrivex.framework.orm.session.statement.impl.DerbyStatementManager;
import jp.co.evrivex.framework.orm.session.statement.impl.MySQLStatementManager;
import jp.co.evrivex.framework.orm.session.statement.impl.OracleStatementManager;
import jp.co.evrivex.framework.orm.session.statement.impl.PostgreSQLStatementManager;
import jp.co.evrivex.framework.orm.session.statement.impl.SQLlServerStatementManager;

/**
 * ステートメント管理クラス
 */
public class StatementManagerFactory {

	/**
	 * コンストラクタ。
	 */
	private StatementManagerFactory() {
	}

	/**
	 * ステートメント管理インスタンスを生成します。
	 * 
	 * @param type DBタイプ はoracle,db2,sqlserver,mysql,pstgresql,derby
	 * @param jdbc JDBCドライバ名
	 * @param url ＤＢサーバーURL
	 * @param user ＤＢアカウント
	 * @param passwd ＤＢアカウントパスワード
	 * @param encode エンコード
	 * @return ステートメント管理インスタンスを生成します。
	 */
	public static StatementManager create(String type, String jdbc, String url, String user, String passwd,
			String encode) {

		StatementManager ret = null;
		// Type strings are matched exactly and case-sensitively, with equals called on the
		// literal, so a null type reaches the exception. For example, "Oracle" or "postgresql" is
		// rejected, while "pstgresql" selects the PostgreSQL manager.
		if ("oracle".equals(type)) {
			ret = new OracleStatementManager(jdbc, url, user, passwd, encode);
		} else if ("db2".equals(type)) {
			ret = new DB2StatementManager(jdbc, url, user, passwd, encode);
		} else if ("sqlserver".equals(type)) {
			ret = new SQLlServerStatementManager(jdbc, url, user, passwd, encode);
		} else if ("mysql".equals(type)) {
			ret = new MySQLStatementManager(jdbc, url, user, passwd, encode);
		} else if ("pstgresql".equals(type)) {
			ret = new PostgreSQLStatementManager(jdbc, url, user, passwd, encode);
		} else if ("derby".equals(type)) {
			ret = new DerbyStatementManager(jdbc, url, user, passwd, encode);
		} else {
			throw new NoSupportedTypeException(type);
		}
		return ret;
	}

	/**
	 * ステートメント管理インスタンスを生成します。（DataSource用）
	 */
	public static StatementManager create(String datasource) {
		// No type is consulted here, so every DataSource-based manager is a DB2StatementManager.
		return new DB2StatementManager(datasource);
	}
}
