/*
 * Wraps one JDBC Connection with auto-commit off and a reusable Statement, opened either from a
 * driver class and URL or from a JNDI DataSource. It runs plain SQL text, or SQLDocument objects
 * bound into PreparedStatements. Query rows are mapped either into new instances of a given class,
 * through reflection and name lookups cached per class in two static maps, or into string maps
 * keyed by column label. Column labels containing "__" walk into nested fields, and each row adds
 * one element to OneToMany lists. Connection settings are kept so checkConnection can reopen a
 * closed or failing link; subclasses only supply the unique-violation test.
 */
package jp.co.evrivex.framework.orm.session.statement;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import jp.co.evrivex.framework.CodingMissException;
import jp.co.evrivex.framework.common.exception.DataBaseAccessException;
import jp.co.evrivex.framework.common.logger.Logger;
import jp.co.evrivex.framework.common.util.ReflectUtil;
import jp.co.evrivex.framework.common.util.StringUtil;
import jp.co.evrivex.framework.orm.annotation.OneToMany;
import jp.co.evrivex.framework.orm.entity.FieldUtil;
import jp.co.evrivex.framework.orm.session.statement.parameter.PreparedParameterBuilder;
import jp.co.evrivex.framework.orm.setting.FrameWorkOrmSetting;
import jp.co.evrivex.framework.orm.sql.SQLDocument;
import jp.co.evrivex.framework.orm.util.OrmAnnotationUtil;

public abstract class StatementManager {

  /** フィールドマップ（アノテーションないバージョン） */
  private static Map<String, Map<String, Field>> _entityFieldMap = new ConcurrentHashMap<String, Map<String, Field>>();

  /** フィールドマップ（アノテーションバージョン） */
  private static Map<String, Map<String, Field>> _entityAnFieldMap = new ConcurrentHashMap<String, Map<String, Field>>();

  /** DB接続用（接続情報保持） */
  private Connection connection = null;

  /** DB Statement */
  private Statement stmt = null;

  /** エンコーディングコード */
  private String encode = null;

  /** JDBCクラス */
  private String jdbcClass = null;

  /** JDBCURL */
  private String jdbcURL = null;

  /** JDBCユーザ */
  private String jdbcUser = null;

  /** JDBCパスワード */
  private String jdbcPasswd = null;

  /**
   * DBに接続します。
   * 
   * @param jdbc jdbcクラス名
   * @param url 接続先URL
   * @param user DBユーザ
   * @param passwd パスワード
   */
  public StatementManager(String jdbc, String url, String user, String passwd) {
    connect(jdbc, url, user, passwd);
  }

  /**
   * DBに接続します。
   * 
   * @param jdbc jdbcクラス名
   * @param url 接続先URL
   * @param user DBユーザ
   * @param passwd パスワード
   * @param encode エンコードコード
   */
  public StatementManager(String jdbc, String url, String user, String passwd, String encode) {
    connect(jdbc, url, user, passwd, encode);
  }

  /**
   * DBに接続します。
   * 
   * @param datasource ＤＳソース
   */
  public StatementManager(String datasource) {
    connect(datasource);
  }

  /**
   * DBに接続します。
   * 
   * @param jdbc jdbcクラス名
   * @param url 接続先URL
   * @param user DBユーザ
   * @param passwd パスワード
   */
  public void connect(String jdbc, String url, String user, String passwd) {
    connect(jdbc, url, user, passwd, null);
  }

  /**
   * DBに接続します。
   * 
   * @param jdbc jdbcクラス名
   * @param url 接続先URL
   * @param user DBユーザ
   * @param passwd パスワード
   * @param encode エンコーディングコード
   */
  public void connect(String jdbc, String url, String user, String passwd, String encode) {
    // Settings are stored before connecting, so checkConnection can retry with them even after a
    // failed attempt.
    this.jdbcClass = jdbc;
    this.jdbcURL = url;
    this.jdbcUser = user;
    this.jdbcPasswd = passwd;
    try {
      Class.forName(jdbc).newInstance(); // 停止されたドライバ（Derby）も再登録する
      connection = DriverManager.getConnection(url, user, passwd);
      // Every manager works in explicit transactions: changes stay pending until commit, and
      // disconnect or a pool return rolls them back.
      connection.setAutoCommit(false);
      stmt = connection.createStatement();
      // The encoding is updated only after the connection succeeds; a failed connect leaves the
      // previous value.
      this.encode = encode;
    } catch (ReflectiveOperationException e) {
      Logger.fatal("データベース接続失敗 :", e);
      throw new DataBaseAccessException(e);
    } catch (SQLException e) {
      Logger.fatal("データベース接続失敗 :", e);
      throw new DataBaseAccessException(e);
    }
  }

  /**
   * DBに接続します。（データソース用）
   * 
   * @param datasource データソース接続名
   */
  public void connect(String datasource) {
    try {
      Context ctx = new InitialContext();
      DataSource ds = (DataSource) ctx.lookup(datasource);
      // The JNDI name is kept in jdbcURL while jdbcClass is left as it was, so checkConnection
      // reconnects by name.
      this.jdbcURL = datasource;
      connection = ds.getConnection();
      connection.setAutoCommit(false);
      stmt = connection.createStatement();
      // DataSource connections never re-decode strings from raw bytes.
      this.encode = null;
    } catch (NamingException e) {
      Logger.fatal("データベース接続失敗 :", e);
      throw new DataBaseAccessException(e);
    } catch (SQLException e) {
      Logger.fatal("データベース接続失敗 :", e);
      throw new DataBaseAccessException(e);
    }
  }

  /**
   * Connectionが切れていないかチェックします。
   */
  public boolean checkConnection() {
    try {
      try {
        // A healthy connection is probed with a rollback, which also discards pending work. A
        // closed connection, a null one (a NullPointerException here) or a failed probe all fall
        // into the reconnect branch.
        if (connection.isClosed()) {
          throw new Exception("Connection Closed!");
        } else {
          connection.rollback();
          connection.setAutoCommit(false);
        }
      } catch (Exception e) {
        Logger.warning("DB再接続します。" + this.jdbcURL + "/" + e.getMessage());
        // The old statement and connection are dropped first. If disconnect or connect throws, the
        // outer catch turns it into false.
        disconnect();
        if (this.jdbcClass == null) {
          connect(this.jdbcURL);
        } else {
          connect(this.jdbcClass, this.jdbcURL, this.jdbcUser, this.jdbcPasswd, this.encode);
        }
      }
      // Reports the state after any reconnect, so true means usable now.
      if (connection != null && connection.isClosed() == false) {
        return true;
      } else {
        return false;
      }
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * DBと切断します。
   */
  public void disconnect() {
    try {
      // The statement is closed before the connection, and pending work is rolled back before the
      // close. An already-closed connection is left in the field untouched, and any error is
      // rethrown wrapped.
      if (stmt != null) {
        stmt.close();
        stmt = null;
      }
      if (connection != null && !connection.isClosed()) {
        connection.rollback();
        connection.close();
        connection = null;
      }
    } catch (Exception e) {
      throw new DataBaseAccessException(e);
    }
  }

  /**
   * DBに対してコミットを行います。
   * 
   * @return 正常に完了した場合true。それ以外はfalse。
   */
  public boolean commit() {
    // When this method returns, the result is true; a failed commit throws DataBaseAccessException
    // instead.
    boolean flag = true;
    try {
      connection.commit();
    } catch (SQLException e) {
      flag = false;
      Logger.fatal("Commit Failed :", e);
      throw new DataBaseAccessException(e);
    }
    return flag;
  }

  /**
   * DBに対してロールバックを行います。
   * 
   * @return 正常に完了した場合true。それ以外はfalse。
   */
  public boolean rollback() {
    // Same pattern as commit: failures throw, so the return value is true whenever the method
    // returns.
    boolean flag = true;
    try {
      connection.rollback();
    } catch (SQLException e) {
      flag = false;
      Logger.fatal("Rollback Failed :", e);
      throw new DataBaseAccessException(e);
    }
    return flag;
  }

  /**
   * 自動コミットをOFFにします。
   * 
   */
  public void autoCommitOFF() {
    try {
      connection.setAutoCommit(false);
    } catch (SQLException e) {
      Logger.fatal(null, e);
      throw new DataBaseAccessException(e);
    }
  }

  /**
   * 自動コミットをONにします。
   * 
   */
  public void autoCommitON() {
    try {
      connection.setAutoCommit(true);
    } catch (SQLException e) {
      Logger.fatal(null, e);
      throw new DataBaseAccessException(e);
    }
  }

  /**
   * SELECT文を実行します。
   * 
   * @param sql 対象の文字列
   * @param dto 返したいDTOクラス。
   * @param maxRecord 最大値。
   * @return DBから取り出したデータを入れたDTO。
   */
  public <T> ArrayList<T> selectSQL(String sql, Class<T> dto, int maxRecord) {
    // A null target class or empty SQL yields an empty list without touching the database.
    if (dto == null || StringUtil.isEmpty(sql)) {
      return new ArrayList<T>();
    }
    ResultSet rs = null;
    try {
      Logger.sql(sql);
      // Runs on the shared Statement. Under JDBC, executing through it again closes this
      // ResultSet, so rows are fully read before the method returns.
      rs = stmt.executeQuery(sql);
      return createResultList(rs, dto, maxRecord);
    } catch (SQLException e) {
      Logger.fatal(sql, e);
      throw new DataBaseAccessException(e);
    } finally {
      try {
        // Close errors are ignored so they cannot replace the result or the original exception.
        if (rs != null)
          rs.close();
      } catch (SQLException e) {
      }
    }
  }

  /**
   * SELECT文を実行し、DTOの集合でなくＩｎｔのカウント数を返します。
   * 
   * @param sql 対象の文字列
   * @return selectしたレコードのカウント数
   */
  public int selectCountSQL(String sql) {
    ResultSet rs = null;
    try {
      Logger.sql(sql);
      rs = stmt.executeQuery(sql);
      // Expects a one-row result such as SELECT COUNT(*), and reads only column 1 of the first
      // row. With no row, getInt fails and surfaces as DataBaseAccessException.
      rs.next();
      return rs.getInt(1);
    } catch (SQLException e) {
      Logger.fatal(sql, e);
      throw new DataBaseAccessException(e);
    } finally {
      try {
        if (rs != null)
          rs.close();
      } catch (SQLException e) {
      }
    }
  }

  /**
   * SELECT文を実行し、結果にマッピングします。
   * 
   * @param sql 対象の文字列
   * @param maxRecord 最大値。
   * @return MapオブジェクトのList。
   */
  public List<Map<String, String>> selectSQLMap(String sql, int maxRecord) {
    if (StringUtil.isEmpty(sql)) {
      return new ArrayList<Map<String, String>>();
    }
    ResultSet rs = null;
    try {
      // Here the SQL is logged after it runs, so a query that fails at execution is logged only by
      // the fatal handler.
      rs = stmt.executeQuery(sql);
      Logger.sql(sql);
      return createResultMap(rs, maxRecord);
    } catch (SQLException e) {
      Logger.fatal(sql, e);
      throw new DataBaseAccessException(e);
    } finally {
      try {
        if (rs != null)
          rs.close();
      } catch (SQLException e) {
      }
    }
  }

  /**
   * SELECT文を実行します。
   * 
   * @param sql 対象のSQLClass
   * @param dto 処理パラメータを入れるためのDTO
   * @param maxRecord 最大値。
   * @return DBから取り出したデータを入れたDTO。
   */
  public <T> ArrayList<T> selectPreparedSQL(SQLDocument sql, Class<T> dto, int maxRecord) {
    // Unlike the count and max variants, this one returns early on empty SQL.
    if (dto == null || StringUtil.isEmpty(sql.getSql())) {
      return new ArrayList<T>();
    }
    PreparedParameterBuilder builder = new PreparedParameterBuilder(sql);
    // The builder binds the SQLDocument parameters into a new PreparedStatement on this
    // connection, and its getRealSql text is what gets logged.
    PreparedStatement ps = builder.build(this.connection);
    ResultSet rs = null;
    try {
      Logger.sql(builder.getRealSql());
      rs = ps.executeQuery();
      ArrayList<T> list = createResultList(rs, dto, maxRecord);
      return list;
    } catch (SQLException e) {
      Logger.fatal(builder.getRealSql(), e);
      throw new DataBaseAccessException(e);
    } finally {
      try {
        if (rs != null)
          rs.close();
        // Each prepared call creates its own statement, so it is closed here as well as the
        // ResultSet.
        if (ps != null)
          ps.close();
      } catch (SQLException e) {
      }
    }
  }

  /**
   * createSql文のみを作成します。（実際にDBアクセスは行いません）
   * 
   * @param sql 対象のSQlClass
   * @return 実際のDBアクセス文字列。
   */
  public String createSelectPreparedSQL(SQLDocument sql) {
    if (StringUtil.isEmpty(sql.getSql())) {
      throw new CodingMissException("元となるSQLがないので正常に作成されません。");
    }
    PreparedParameterBuilder builder = new PreparedParameterBuilder(sql);
    // build must run before getRealSql is read. The returned statement is not used.
    builder.build(this.connection);
    String retSql = builder.getRealSql();
    Logger.trace(retSql);
    return retSql;
  }

  /**
   * Prepared文を実行し、DTOの集合でなくＩｎｔのカウント数を返します。
   * 
   * @param sql 対象のSQLClass
   * @return selectしたレコードのカウント数
   */
  public int selectPreparedCountSQL(SQLDocument sql) {
    PreparedParameterBuilder builder = new PreparedParameterBuilder(sql);
    PreparedStatement ps = builder.build(this.connection);
    ResultSet rs = null;
    try {
      Logger.sql(builder.getRealSql());
      rs = ps.executeQuery();
      rs.next();
      return rs.getInt(1);
    } catch (SQLException e) {
      Logger.fatal(builder.getRealSql(), e);
      throw new DataBaseAccessException(e);
    } finally {
      try {
        if (rs != null)
          rs.close();
        if (ps != null)
          ps.close();
      } catch (SQLException e) {
      }
    }
  }

  /**
   * SELECT文を実行し、先頭カラムの値（最大値）を文字列で取得します。
   * 
   * @param sql 対象のSQlClass
   * @return 取得した値。
   */
  public String selectPreparedMaxSQL(SQLDocument sql) {
    PreparedParameterBuilder builder = new PreparedParameterBuilder(sql);
    PreparedStatement ps = builder.build(this.connection);
    ResultSet rs = null;
    try {
      Logger.sql(builder.getRealSql());
      rs = ps.executeQuery();
      rs.next();
      // Returns column 1 of the first row as a string, for example the result of a MAX query; a
      // SQL NULL comes back as null.
      return rs.getString(1);
    } catch (SQLException e) {
      Logger.fatal(builder.getRealSql(), e);
      throw new DataBaseAccessException(e);
    } finally {
      try {
        if (rs != null)
          rs.close();
        if (ps != null)
          ps.close();
      } catch (SQLException e) {
      }
    }
  }

  /**
   * SELECT文を実行します。
   * 
   * @param sql 対象のSQlClass
   * @param maxRecord 最大値。
   * @return DBから取り出したDataMap。
   */
  public ArrayList<Map<String, String>> selectPreparedSQLMap(SQLDocument sql, int maxRecord) {
    // Empty SQL gives an empty list, matching the plain-text map variant.
    if (StringUtil.isEmpty(sql.getSql())) {
      return new ArrayList<Map<String, String>>();
    }
    PreparedParameterBuilder builder = new PreparedParameterBuilder(sql);
    PreparedStatement ps = builder.build(this.connection);
    ResultSet rs = null;
    try {
      Logger.sql(builder.getRealSql());
      rs = ps.executeQuery();
      ArrayList<Map<String, String>> list = createResultMap(rs, maxRecord);
      return list;
    } catch (SQLException e) {
      Logger.fatal(builder.getRealSql(), e);
      throw new DataBaseAccessException(e);
    } finally {
      try {
        if (rs != null)
          rs.close();
        if (ps != null)
          ps.close();
      } catch (SQLException e) {
      }
    }
  }

  /**
   * ResultSetからDTOのリストを作成して返します。
   * 
   * @param rs DBからの情報を持ったResultSet
   * @param dto 処理パラメータを入れるためのDTO
   * @param maxRecord 最大値。
   * @return 取り出したデータを持ったDTOのリスト
   */
  private <T> ArrayList<T> createResultList(ResultSet rs, Class<T> dto, int maxRecord) {
    // A null ResultSet gives null, not an empty list.
    if (rs == null) {
      return null;
    }
    ArrayList<T> list = new ArrayList<T>();
    try {
      ResultSetMetaData meta = rs.getMetaData();
      // A maxRecord of zero or less means no limit. Otherwise the loop stops at the limit:
      // maxRecord 2 over 5 rows yields 2 objects.
      if (maxRecord <= 0) {
        while (rs.next()) {
          T obj = ReflectUtil.newInstance(dto);
          setColData(obj, rs, meta);
          list.add(obj);
        }
      } else {
        for (int i = 0; rs.next() && i < maxRecord; i++) {
          T obj = ReflectUtil.newInstance(dto);
          setColData(obj, rs, meta);
          list.add(obj);
        }
      }
      // The ResultSet is closed here and again in finally; under JDBC, closing an already-closed
      // ResultSet has no effect.
      rs.close();
    } catch (SQLException e) {
      throw new DataBaseAccessException(e);
    } finally {
      try {
        if (rs != null)
          rs.close();
      } catch (SQLException e) {
      }
    }
    return list;
  }

  /**
   * ResultSetからMapのリストを作成して返します。
   * 
   * @param rs DBからの情報を持ったResultSet
   * @param maxRecord 最大値。
   * @return 取り出したデータを持ったMapのリスト
   */
  private ArrayList<Map<String, String>> createResultMap(ResultSet rs, int maxRecord) {
    if (rs == null) {
      return null;
    }
    ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
    try {
      ResultSetMetaData meta = rs.getMetaData();
      // Same limit rule as createResultList, producing one HashMap per row.
      if (maxRecord <= 0) {
        while (rs.next()) {
          Map<String, String> map = new HashMap<String, String>();
          setColData(map, rs, meta);
          list.add(map);
        }
      } else {
        for (int i = 0; rs.next() && i < maxRecord; i++) {
          Map<String, String> map = new HashMap<String, String>();
          setColData(map, rs, meta);
          list.add(map);
        }
      }
      rs.close();
    } catch (SQLException e) {
      throw new DataBaseAccessException(e);
    } finally {
      try {
        if (rs != null)
          rs.close();
      } catch (SQLException e) {
      }
    }
    return list;
  }

  /**
   * 現在のROWのカラムに指定されたデータを設定します。
   * 
   * @param obj 処理パラメータを入れるためのDTO
   * @param rs SELECTから返ってきたデータの集合
   * @param meta SELECTしたカラム情報
   */
  @SuppressWarnings("unchecked")
  private <T> void setColData(T obj, ResultSet rs, ResultSetMetaData meta) throws SQLException {
    // この行でOneToManyのListに追加した要素
    Map<List, Object> rowElements = new IdentityHashMap<List, Object>();
    for (int l = 1; l <= meta.getColumnCount(); l++) {
      // Rs内のデータ取得
      Object tmpValue = rs.getObject(l);
      // Only values the driver returns as String are post-processed. When an encoding is set, the
      // column's raw bytes are decoded with it, and the result is then right-trimmed.
      if (tmpValue instanceof String) {
        if (StringUtil.isNotEmpty(this.encode)) {
          try {
            tmpValue = new String(rs.getBytes(l), this.encode);
          } catch (UnsupportedEncodingException e) {
            throw new DataBaseAccessException(e);
          }
        }
        tmpValue = tmpValue != null ? StringUtil.rightTrim((String) tmpValue) : null;
      }
      // そのままの場合
      String tmpName = meta.getColumnLabel(l);
      // アノテーション型の場合は取り出し
      String[] splitNames = tmpName.split("__");
      // Starts at the row object; each "__" prefix segment moves tmpObj one level down.
      Object tmpObj = obj;
      // Example: for label ORDERS__ITEMS__NAME, tmpObj walks to the orders field, then to that
      // object's items field, and NAME is set on the last object reached. A label without "__"
      // targets the row object itself.
      if (splitNames.length > 1) {
        // カラム名が「__」で区切られている場合は結合先のフィールドをたどる。OneToManyの場合は行ごとにListに新しい要素を追加する。
        for (int i = 0; i < splitNames.length - 1; i++) {
          String name = splitNames[i];
          Object parent = tmpObj;
          // Each segment goes through the same alias-aware name lookup as final fields. A missing
          // field or a null field value stops mapping with a CodingMissException.
          tmpObj = getAnnotaionField(tmpObj, name);
          if (tmpObj == null) {
            throw new CodingMissException("SELECT句に指定した名称のフィールドが見つかりません。(" + name + ")");
          }
          // For a List-typed step, the element class comes from the OneToMany annotation, found
          // first by field name and otherwise by alias.
          if (tmpObj instanceof List) {
            OneToMany oneToMany = null;
            Map<String, Field> fmap = ReflectUtil.getFieldMap(parent.getClass(), true);
            if (fmap.get(name.toUpperCase()) == null) {
              // 名称がOneToManyの別名と一致するものを検索
              List<Field> fields = ReflectUtil.getAnnotaionFieldList(parent.getClass(), OneToMany.class);
              for (Field field : fields) {
                OneToMany one = field.getAnnotation(OneToMany.class);
                // If several fields share the alias, the last match in the loop wins.
                if (one.alias().equalsIgnoreCase(name)) {
                  oneToMany = one;
                }
              }
            } else {
              oneToMany = fmap.get(name.toUpperCase()).getAnnotation(OneToMany.class);
            }
            List lst = (List) tmpObj;
            // rowElements is keyed by list identity. All columns of one row for the same list fill
            // one new element, and the next row starts with an empty map and appends another. For
            // example, two rows with ITEMS__A and ITEMS__B add two elements, each holding A and B.
            tmpObj = rowElements.get(lst);
            if (tmpObj == null) {
              tmpObj = ReflectUtil.newInstance(oneToMany.cls());
              lst.add(tmpObj);
              rowElements.put(lst, tmpObj);
            }
          }
        }
        // The last segment names the field to set on the object reached.
        tmpName = splitNames[splitNames.length - 1];
      } else {
        // カラムラベル名を取得
        tmpName = meta.getColumnLabel(l);
      }
      // アノテーションの項目チェック。
      tmpName = getAnnotaionFieldName(tmpObj, tmpName);
      // When setFieldValue returns false, the camel-case form from db2JavaName is tried, and the
      // result of that second attempt is not checked.
      if (ReflectUtil.setFieldValue(tmpObj, tmpName, tmpValue, true, FrameWorkOrmSetting.nullToBlank) == false) {
        // アノテーション、DB名称で取得できない場合はCamel型で指定しなおす。
        tmpName = FieldUtil.db2JavaName(tmpName);
        ReflectUtil.setFieldValue(tmpObj, tmpName, tmpValue, true, FrameWorkOrmSetting.nullToBlank);
      }
    }
  }

  /**
   * アノテーション付きの名称からフィールドの値を取得する。
   * 
   * @param name 名称
   * @return フィールドの値。取得できない場合はnull
   */
  private Object getAnnotaionField(Object obj, String name) {
    // アノテーションの名称で指定があれば、修正
    String tmpName = getAnnotaionFieldName(obj, name);
    // 名称からリフレクト
    try {
      // Any reflection failure, including a missing field, yields null, and setColData reports
      // that as an unknown name.
      return ReflectUtil.getValue(obj, ReflectUtil.getField(obj.getClass(), tmpName));
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * アノテーション付きの名称を変換を行う。
   * 
   * @param name 名称
   * @return 変換後の名称
   */
  private String getAnnotaionFieldName(Object obj, String name) {
    // 非アノテーション型フィールドマッピング取得
    if (_entityFieldMap == null) {
      _entityFieldMap = new HashMap<String, Map<String, Field>>();
    }
    Map<String, Field> map = null;
    // Field maps are cached per class name on first use. The first lookup uses the label exactly
    // as given.
    if (_entityFieldMap.containsKey(obj.getClass().getName())) {
      map = _entityFieldMap.get(obj.getClass().getName());
    } else {
      map = ReflectUtil.getFieldMap(obj.getClass(), true);
      _entityFieldMap.put(obj.getClass().getName(), map);
    }
    if (map.get(name) != null) {
      return map.get(name).getName();
    }
    // 非アノテーションで大文字を使用している場合は、メソッド用にも修正が必要。
    String tmp = FieldUtil.db2JavaName(name);
    // Second plain try: the label is converted by db2JavaName and then upper-cased before the
    // lookup.
    if (map.get(tmp.toUpperCase()) != null) {
      return map.get(tmp.toUpperCase()).getName();
    }

    map = null;
    // アノテーション型フィールドマッピング取得
    if (_entityAnFieldMap == null) {
      _entityAnFieldMap = new HashMap<String, Map<String, Field>>();
    }
    // Second stage: the alias map, cached per class the same way, is tried only after both plain
    // lookups miss, again first as given and then in converted, upper-cased form.
    if (_entityAnFieldMap.containsKey(obj.getClass().getName())) {
      map = _entityAnFieldMap.get(obj.getClass().getName());
    } else {
      // ２段階目のアノテーションチェック
      map = OrmAnnotationUtil.getAnnotationAliasMap(obj.getClass());
      _entityAnFieldMap.put(obj.getClass().getName(), map);
    }
    map = _entityAnFieldMap.get(obj.getClass().getName());
    if (map.get(name) != null) {
      return map.get(name).getName();
    }
    // アノテーションで大文字使う場合
    String javaName = FieldUtil.db2JavaName(name);
    if (map.get(javaName.toUpperCase()) != null) {
      return map.get(javaName.toUpperCase()).getName();
    }

    // With no match, the name comes back unchanged, leaving setColData to try its camel-case
    // fallback.
    return name;
  }

  /**
   * 現在のROWのカラムに指定されたデータを設定ます。
   * 
   * @param map 処理パラメータを入れるためのMAP
   * @param rs SELECTから返ってきたデータの集合
   * @param meta SELECTしたカラム情報
   */
  private void setColData(Map<String, String> map, ResultSet rs, ResultSetMetaData meta) throws SQLException {
    for (int l = 1; l <= meta.getColumnCount(); l++) {
      // Every column is read as a string and right-trimmed. When an encoding is set, the string is
      // re-decoded from raw bytes; SQL NULL stays null.
      String tmpValue = rs.getString(l);
      tmpValue = tmpValue != null ? StringUtil.rightTrim(tmpValue) : null;
      if (tmpValue != null && StringUtil.isNotEmpty(this.encode)) {
        try {
          tmpValue = StringUtil.rightTrim(new String(rs.getBytes(l), this.encode));
        } catch (UnsupportedEncodingException e) {
          throw new DataBaseAccessException(e);
        }
      }
      String tmpName = meta.getColumnLabel(l);
      String[] splitNames = tmpName.split("__");
      // Only the last "__" segment becomes the key, so A__NAME and B__NAME in one row share key
      // NAME and the later column wins.
      if (splitNames.length > 1) {
        tmpName = splitNames[splitNames.length - 1];
      }
      map.put(tmpName, tmpValue);
    }
  }

  /**
   * ストアドプロシージャを呼びます＜まだ未実装＞。
   * 
   * @param spName SP名
   * @param parameterDto 処理パラメータを入れるためのDTO
   * @param retDto 戻り値DTO
   * @param maxRecord 最大値。
   */
  public <T, T2> ArrayList<T> selectCall(String spName, T parameterDto, Class<T2> retDto, int maxRecord) {
    return null;
  }

  /**
   * ストアドプロシージャを呼びます＜まだ未実装＞。
   * 
   * @param spName SP名
   * @param parameterDto 処理パラメータを入れるためのDTO
   * @return 常に0。
   */
  public int updateCall(String spName, Object parameterDto) {
    return 0;
  }

  /**
   * Update,Insert,Delete文を実行します。
   * 
   * @param sql 対象のsql文字列
   * @return 正常時true。失敗時false。
   */
  public boolean updateSQL(String sql) {
    // Returns true only if at least one row changed. Zero affected rows gives false, the same
    // result as a unique violation.
    boolean rtn = false;
    try {
      Logger.sql(sql);
      int cnt = this.stmt.executeUpdate(sql);
      if (cnt > 0) {
        rtn = true;
      }
    } catch (SQLException e) {
      // ユニークエラーチェック
      if (checkUniqueError(e)) {
        return false;
      } else {
        Logger.fatal(sql, e);
        // 一括エラーハンドリング
        throw new DataBaseAccessException(e);
      }
    }
    return rtn;
  }

  /**
   * Update,Insert文を実行します。
   * 
   * @param sql 対象のSQLClass
   * @return 正常時true。失敗時false。
   */
  public boolean updatePreparedSQL(SQLDocument sql) {
    PreparedParameterBuilder builder = new PreparedParameterBuilder(sql);
    PreparedStatement ps = builder.build(this.connection);
    boolean rtn = false;
    try {
      Logger.sql(builder.getRealSql());
      // Same rule as updateSQL: true only when the update count is above zero.
      if (ps.executeUpdate() > 0) {
        rtn = true;
      }
    } catch (SQLException e) {
      // ユニークエラーチェック
      if (checkUniqueError(e)) {
        return false;
      } else {
        Logger.fatal(builder.getRealSql(), e);
        // 一括エラーハンドリング
        throw new DataBaseAccessException(e);
      }
    } finally {
      try {
        // Each prepared update closes its own statement, on success or failure.
        if (ps != null)
          ps.close();
      } catch (SQLException e) {
      }
    }
    return rtn;
  }

  /**
   * ユニーク越えの判定<br/>
   * 
   * @param ex SQLExceptionインスタンス
   * @return ユニークエラーの場合true
   */
  protected abstract boolean checkUniqueError(SQLException ex);

  /**
   * 処理終了時にCloseを行う。(エラー発生の場合はClose出来ているかどうかは判断しかねるが、とりあえずCloseを行っておく。)
   */
  @Override
  protected void finalize() throws Throwable {
    super.finalize();
    // Runs at garbage collection. disconnect rolls back before closing, so a manager dropped
    // without a commit loses its pending work.
    this.disconnect();
  }

  /**
   * 現在のコネクションを取得します。
   * @return java.sql.Connection
   */
  public Connection getConnection() {
    // Returns the live connection, so work done through it shares the transaction that commit and
    // rollback act on.
    return connection;
  }

}
