/*
 * Keeps one fixed-size group of StatementManager objects for each driver class, URL and user, and
 * lends out an unused one on each getStatementManager call. The group is built on the first
 * request and kept in a static map. A boolean array runs parallel to the manager array and marks
 * which slots are lent out. freeDBAccess rolls back and clears that mark, so callers must return
 * the same instance with the same three key strings. The map and the flags are touched only while
 * holding the class lock, which the synchronized block and the static synchronized methods share.
 */
package jp.co.evrivex.framework.orm.session;

import java.util.HashMap;

import jp.co.evrivex.framework.common.exception.DataBaseAccessException;
import jp.co.evrivex.framework.common.logger.Logger;
import jp.co.evrivex.framework.orm.session.statement.StatementManager;
import jp.co.evrivex.framework.orm.session.statement.StatementManagerFactory;

/**
 * 接続管理クラスです。(接続を共用してStatementManagerのインスタンスを返却します。)<br/>
 */
public class ConnectionPool {

  /** 接続マップ */
  private static HashMap<String, ConnectionPool> poolMap = null;

  /** DBアクセッサクラス配列 */
  private StatementManager[] dbarray = null;

  /** 利用中指示用Boolean配列 */
  private boolean[] now_used = null;

  /**
   * DB接続配列から1つ取り出し返却します。(エンコード指定なし)<br/>
   * 
   * @param jdbc Java-DB接続のためのドライバクラス
   * @param url DB接続用URL(jdbc)
   * @param user DBユーザ
   * @param passwd DBパスワード
   * @param max_connect 最大DB接続数
   *
   * @return StatementManagerの共用インスタンス
   */
  public static StatementManager getStatementManager(String databaseTyep, String jdbc, String url, String user,
      String passwd, int max_connect) {
    // Calls the seven-argument overload with a null encoding.
    return getStatementManager(databaseTyep, jdbc, url, user, passwd, max_connect,null);
  }

  /**
   * 
   * DB接続配列から1つ取り出し返却します。<br/>
   * @param jdbc Java-DB接続のためのドライバクラス
   * @param url DB接続用URL(jdbc)
   * @param user DBユーザ
   * @param passwd DBパスワード
   * @param max_connect 最大DB接続数
   * @param encode エンコーディングコード
   *
   * @return DBアクセスインスタンス
   */
  public static StatementManager getStatementManager(String databaseType, String jdbc, String url, String user,
      String passwd, int max_connect, String encode) {
    synchronized (ConnectionPool.class) {
      if (poolMap == null) {
        // The map is created lazily on the first request, inside the lock.
        poolMap = new HashMap<String, ConnectionPool>();
      }
      // The key is the plain concatenation of driver, URL and user. Database type, password, size
      // and encoding are not part of it, so a later call with a different max_connect reuses the
      // pool built by the first call.
      ConnectionPool dbpool = poolMap.get(jdbc + url + user);
      if (dbpool == null) {
        dbpool = new ConnectionPool(databaseType, jdbc, url, user, passwd, max_connect, encode);
        poolMap.put(jdbc + url + user, dbpool);
      }
      // First-fit scan: the lowest free slot is marked used before it is checked. If
      // checkConnection (which may reconnect) fails, the slot is released and an exception is
      // thrown without trying the next slot.
      for (int i = 0; i < dbpool.now_used.length; i++) {
        if (!dbpool.now_used[i]) {
          dbpool.now_used[i] = true;
          if (dbpool.dbarray[i].checkConnection() == false) {
            dbpool.now_used[i] = false;
            throw new DataBaseAccessException("[Warning] Database is not connected!!");
          }
          return dbpool.dbarray[i];
        }
      }
      // Reached when every slot is flagged in use. With max_connect 3 and three managers out, a
      // fourth caller gets this exception at once rather than waiting. With max_connect 0, every
      // request ends here with Maxsize:0.
      throw new DataBaseAccessException("Database Connection pool is busy.(Maxsize:" + dbpool.now_used.length + ")");
    }
  }

  /**
   * DBアクセスインスタンスをプールされた配列内にある同じものを比較し
   * 利用中指示をFalseにします。<br/>
   * @param db DBアクセスインスタンス
   *
   */
  public static synchronized void freeDBAccess(StatementManager db, String jdbc, String url, String user) {
    // The instance is matched by identity (==), not equals; an instance not found in the group
    // only logs a message.
    ConnectionPool dbpool = poolMap.get(jdbc + url + user);
    for (int i = 0; i < dbpool.now_used.length; i++) {
      if (dbpool.dbarray[i] == db) {
        // Uncommitted work is rolled back before the slot becomes free, so the next borrower
        // starts a fresh transaction. If rollback throws, the flag is not cleared.
        db.rollback();
        dbpool.now_used[i] = false;
        return;
      }
    }
    Logger.info("Fatal:Not found StatementManager instance.");
  }

  /**
   * DBアクセスインスタンスをプールされた配列を全て切断します。<br/>
   */
  public static synchronized void freeAllDBAccess(String jdbc, String url, String user) {
    ConnectionPool dbpool = poolMap.get(jdbc + url + user);
    if (dbpool == null) {
      return;
    }
    if (dbpool.dbarray == null) {
      return;
    }
    // Disconnects every manager but leaves the in-use flags and the map entry in place. A later
    // getStatementManager relies on checkConnection to reopen the closed connections.
    for (int i = 0; i < dbpool.dbarray.length; i++) {
      dbpool.dbarray[i].disconnect();
    }
    return;
  }

  /**
   * コンストラクタ。<br/>
   * @param jdbc Java-DB接続のためのドライバクラス
   * @param url DB接続用URL(jdbc)
   * @param user DBユーザ
   * @param passwd DBパスワード
   * @param max_connect 最大DB接続数
   * @param encode エンコード
   */
  private ConnectionPool(String databaseType, String jdbc, String url, String user, String passwd, int max_connect,
      String encode) {
    // All max_connect managers are created up front. If any create call throws, the constructor
    // fails and getStatementManager stores no map entry.
    this.dbarray = new StatementManager[max_connect];
    this.now_used = new boolean[max_connect];

    for (int i = 0; i < max_connect; i++) {
      dbarray[i] = StatementManagerFactory.create(databaseType, jdbc, url, user, passwd, encode);
      now_used[i] = false;
    }
  }
}
