/*
 * Adapts StatementManager to Derby. Duplicate-key detection compares the SQLState, and disconnect
 * also shuts the Derby engine down after the base class has disconnected. The shutdown happens
 * only when this instance held an open connection beforehand.
 */
package jp.co.evrivex.framework.orm.session.statement.impl;

import java.sql.DriverManager;
import java.sql.SQLException;

import jp.co.evrivex.framework.common.logger.Logger;
import jp.co.evrivex.framework.orm.session.statement.StatementManager;

/**
 * Derbyのステートメント管理クラス
 */
public class DerbyStatementManager extends StatementManager {
		
	public DerbyStatementManager(String jdbc, String url, String user, String passwd,
			String encode) {

		super(jdbc, url, user, passwd, encode);
	}
	public DerbyStatementManager(String jdbc, String url, String user, String passwd) {

		super(jdbc, url, user, passwd);
	}

	/* (非 Javadoc)
	 * @see jp.co.evrivex.framework.orm.session.statement.StatementManager#checkUniqueError(java.sql.SQLException)
	 */
	@Override
	protected boolean checkUniqueError(SQLException e) {
		// True only for SQLState 23505; a null SQLState gives false.
		if ("23505".equals(e.getSQLState())) {
			return true;
		} else {
			return false;
		}
	}
	
	/* (非 Javadoc)
	 * @see jp.co.evrivex.framework.orm.session.statement.StatementManager#disconnect()
	 */
    @Override
	public void disconnect() {
		// 接続中の場合のみ停止する（切断済みのインスタンスの終了処理で、他の接続を切らないため）
		boolean connected;
		try {
			// The state is captured before super.disconnect, which can change it. An error from
			// isClosed counts as not connected, so no engine shutdown follows.
			connected = getConnection() != null && !getConnection().isClosed();
		} catch (SQLException e) {
			connected = false;
		}
    	super.disconnect();
    	if (!connected) {
    		return;
    	}
    	
		// Derbyエンジンを停止する（停止時は常にSQLExceptionが通知される）
		try {
            DriverManager.getConnection("jdbc:derby:;shutdown=true");
        } catch (SQLException e) {
			Logger.info(e.getMessage());
        }
    } 
}
