package jp.co.evrivex.framework.orm.session;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import jp.co.evrivex.framework.CodingMissException;
import jp.co.evrivex.framework.common.exception.DataBaseAccessException;
import jp.co.evrivex.framework.common.logger.Logger;
import jp.co.evrivex.framework.common.util.ArrayUtil;
import jp.co.evrivex.framework.common.util.ReflectUtil;
import jp.co.evrivex.framework.common.util.StringUtil;
import jp.co.evrivex.framework.orm.constant.AutoSetType;
import jp.co.evrivex.framework.orm.entity.EntityManager;
import jp.co.evrivex.framework.orm.session.statement.StatementManager;
import jp.co.evrivex.framework.orm.session.statement.StatementManagerFactory;
import jp.co.evrivex.framework.orm.setting.FrameWorkOrmSetting;
import jp.co.evrivex.framework.orm.setting.JdbcSetting;
import jp.co.evrivex.framework.orm.sql.SQLDocument;
import jp.co.evrivex.framework.orm.sql.builder.auto.AutoCountSQLBuilder;
import jp.co.evrivex.framework.orm.sql.builder.auto.AutoDeleteSQLBuilder;
import jp.co.evrivex.framework.orm.sql.builder.auto.AutoDeleteSQLBuilderBase;
import jp.co.evrivex.framework.orm.sql.builder.auto.AutoDeleteSQLBuilderEx;
import jp.co.evrivex.framework.orm.sql.builder.auto.AutoInsertSQLBuilder;
import jp.co.evrivex.framework.orm.sql.builder.auto.AutoMaxSQLBuilder;
import jp.co.evrivex.framework.orm.sql.builder.auto.AutoSelectSQLBuilder;
import jp.co.evrivex.framework.orm.sql.builder.auto.AutoUpdateSQLBuilder;
import jp.co.evrivex.framework.orm.sql.builder.auto.AutoUpdateSQLBuilderBase;
import jp.co.evrivex.framework.orm.sql.builder.auto.AutoUpdateSQLBuilderEx;
import jp.co.evrivex.framework.orm.sql.builder.auto.LumpInsertSQLBuilder;
import jp.co.evrivex.framework.orm.sql.parameter.LikeParameter;
import jp.co.evrivex.framework.orm.sql.parameter.NotParameter;
import jp.co.evrivex.framework.orm.sql.parameter.OrParameter;
import jp.co.evrivex.framework.orm.sql.parameter.SortParameter;
import jp.co.evrivex.framework.orm.util.SelectSqlUtil;

/**
 * <pre>
 * SessionDao
 * </pre>
 *
 */
public class SessionManager {

  protected TreeMap<Integer, StatementManager> statementManagerMap;  // STMANAGER MAP

  protected int currentConnectionIndex = 1;

  /** 登録ユーザ */
  protected String registUser = "";

  public void setRegistUser(String registUser) {
    this.registUser = registUser;
  }

  public SessionManager() {

  }

  public SessionManager(String registUser) {
    this.registUser = registUser;
  }

  /**
   * コネクション作成.<BR>
   * 
   *
   */
  public void connect() {

    statementManagerMap = new TreeMap<Integer, StatementManager>();

    JdbcSetting setting = null;
    StatementManager manager = null;
    for (int i = 1; i <= FrameWorkOrmSetting.getJdbcSettingCount(); i++) {

      setting = FrameWorkOrmSetting.getJdbcSetting(i);
      manager = null;

      if (setting.jdbcPoolSize > 0) {
        // プール用DB接続
        manager = ConnectionPool.getStatementManager(
          setting.dataBaseType,
          setting.jdbcDriver,
          setting.jdbcUrl,
          setting.jdbcUser,
          setting.jdbcPassword,
          setting.jdbcPoolSize,
          setting.dataBaseEncode);

      } else if (setting.jdbcPoolSize == 0) {
        // 通常用DB接続
        manager = StatementManagerFactory.create(
          setting.dataBaseType,
          setting.jdbcDriver,
          setting.jdbcUrl,
          setting.jdbcUser,
          setting.jdbcPassword,
          setting.dataBaseEncode);

      } else if (setting.jdbcPoolSize < 0) {
        // プログラムDB接続
        manager = StatementManagerFactory.create(setting.jdbcUrl);
      }

      statementManagerMap.put(i, manager);
    }
  }

  /**
   * disconnect.<BR>
   *
   */
  public void disconnect() {
    free();
  }

  //: 検索系メソッド : ================================================//

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @return Arrayで取得したレコード
   */
  public <T, T2> ArrayList<T2> select(T keyDto, Class<T2> resultDto) {
    return this.select(keyDto, resultDto, null, null, null, null, FrameWorkOrmSetting.maxRecord);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @param  maxRecordeCount 検索上限件数
   * @return Arrayで取得したレコード
   */
  public <T, T2> ArrayList<T2> select(T keyDto, Class<T2> resultDto, int maxRecordeCount) {
    return this.select(keyDto, resultDto, null, null, null, null, maxRecordeCount);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @param  sp   ソートパラメータ
   * @param  maxRecordeCount 検索上限件数
   * @return Arrayで取得したレコード
   */
  public <T, T2> ArrayList<T2> select(T keyDto, Class<T2> resultDto, SortParameter sp, int maxRecordeCount) {
    return this.select(keyDto, resultDto, sp, null, null, null, maxRecordeCount);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @param  sp   ソートパラメータ
   * @param  lp   LIKEパラメータ
   * @param  maxRecordeCount 検索上限件数
   * @return Arrayで取得したレコード
   */
  public <T, T2> ArrayList<T2> select(T keyDto, Class<T2> resultDto, SortParameter sp, LikeParameter lp, int maxRecordeCount) {
    return this.select(keyDto, resultDto, sp, lp, null, null, maxRecordeCount);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @param  sp   ソートパラメータ
   * @param  lp   LIKEパラメータ
   * @param  np   除外パラメータ
   * @param  maxRecordeCount 検索上限件数
   * @return Arrayで取得したレコード
   */
  public <T, T2> ArrayList<T2> select(T keyDto, Class<T2> resultDto, SortParameter sp, LikeParameter lp, NotParameter np, int maxRecordeCount) {
    return this.select(keyDto, resultDto, sp, lp, np, null, maxRecordeCount);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @param  sp   ソートパラメータ
   * @param  lp   LIKEパラメータ
   * @param  np   除外パラメータ
   * @param  op   ORパラメータ
   * @param  maxRecordeCount 検索上限件数
   * @return Arrayで取得したレコード
   */
  public <T, T2> ArrayList<T2> select(T keyDto, Class<T2> resultDto, SortParameter sp, LikeParameter lp, NotParameter np, OrParameter op, int maxRecordeCount) {
    SQLDocument sd = this.buildSelectSql(keyDto, sp, lp, np, op);
    StatementManager db = statementManagerMap.get(currentConnectionIndex);
    return db.selectPreparedSQL(sd, resultDto, maxRecordeCount);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @return Arrayで取得したレコード
   */
  public <T> ArrayList<T> select(T keyDto, LikeParameter lp) {
    return this.select(keyDto, (Class<T>) keyDto.getClass(), null, lp, null, null, FrameWorkOrmSetting.maxRecord);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @return Arrayで取得したレコード
   */
  public <T> ArrayList<T> select(T keyDto, LikeParameter lp, int maxRecordCount) {
    return this.select(keyDto, (Class<T>) keyDto.getClass(), null, lp, null, null, maxRecordCount);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @return Arrayで取得したレコード
   */
  public <T> ArrayList<T> select(T keyDto, OrParameter op) {
    return this.select(keyDto, (Class<T>) keyDto.getClass(), null, null, null, op, FrameWorkOrmSetting.maxRecord);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @return Arrayで取得したレコード
   */
  public <T> ArrayList<T> select(T keyDto, OrParameter op, int maxRecordCount) {
    return this.select(keyDto, (Class<T>) keyDto.getClass(), null, null, null, op, maxRecordCount);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @return Arrayで取得したレコード
   */
  public <T, T2> ArrayList<T2> select(T keyDto, Class<T2> resultDto, LikeParameter lp) {
    return this.select(keyDto, resultDto, null, lp, null, null, FrameWorkOrmSetting.maxRecord);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @return Arrayで取得したレコード
   */
  public <T, T2> ArrayList<T2> select(T keyDto, Class<T2> resultDto, LikeParameter lp, int maxRecordCount) {
    return this.select(keyDto, resultDto, null, lp, null, null, maxRecordCount);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @return Arrayで取得したレコード
   */
  public <T, T2> ArrayList<T2> select(T keyDto, Class<T2> resultDto, OrParameter op) {
    return this.select(keyDto, resultDto, null, null, null, op, FrameWorkOrmSetting.maxRecord);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @return Arrayで取得したレコード
   */
  public <T, T2> ArrayList<T2> select(T keyDto, Class<T2> resultDto, OrParameter op, int maxRecordCount) {
    return this.select(keyDto, resultDto, null, null, null, op, maxRecordCount);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @return Arrayで取得したレコード
   */
  public <T> ArrayList<T> select(T keyDto, SortParameter sp, LikeParameter lp) {
    return this.select(keyDto, (Class<T>) keyDto.getClass(), sp, lp, null, null, FrameWorkOrmSetting.maxRecord);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @return Arrayで取得したレコード
   */
  public <T> ArrayList<T> select(T keyDto, SortParameter sp, LikeParameter lp, NotParameter np) {
    return this.select(keyDto, (Class<T>) keyDto.getClass(), sp, lp, np, null, FrameWorkOrmSetting.maxRecord);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @return Arrayで取得したレコード
   */
  public <T> ArrayList<T> select(T keyDto, SortParameter sp, LikeParameter lp, NotParameter np, OrParameter op) {
    return this.select(keyDto, (Class<T>) keyDto.getClass(), sp, lp, np, op, FrameWorkOrmSetting.maxRecord);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @return Arrayで取得したレコード
   */
  public <T, T2> ArrayList<T2> select(T keyDto, Class<T2> resultDto, SortParameter sp, LikeParameter lp) {
    return this.select(keyDto, resultDto, sp, lp, null, null, FrameWorkOrmSetting.maxRecord);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @param  sp   ソートパラメータ
   * @param  maxRecordCount 検索上限件数
   * @return Arrayで取得したレコード
   */
  public <T> ArrayList<Map<String, String>> selectMap(T keyDto, SortParameter sp, int maxRecordCount) {
    SQLDocument sd = this.buildSelectSql(keyDto, sp, null, null, null);
    StatementManager db = statementManagerMap.get(currentConnectionIndex);
    return db.selectPreparedSQLMap(sd, maxRecordCount);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0
   * 
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @return Arrayで取得したレコード
   */
  public <T> ArrayList<Map<String, String>> selectMap(T keyDto, SortParameter sp) {
    return this.selectMap(keyDto, sp, FrameWorkOrmSetting.maxRecord);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0
   * 
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @return Arrayで取得したレコード
   */
  public <T> ArrayList<Map<String, String>> selectMap(T keyDto) {
    return this.selectMap(keyDto, null, FrameWorkOrmSetting.maxRecord);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @param  sp   ソートパラメータ
   * @param  maxRecordCount 検索上限件数
   * @return Arrayで取得したレコード
   */
  public <T> ArrayList<T> select(T keyDto, SortParameter sp, int maxRecordCount) {
    SQLDocument sd = this.buildSelectSql(keyDto, sp, null, null, null);
    StatementManager db = statementManagerMap.get(currentConnectionIndex);
    return db.selectPreparedSQL(sd, (Class<T>) keyDto.getClass(), maxRecordCount);
  }

  /**
   * 件数の取得
   * 対象DTOのIDに合致するレコード件数を取得するので、
   * データが存在しないときは count == 0;
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @return レコード件数
   */
  public <T> int count(T keyDto) {
    SQLDocument sd = this.buildCountSql(keyDto, null, null, null, null);
    StatementManager db = statementManagerMap.get(currentConnectionIndex);
    return db.selectPreparedCountSQL(sd);
  }

  /**
   * 最大値の取得
   * 対象DTOのIDに合致するレコード最大値を取得するので、
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @return レコード最大値
   */
  public <T, T2> T2 max(T keyDto, String komokuNm, Class<T2> cls) {
    SQLDocument sd = this.buildMaxSql(keyDto, komokuNm, null, null, null, null);
    StatementManager db = statementManagerMap.get(currentConnectionIndex);
    String rtn = db.selectPreparedMaxSQL(sd);
    if (cls.isAssignableFrom(String.class)) {
      return (T2) rtn;
    } else if (cls.isAssignableFrom(BigDecimal.class)) {
      return (T2) StringUtil.toBigDecimal(rtn);
    } else {
      return null;
    }
  }

  /**
   * 最大値の取得
   * 対象DTOのIDに合致するレコード最大値を取得するので、
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @return レコード最大値
   */
  public <T, T2> T2 max(T keyDto, String komokuNm, NotParameter np, Class<T2> cls) {
    SQLDocument sd = this.buildMaxSql(keyDto, komokuNm, null, null, np, null);
    StatementManager db = statementManagerMap.get(currentConnectionIndex);
    String rtn = db.selectPreparedMaxSQL(sd);
    if (cls.isAssignableFrom(String.class)) {
      return (T2) rtn;
    } else if (cls.isAssignableFrom(BigDecimal.class)) {
      return (T2) StringUtil.toBigDecimal(rtn);
    } else {
      return null;
    }
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @return Arrayで取得したレコード
   */
  public <T> ArrayList<T> select(T keyDto) {
    return this.select(keyDto, (Class<T>) keyDto.getClass(), null, null, null, null, FrameWorkOrmSetting.maxRecord);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @param  maxRecordeCount 検索上限件数
   * @return Arrayで取得したレコード
   */
  public <T> ArrayList<T> select(T keyDto, int maxRecordeCount) {
    return this.select(keyDto, (Class<T>) keyDto.getClass(), null, null, null, null, maxRecordeCount);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @return Arrayで取得したレコード
   */
  public <T> ArrayList<T> select(T keyDto, SortParameter sp) {
    return this.select(keyDto, (Class<T>) keyDto.getClass(), sp, null, null, null, FrameWorkOrmSetting.maxRecord);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @return Arrayで取得したレコード
   */
  public <T> ArrayList<T> select(T keyDto, NotParameter np) {
    return this.select(keyDto, (Class<T>) keyDto.getClass(), null, null, np, null, FrameWorkOrmSetting.maxRecord);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @return Arrayで取得したレコード
   */
  public <T> ArrayList<T> select(T keyDto, NotParameter np, int maxRecordeCount) {
    return this.select(keyDto, (Class<T>) keyDto.getClass(), null, null, np, null, maxRecordeCount);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @return Arrayで取得したレコード
   */
  public <T, T2> ArrayList<T2> select(T keyDto, Class<T2> resultDto, SortParameter sp) {
    return this.select(keyDto, resultDto, sp, null, null, null, FrameWorkOrmSetting.maxRecord);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @return Arrayで取得したレコード
   */
  public <T, T2> ArrayList<T2> select(T keyDto, Class<T2> resultDto, NotParameter np) {
    return this.select(keyDto, resultDto, null, null, np, null, FrameWorkOrmSetting.maxRecord);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @return Arrayで取得したレコード
   */
  public <T, T2> ArrayList<T2> select(T keyDto, Class<T2> resultDto, NotParameter np, int maxRecordeCount) {
    return this.select(keyDto, resultDto, null, null, np, null, maxRecordeCount);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0<br>
   * 関連テーブルは再帰的に検索
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @param  sp  ソートパラメータ(順番指定)
   * @param  lp  LIKEパラメータ
   * @param  np  除外パラメータ
   * @param  op  ORパラメータ
   * @param  maxRecordeCount 検索上限件数
   * @param  kaisou 取得する関連テーブルの階層
   * @return Arrayで取得したレコード
   */
  public <T> ArrayList<T> selectWithRelation(T keyDto, SortParameter sp, LikeParameter lp, NotParameter np, OrParameter op, int maxRecordeCount, int kaisou) {
    EntityManager<T> em = new EntityManager<T>(keyDto);
    em.buildRelation();
    AutoSelectSQLBuilder<T> sb = new AutoSelectSQLBuilder<T>(em);
    sb.setKaisou(kaisou); // 取得する関連テーブルの階層
    SQLDocument sd = sb.build(sp, lp, np, op);
    StatementManager db = statementManagerMap.get(currentConnectionIndex);
    return db.selectPreparedSQL(sd, (Class<T>) keyDto.getClass(), maxRecordeCount);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0<br>
   * 関連テーブルは再帰的に検索
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @param  sp  ソートパラメータ(順番指定)
   * @param  lp  LIKEパラメータ
   * @param  np  除外パラメータ
   * @param  kaisou 取得する関連テーブルの階層
   * @return Arrayで取得したレコード
   */
  public <T> ArrayList<T> selectWithRelation(T keyDto, SortParameter sp, LikeParameter lp, NotParameter np, int kaisou) {
    return this.selectWithRelation(keyDto, sp, lp, np, null, FrameWorkOrmSetting.maxRecord, kaisou);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0<br>
   * 関連テーブルは再帰的に検索
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @param  sp  ソートパラメータ(順番指定)
   * @param  lp  LIKEパラメータ
   * @param  kaisou 取得する関連テーブルの階層
   * @return Arrayで取得したレコード
   */
  public <T> ArrayList<T> selectWithRelation(T keyDto, SortParameter sp, LikeParameter lp, int kaisou) {
    return this.selectWithRelation(keyDto, sp, lp, null, null, FrameWorkOrmSetting.maxRecord, kaisou);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0<br>
   * 関連テーブルは再帰的に検索
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @param  sp  ソートパラメータ(順番指定)
   * @param  kaisou 取得する関連テーブルの階層
   * @return Arrayで取得したレコード
   */
  public <T> ArrayList<T> selectWithRelation(T keyDto, SortParameter sp, int kaisou) {
    return this.selectWithRelation(keyDto, sp, null, null, null, FrameWorkOrmSetting.maxRecord, kaisou);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを全件取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは size() == 0<br>
   * 関連テーブルは再帰的に検索
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @param  kaisou 取得する関連テーブルの階層
   * @return Arrayで取得したレコード
   */
  public <T> ArrayList<T> selectWithRelation(T keyDto, int kaisou) {
    return this.selectWithRelation(keyDto, null, null, null, null, FrameWorkOrmSetting.maxRecord, kaisou);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを１レコード取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは null<br>
   * 関連テーブルは再帰的に検索
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @param  sp  ソートパラメータ(順番指定)
   * @param  lp  LIKEパラメータ
   * @param  np  除外パラメータ
   * @param  op  ORパラメータ
   * @param  maxRecordeCount 検索上限件数
   * @param  kaisou 取得する関連テーブルの階層
   * @return 取得したレコード
   */
  public <T> T selectOneWithRelation(T keyDto, SortParameter sp, LikeParameter lp, NotParameter np, OrParameter op, int maxRecordeCount, int kaisou) {
    ArrayList<T> list = this.selectWithRelation(keyDto, sp, lp, np, op, maxRecordeCount, kaisou);
    if (list != null && list.size() >= 1) {
      return list.get(0);
    } else {
      return null;
    }
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを１レコード取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは null<br>
   * 関連テーブルは再帰的に検索
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @param  sp  ソートパラメータ(順番指定)
   * @param  lp  LIKEパラメータ
   * @param  np  除外パラメータ
   * @param  kaisou 取得する関連テーブルの階層
   * @return 取得したレコード
   */
  public <T> T selectOneWithRelation(T keyDto, SortParameter sp, LikeParameter lp, NotParameter np, int kaisou) {
    return this.selectOneWithRelation(keyDto, sp, lp, np, null, FrameWorkOrmSetting.maxRecord, kaisou);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを１レコード取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは null<br>
   * 関連テーブルは再帰的に検索
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @param  sp  ソートパラメータ(順番指定)
   * @param  lp  LIKEパラメータ
   * @param  kaisou 取得する関連テーブルの階層
   * @return 取得したレコード
   */
  public <T> T selectOneWithRelation(T keyDto, SortParameter sp, LikeParameter lp, int kaisou) {
    return this.selectOneWithRelation(keyDto, sp, lp, null, null, FrameWorkOrmSetting.maxRecord, kaisou);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを１レコード取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは null<br>
   * 関連テーブルは再帰的に検索
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @param  sp  ソートパラメータ(順番指定)
   * @param  kaisou 取得する関連テーブルの階層
   * @return 取得したレコード
   */
  public <T> T selectOneWithRelation(T keyDto, SortParameter sp, int kaisou) {
    return this.selectOneWithRelation(keyDto, sp, null, null, null, FrameWorkOrmSetting.maxRecord, kaisou);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを１レコード取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは null<br>
   * 関連テーブルは再帰的に検索
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @param  kaisou 取得する関連テーブルの階層
   * @return 取得したレコード
   */
  public <T> T selectOneWithRelation(T keyDto, int kaisou) {
    return this.selectOneWithRelation(keyDto, null, null, null, null, FrameWorkOrmSetting.maxRecord, kaisou);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを１レコード取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは null
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @return 取得したレコード
   */
  public <T, T2> T2 selectOne(T keyDto, Class<T2> resultDto) {
    return this.selectOne(keyDto, resultDto, null, null, null, null, FrameWorkOrmSetting.maxRecord);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを１レコード取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは null
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @return 取得したレコード
   */
  public <T, T2> T2 selectOne(T keyDto, Class<T2> resultDto, NotParameter np) {
    return this.selectOne(keyDto, resultDto, null, null, np, null, FrameWorkOrmSetting.maxRecord);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを１レコード取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは null
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @return 取得したレコード
   */
  public <T, T2> T2 selectOne(T keyDto, Class<T2> resultDto, OrParameter op) {
    return this.selectOne(keyDto, resultDto, null, null, null, op, FrameWorkOrmSetting.maxRecord);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを１レコード取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは null
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @return 取得したレコード
   */
  public <T> T selectOne(T keyDto) {
    return this.selectOne(keyDto, (Class<T>) keyDto.getClass(), null, null, null, null, FrameWorkOrmSetting.maxRecord);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを１レコード取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは null
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @return 取得したレコード
   */
  public <T> T selectOne(T keyDto, NotParameter np) {
    return this.selectOne(keyDto, (Class<T>) keyDto.getClass(), null, null, np, null, FrameWorkOrmSetting.maxRecord);
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを１レコード取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは null
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @return 取得したレコード
   */
  public <T> T selectOne(T keyDto, OrParameter op) {
    return this.selectOne(keyDto, (Class<T>) keyDto.getClass(), null, null, null, op, FrameWorkOrmSetting.maxRecord);
  }

  /**
   * 独自に組み立てられたSQL文を使って検索を行う
   *
   * @param sql 実行するSQL文
   * @param resultDto 結果を格納するDTO
   * @param conditionDtos 検索条件(可変なのでOrParameterなどでも良い)
   * @return 検索結果
   */
  public <T> T executeOnePreparedQuery(String sql, Class<T> resultDto, Object... conditionDtos) {
    List<T> list =  this.executePreparedQuery(sql, resultDto, FrameWorkOrmSetting.maxRecord, conditionDtos);
    if (list != null && list.size() >= 1) {
      return list.get(0);
    } else {
      return null;
    }
  }

  /**
   * 検索（対象DTOのIDに合致するレコードを１レコード取得）<br>
   * 検索したレコードのListを取得するので、
   * データがないときは null
   *
   * @param  keyDto   検索条件DTO(IDがセットされているもの)
   * @param  sp   ソートパラメータ
   * @param  lp   LIKEパラメータ
   * @param  np   除外パラメータ
   * @param  op   ORパラメータ
   * @param  maxRecordeCount 検索上限件数
   * @return 取得したレコード
   */
  public <T, T2> T2 selectOne(T keyDto, Class<T2> resultDto, SortParameter sp, LikeParameter lp, NotParameter np, OrParameter op, int  maxRecordeCount) {
    List<T2> list = this.select(keyDto, resultDto, sp, lp, np, op, maxRecordeCount);
    if (list != null && list.size() >= 1) {
      return list.get(0);
    } else {
      return null;
    }
  }

  //: 処理系メソッド : ================================================//

  /**
   * 新規レコード追加
   *
   * @param valueDto 追加するレコード
   * @param <T> 追加するエンティティDTO
   * @return 成功True
   */
  public <T> boolean insert(T valueDto) {

    this.setAutoValues(valueDto, AutoSetType.INSERT);

    EntityManager<T> em = new EntityManager<T>(valueDto);

    AutoInsertSQLBuilder<T> aisb = new AutoInsertSQLBuilder<T>(em);
    SQLDocument sql = aisb.build();

    // SQL実行
    StatementManager db = statementManagerMap.get(currentConnectionIndex);
    return db.updatePreparedSQL(sql); // True:成功の時
  }

  /**
   * レコード更新
   *
   * @param updateDto 更新するエンティティDTO
   * @param conditionDto 更新条件DTO
   * @param <T> 更新DTO型
   * @param <T2> 更新条件DTO型
   * @return 成功True
   */
  public <T, T2> boolean update(T updateDto, T2 conditionDto) {
    return this.commonUpdate(updateDto, conditionDto, false, null, null, null);
  }

  /**
   * レコード更新
   *
   * @param updateDto 更新するエンティティDTO
   * @param conditionDto 更新条件DTO
   * @param lp LikeParameter
   * @param <T> 更新DTO型
   * @param <T2> 更新条件DTO型
   * @return 成功True
   */
  public <T, T2> boolean update(T updateDto, T2 conditionDto, LikeParameter lp) {
    return this.commonUpdate(updateDto, conditionDto, false, lp, null, null);
  }

  /**
   * レコード更新
   *
   * @param updateDto 更新するエンティティDTO
   * @param conditionDto 更新条件DTO
   * @param np NotParameter
   * @param <T> 更新DTO型
   * @param <T2> 更新条件DTO型
   * @return 成功True
   */
  public <T, T2> boolean update(T updateDto, T2 conditionDto, NotParameter np) {
    return this.commonUpdate(updateDto, conditionDto, false, null, np, null);
  }

  /**
   * レコード更新
   *
   * @param updateDto 更新するエンティティDTO
   * @param conditionDto 更新条件DTO
   * @param op OrParameter
   * @param <T> 更新DTO型
   * @param <T2> 更新条件DTO型
   * @return 成功True
   */
  public <T, T2> boolean update(T updateDto, T2 conditionDto, OrParameter op) {
    return this.commonUpdate(updateDto, conditionDto, false, null, null, op);
  }

  /**
   * レコード更新
   * IDが未指定(null)のものに対しては自動で条件に加える
   *
   * @param updateDto 更新するエンティティDTO
   * @param <T> 更新DTO型
   * @return 成功True
   */
  public <T> boolean update(T updateDto) {
    Object conditionDto = ReflectUtil.newInstance(updateDto.getClass());
    ReflectUtil.copy(updateDto, conditionDto, true);
    return this.update(updateDto, conditionDto);
  }

  /**
   * レコード更新
   * IDが未指定(null)のものに対しては自動で条件に加える
   *
   * @param updateDto 更新するエンティティDTO
   * @param lp LikeParameter
   * @param <T> 更新DTO型
   * @return 成功True
   */
  public <T> boolean update(T updateDto, LikeParameter lp) {
    Object conditionDto = ReflectUtil.newInstance(updateDto.getClass());
    ReflectUtil.copy(updateDto, conditionDto, true);
    return this.update(updateDto, conditionDto, lp);
  }

  /**
   * レコード更新
   * IDが未指定(null)のものに対しては自動で条件に加える
   *
   * @param updateDto 更新するエンティティDTO
   * @param np NotParameter
   * @param <T> 更新DTO型
   * @return 成功True
   */
  public <T> boolean update(T updateDto, NotParameter np) {
    Object conditionDto = ReflectUtil.newInstance(updateDto.getClass());
    ReflectUtil.copy(updateDto, conditionDto, true);
    return this.update(updateDto, conditionDto, np);
  }

  /**
   * レコード更新
   * IDが未指定(null)のものに対しては自動で条件に加える
   *
   * @param updateDto 更新するエンティティDTO
   * @param op OrParameter
   * @param <T> 更新DTO型
   * @return 成功True
   */
  public <T> boolean update(T updateDto, OrParameter op) {
    Object conditionDto = ReflectUtil.newInstance(updateDto.getClass());
    ReflectUtil.copy(updateDto, conditionDto, true);
    return this.update(updateDto, conditionDto, op);
  }

  /**
   * レコード削除
   * 全フィールド一致を条件に設定
   *
   * @param deleteDto 削除対象のレコード
   * @param <T> 削除するエンティティDTO型
   * @return 成功True
   */
  public <T> boolean delete(T deleteDto) {
    return this.commonDelete(deleteDto, false, false, null, null, null);
  }

  /**
   * レコード削除
   * 未マッピングフィールドも含めて全フィールド一致を条件に設定
   *
   * @param deleteDto 削除対象のレコード
   * @param <T> 削除するエンティティDTO型
   * @return 成功True
   */
  public <T> boolean deleteEx(T deleteDto) {
    return this.commonDelete(deleteDto, true, false, null, null, null);
  }

  /**
   * レコード削除
   * ID項目一致を条件に設定
   *
   * @param deleteDto 削除対象のレコード
   * @param <T> 削除するエンティティDTO型
   * @return 成功True
   */
  public <T> boolean deleteByKey(T deleteDto) {
    return this.commonDelete(deleteDto, false, true, null, null, null);
  }

  /**
   * レコード削除
   * 未マッピングフィールドも含めてID項目一致を条件に設定
   *
   * @param deleteDto 削除対象のレコード
   * @param <T> 削除するエンティティDTO型
   * @return 成功True
   */
  public <T> boolean deleteByKeyEx(T deleteDto) {
    return this.commonDelete(deleteDto, true, true, null, null, null);
  }

  /**
   * レコード更新
   * 未マッピングフィールドも含めて更新の際にセット・条件の使用元となる
   *
   * @param updateDto 更新するエンティティDTO
   * @param conditionDto 更新条件DTO
   * @param <T> 更新DTO型
   * @param <T2> 更新条件DTO型
   * @return 成功True
   */
  public <T, T2> boolean updateEx(T updateDto, T2 conditionDto) {
    return this.commonUpdate(updateDto, conditionDto, true, null, null, null);
  }

  /**
   * レコード更新<br>
   * 未マッピングフィールドも含めて更新の際にセット・条件の使用元となる<br>
   * ID未指定(null)条件を自動で追加
   *
   * @param updateDto 更新するエンティティDTO
   * @param <T> 更新DTO型
   * @return 成功True
   */
  public <T> boolean updateEx(T updateDto) {
    Object conditionDto = ReflectUtil.newInstance(updateDto.getClass());
    ReflectUtil.copy(updateDto, conditionDto, true);
    return this.updateEx(updateDto, conditionDto);
  }

  /**
   * レコード更新
   *
   * @param updateDto 更新するエンティティDTO
   * @param conditionDto 更新条件DTO
   * @param exclusion 未マッピングフィールド使用フラグ
   * @param <T> 更新DTO型
   * @param <T2> 更新条件DTO型
   * @return 成功True
   */
  private <T, T2> boolean commonUpdate(T updateDto, T2 conditionDto, boolean exclusion, LikeParameter lp, NotParameter np, OrParameter op) {

    this.setAutoValues(updateDto, AutoSetType.UPDATE);

    EntityManager<T> em = new EntityManager<T>(updateDto);
    EntityManager<T2> em2 = new EntityManager<T2>(conditionDto);

    AutoUpdateSQLBuilderBase<T, T2> ausb = null;
    if (exclusion) {
      ausb = new AutoUpdateSQLBuilderEx<T, T2>(em);
    } else {
      ausb = new AutoUpdateSQLBuilder<T, T2>(em);
    }

    SQLDocument sql = ausb.build(em2, lp, np, op);

    // SQL実行
    StatementManager db = statementManagerMap.get(currentConnectionIndex);
    return db.updatePreparedSQL(sql); // True:成功の時
  }

  /**
   * レコード削除
   *
   * @param deleteDto 削除対象のエンティティDTO
   * @param exclusion 未マッピングフィールド使用フラグ
   * @param byKey ID項目のみを条件にするフラグ
   * @param <T> 削除するエンティティDTO型
   * @return 成功True
   */
  private <T> boolean commonDelete(T deleteDto, boolean exclusion, boolean byKey, LikeParameter lp, NotParameter np, OrParameter op) {

    EntityManager<T> em = new EntityManager<T>(deleteDto);

    AutoDeleteSQLBuilderBase<T> adsb = null;
    if (exclusion) {
      adsb = new AutoDeleteSQLBuilderEx<T>(em);
    } else {
      adsb = new AutoDeleteSQLBuilder<T>(em);
    }

    adsb.setDeleteByKey(byKey);

    SQLDocument sql = adsb.build(em, lp, np, op);

    // SQL実行
    StatementManager db = statementManagerMap.get(currentConnectionIndex);
    return db.updatePreparedSQL(sql); // True:成功の時
  }

  //: 直接SQL実行系メソッド : ================================================//

  /**
   * 独自に組み立てられたSQL文を使って検索を行う
   *
   * @param sql 実行するSQL文
   * @param resultDto 結果を格納するDTO
   * @return 検索結果
   */
  public <T> ArrayList<T> executeQuery(String sql, Class<T> resultDto) {
    return this.executeQuery(sql, resultDto, FrameWorkOrmSetting.maxRecord);
  }

  /**
   * 独自に組み立てられたSQL文を使って検索を行う
   *
   * @param sql 実行するSQL文
   * @param resultDto 結果を格納するDTO
   * @return 検索結果
   */
  public <T> T executeOneQuery(String sql, Class<T> resultDto) {
    ArrayList<T> list =  this.executeQuery(sql, resultDto, FrameWorkOrmSetting.maxRecord);
    if (list != null && list.size() >= 1) {
      return list.get(0);
    } else {
      return null;
    }
  }

  /**
   * 独自に組み立てられたSQL文を使って検索を行う
   *
   * @param sql 実行するSQL文
   * @param resultDto 結果を格納するDTO
   * @param maxRecordCount 上限件数
   * @return 検索結果
   */
  public <T> ArrayList<T> executeQuery(String sql, Class<T> resultDto, int maxRecordCount) {
    StatementManager sm = statementManagerMap.get(currentConnectionIndex);
    return sm.selectSQL(sql, resultDto, maxRecordCount);
  }

  /**
   * 独自に組み立てられたSQL文を使って検索を行う
   * countで使用する
   *
   * @param sql 実行するSQL文
   * @return 検索結果件数
   */
  public int executeQueryCount(String sql) {
    // SELECTカラム部分を　count へ変換
    StatementManager sm = statementManagerMap.get(currentConnectionIndex);
    return sm.selectCountSQL(SelectSqlUtil.createCountSQL(sql));
  }

  /**
   * 独自に組み立てられたSQL文を使って検索を行う
   *
   * @param sql 実行するSQL文
   * @return 検索結果
   */
  public List<Map<String, String>> executeQueryMap(String sql) {
    return executeQueryMap(sql, FrameWorkOrmSetting.maxRecord);
  }

  /**
   * 独自に組み立てられたSQL文を使って検索を行う
   *
   * @param sql 実行するSQL文
   * @param maxRecordCount 上限件数
   * @return 検索結果
   */
  public List<Map<String, String>> executeQueryMap(String sql, int maxRecordCount) {
    StatementManager sm = statementManagerMap.get(currentConnectionIndex);
    return sm.selectSQLMap(sql, maxRecordCount);
  }

  /**
   * 独自に組み立てられたSQL文を使って検索を行う
   *
   * @param sql 実行するSQL文
   * @param resultDto 結果を格納するDTO
   * @param conditionDtos 検索条件(可変なのでOrParameterなどでも良い)
   * @return 検索結果
   */
  public <T> ArrayList<T> executePreparedQuery(String sql, Class<T> resultDto, Object... conditionDtos) {
    return this.executePreparedQuery(sql, resultDto, FrameWorkOrmSetting.maxRecord, conditionDtos);
  }

  /**
   * 独自に組み立てられたSQL文を使って検索を行う
   * countで使用する
   *
   * @param sql 実行するSQL文
   * @param conditionDtos 検索条件(可変なのでOrParameterなどでも良い)
   * @return 検索結果件数
   */
  public int executePreparedQueryCount(String sql, Object... conditionDtos) {

    // チェック
    if (ArrayUtil.isEmpty(conditionDtos)) {
      throw new CodingMissException("検索条件オブジェクトの指定無しでは正常に動作しません");
    }

    SQLDocument sd = new SQLDocument();
    sd.addConditionDto(conditionDtos);
    sd.setSql(SelectSqlUtil.createCountSQL(sql));

    // 検索実行
    StatementManager db = statementManagerMap.get(currentConnectionIndex);
    return db.selectPreparedCountSQL(sd);
  }

  /**
   * 独自に組み立てられたSQL文を使って検索を行う
   *
   * @param sql 実行するSQL文
   * @param resultDto 結果を格納するDTO
   * @param maxRecordCount 上限件数
   * @param conditionDtos 検索条件(可変なのでOrParameterなどでも良い)
   * @return 検索結果
   */
  public <T> ArrayList<T> executePreparedQuery(String sql, Class<T> resultDto, int maxRecordCount, Object... conditionDtos) {

    // チェック
    if (ArrayUtil.isEmpty(conditionDtos)) {
      throw new CodingMissException("検索条件オブジェクトの指定無しでは正常に動作しません");
    }

    SQLDocument sd = new SQLDocument();
    sd.addConditionDto(conditionDtos);
    sd.setSql(sql);

    // 検索実行
    StatementManager db = statementManagerMap.get(currentConnectionIndex);
    return db.selectPreparedSQL(sd, resultDto, maxRecordCount);
  }

  
  /**
   * 独自に組み立てられたSQL文と検索条件から、実行されるSQL文を作成する<br>
   * SQLの作成結果の確認に使用可能
   *
   * @param sql 実行するSQL文
   * @param conditionDtos 検索条件
   * @return 作成されたSQL文
   */
  public String createExecutePreparedQuerySQL(String sql, Object ...conditionDtos) {
    // チェック
    if (ArrayUtil.isEmpty(conditionDtos)) {
      throw new CodingMissException("検索条件オブジェクトの指定無しでは正常に作成されません。");
    }
    SQLDocument sd = new SQLDocument();
    sd.addConditionDto(conditionDtos);
    sd.setSql(sql);
    // SQL文作成
    StatementManager db = statementManagerMap.get(currentConnectionIndex);
    return db.createSelectPreparedSQL(sd);
  }
  
  /**
   * 独自に組み立てられたSQL文を使って検索を行う
   *
   * @param sql 実行するSQL文
   * @param maxRecordCount 上限件数
   * @param conditionDtos 検索条件(可変なのでOrParameterなどでも良い)
   * @return 検索結果
   */
  public List<Map<String, String>> executePreparedQueryMap(String sql, int maxRecordCount, Object... conditionDtos) {

    // チェック
    if (ArrayUtil.isEmpty(conditionDtos)) {
      throw new CodingMissException("検索条件オブジェクトの指定無しでは正常に動作しません");
    }

    SQLDocument sd = new SQLDocument();
    sd.addConditionDto(conditionDtos);
    sd.setSql(sql);

    // 検索実行
    StatementManager db = statementManagerMap.get(currentConnectionIndex);
    return db.selectPreparedSQLMap(sd, maxRecordCount);
  }

  /**
   * 独自に組み立てられたSQL文を使って検索を行う
   *
   * @param sql 実行するSQL文
   * @param maxRecordCount 上限件数
   * @param conditionDtos 検索条件(可変なのでOrParameterなどでも良い)
   * @return 検索結果
   */
  public Map<String, String> executeOnePreparedQueryMap(String sql, int maxRecordCount, Object... conditionDtos) {
    // 1件取得する。
    List<Map<String, String>> list = executePreparedQueryMap(sql, maxRecordCount, conditionDtos);
    if (list != null && list.size() > 0) {
      return list.get(0);
    } else {
      return new HashMap<String, String>();
    }
  }

  /**
   * 独自に組み立てられたSQL文を使って検索を行う
   *
   * @param sql 実行するSQL文
   * @param conditionDtos 検索条件(可変なのでOrParameterなどでも良い)
   * @return 検索結果
   */
  public Map<String, String> executeOnePreparedQueryMap(String sql, Object... conditionDtos) {
    return executeOnePreparedQueryMap(sql, FrameWorkOrmSetting.maxRecord, conditionDtos);
  }

  /**
   * 独自に組み立てられたSQL文を使って検索を行う
   *
   * @param sql 実行するSQL文
   * @param conditionDtos 検索条件(可変なのでOrParameterなどでも良い)
   * @return 検索結果
   */
  public List<Map<String, String>> executePreparedQueryMap(String sql, Object... conditionDtos) {
    return executePreparedQueryMap(sql, FrameWorkOrmSetting.maxRecord, conditionDtos);
  }

  /**
   * 独自に組み立てられたSQL文を使って更新を行う
   *
   * @param sql 実行するSQL文
   */
  public boolean execute(String sql) {
    // SQL実行
    StatementManager db = statementManagerMap.get(currentConnectionIndex);
    return db.updateSQL(sql); // True:成功の時
  }

  /**
   * 独自に組み立てられたSQL文を使って更新を行う
   *
   * @param sql 実行するSQL文
   * @param conditionDtos 検索条件(可変なのでOrParameterなどでも良い)
   */
  public boolean executePrepared(String sql, Object... conditionDtos) {

    // チェック
    if (ArrayUtil.isEmpty(conditionDtos)) {
      throw new CodingMissException("検索条件オブジェクトの指定無しでは正常に動作しません");
    }

    SQLDocument sd = new SQLDocument();
    sd.addConditionDto(conditionDtos);
    sd.setSql(sql);

    // SQL実行
    StatementManager db = statementManagerMap.get(currentConnectionIndex);
    return db.updatePreparedSQL(sd); // True:成功の時
  }

  //: 一般系メソッド : ================================================//

  /**
   * トランザクション開始
   *
   */
  public void beginTransaction() {
    Collection<Integer> collection = statementManagerMap.keySet();
    for (Integer key : collection) {
      StatementManager manager = statementManagerMap.get(key);
      manager.autoCommitOFF();
    }
  }

  /**
   * コミット
   *
   */
  public void commit() {

    Collection<Integer> collection = statementManagerMap.keySet();
    for (Integer key : collection) {
      StatementManager manager = statementManagerMap.get(key);
      Logger.sql("コミットしました。");
      manager.commit();
    }
  }

  /**
   * ロールバック
   *
   */
  public void rollback() {

    Collection<Integer> collection = statementManagerMap.keySet();
    for (Integer key : collection) {
      StatementManager manager = statementManagerMap.get(key);
      Logger.sql("ロールバックしました。");
      manager.rollback();
    }
  }

  /**
   * 接続先の変更
   * 
   * デフォルトは最初の１。
   * 接続先を複数定義した場合に途中でこの値を変更し、接続先を変更する場合に使用します。
   * @param  currentDbAccessIndex
   */
  public void changeCurrentConnection(int currentDbAccessIndex) {
    if (statementManagerMap != null) {
      if (currentDbAccessIndex <= statementManagerMap.size()) {
        currentConnectionIndex = currentDbAccessIndex;
      } else {
        throw new DataBaseAccessException("指定されたインデックスのデータベース設定は存在しません(INDEX：" + currentDbAccessIndex);
      }
    } else {
      throw new DataBaseAccessException("指定されたインデックスのデータベース設定は存在しません(INDEX：" + currentDbAccessIndex);
    }
  }

  /**
   * 接続を開放する
   * プールを利用している接続はプールへ返却し、それ以外は切断する
   * 
   */
  public void free() {

    if (statementManagerMap == null) {
      return;
    }

    Collection<Integer> collection = statementManagerMap.keySet();
    for (Integer key : collection) {
      StatementManager manager = statementManagerMap.get(key);
      JdbcSetting setting = FrameWorkOrmSetting.getJdbcSetting(key);
      if (setting.jdbcPoolSize > 0) {
        ConnectionPool.freeDBAccess(
          manager,
          setting.jdbcDriver,
          setting.jdbcUrl,
          setting.jdbcUser);
      } else {
        manager.disconnect();
      }
    }
  }

  /**
   * 接続先がプールを利用している場合、そのプールをCLOSEする
   * プールを利用していない接続は切断する
   *
   */
  public void disconnectAll() {

    if (statementManagerMap == null) {
      return;
    }

    Collection<Integer> collection = statementManagerMap.keySet();
    JdbcSetting setting = null;
    StatementManager manager = null;

    for (Integer key : collection) {
      manager = statementManagerMap.get(key);
      setting = FrameWorkOrmSetting.getJdbcSetting(key);
      if (setting.jdbcPoolSize > 0) {
        ConnectionPool.freeAllDBAccess(
          setting.jdbcDriver,
          setting.jdbcUrl,
          setting.jdbcUser);
      } else {
        manager.disconnect();
      }
    }
  }

  public Connection getConnection() {
    if (statementManagerMap == null) {
      return null;
    }
    StatementManager sm = statementManagerMap.get(currentConnectionIndex);
    if (sm == null) {
      return null;
    } else {
      return sm.getConnection();
    }
  }

  //: 内部処理 : ================================================//

  /**
   * 検索SQL（対象DTOのIDに合致するレコードを全件取得）のSQL文の生成
   *
   * @param  keyDto    検索条件DTO(IDがセットされているもの)
   * @return 生成したSQL
   */
  private <T> SQLDocument buildSelectSql(T keyDto, SortParameter sp, LikeParameter lp, NotParameter np, OrParameter op) {
    EntityManager<T> em = new EntityManager<T>(keyDto);
    AutoSelectSQLBuilder<T> sb = new AutoSelectSQLBuilder<T>(em);
    SQLDocument sd = sb.build(sp, lp, np, op);
    return sd;
  }

  /**
   * 件数取得SQL（対象DTOのIDに合致するレコードの件数）のSQL文の生成
   *
   * @param  keyDto    検索条件DTO(IDがセットされているもの)
   * @return 生成したSQL
   */
  private <T> SQLDocument buildCountSql(T keyDto, SortParameter sp, LikeParameter lp, NotParameter np, OrParameter op) {
    EntityManager<T> em = new EntityManager<T>(keyDto);
    AutoCountSQLBuilder<T> sb = new AutoCountSQLBuilder<T>(em);
    SQLDocument sd = sb.build(sp, lp, np, op);
    return sd;
  }

  /**
   * 最大値取得SQL（対象DTOのIDに合致するレコードの項目最大値）のSQL文の生成
   *
   * @param  keyDto    検索条件DTO(IDがセットされているもの)
   * @param  komokuNm  最大値を取得する項目名
   * @return 生成したSQL
   */
  private <T> SQLDocument buildMaxSql(T keyDto, String komokuNm, SortParameter sp, LikeParameter lp, NotParameter np, OrParameter op) {
    EntityManager<T> em = new EntityManager<T>(keyDto);
    AutoMaxSQLBuilder<T> sb = new AutoMaxSQLBuilder<T>(em);
    sb.setKomokuNm(komokuNm);
    SQLDocument sd = sb.build(sp, lp, np, op);
    return sd;
  }

  /**
   * 登録日時・登録ユーザ、更新日時・更新ユーザの自動設定
   * @param entity 設定対象のエンティティ
   * @param type 自動設定の種類(INSERTの場合は登録項目も設定)
   */
  public <T> void setAutoValues(T entity, AutoSetType type) {
    Calendar cal = Calendar.getInstance(); // デフォルト・タイムゾーンの現在の日時で初期化します
    Date date = new Date(cal.getTimeInMillis());
    Time time = new Time(cal.getTimeInMillis());
    if (type.equals(AutoSetType.INSERT)) {
      ReflectUtil.setFieldValue(entity, FrameWorkOrmSetting.registDate, date, true, false);
      ReflectUtil.setFieldValue(entity, FrameWorkOrmSetting.registTime, time, true, false);
      ReflectUtil.setFieldValue(entity, FrameWorkOrmSetting.registUser, registUser, true, false);
    }
    ReflectUtil.setFieldValue(entity, FrameWorkOrmSetting.updateDate, date, true, false);
    ReflectUtil.setFieldValue(entity, FrameWorkOrmSetting.updateTime, time, true, false);
    ReflectUtil.setFieldValue(entity, FrameWorkOrmSetting.updateUser, registUser, true, false);
  }

  public String getRegistUser() {
    return registUser;
  }

  /**
   * 新規レコード追加
   * 
   * @param listEntity 追加するレコードのリスト
   * @return 成功True
   */
  public boolean insert(List listEntity) {
    List<EntityManager> listEm = new ArrayList<EntityManager>();
    for (int i = 0; i < listEntity.size(); i++) {
      this.setAutoValues(listEntity.get(i), AutoSetType.INSERT);
      listEm.add(new EntityManager(listEntity.get(i)));
    }

    StatementManager db = statementManagerMap.get(currentConnectionIndex);

    LumpInsertSQLBuilder lisb = new LumpInsertSQLBuilder(listEm);
    SQLDocument sql = lisb.build(db);

    // SQL実行
    return db.updatePreparedSQL(sql); // True:成功の時
  }

  public int getCurrentConnectionIndex() {
    return currentConnectionIndex;
  }
}
