/*
 * One JDBC connection definition, read from a resource bundle whose property names carry a numeric
 * suffix, such as jdbcUrl1 for index 1. loadIndexValue returns null instead of throwing when the
 * bundle or any of the seven keys is missing, or when the pool size is not an integer. That null
 * is what ends the loading loop in the ORM settings.
 */
package jp.co.evrivex.framework.orm.setting;

import java.util.ResourceBundle;

public class JdbcSetting {
	/**
	 * jdbc接続に使用するドライバの絶対パス
	 */
	public String jdbcDriver;
	/**
	 * jdbc接続に使用するurl
	 */
	public String jdbcUrl;
	/**
	 * jdbc接続に使用するユーザー名
	 */
	public String jdbcUser;
	/**
	 * jdbc接続に使用するパスワード
	 */
	public String jdbcPassword;
	/**
	 * jdbc接続に使用するコネクションプールの最大数
	 */
	public int jdbcPoolSize;
	/**
	 * 接続先データベースの種類
	 */
	public String dataBaseType;
	/**
	 * 接続先データベースの文字コード
	 */
	public String dataBaseEncode;
	public static JdbcSetting loadIndexValue(int index, String id){

		ResourceBundle rb;
		JdbcSetting setting = null;
		try {
			rb = ResourceBundle.getBundle(id);
			if(rb == null){
				return null;
			}
			setting = new JdbcSetting();
			setting.jdbcDriver = rb.getString("jdbcDriver"+index);
			setting.jdbcUrl = rb.getString("jdbcUrl"+index);
			setting.jdbcUser = rb.getString("jdbcUser"+index);
			setting.jdbcPassword = rb.getString("jdbcPassword"+index);
			// The pool size must parse as an int, so "10" gives 10; a non-numeric value lands in
			// the catch and the whole set is discarded.
			setting.jdbcPoolSize = Integer.parseInt(rb.getString("jdbcPoolSize"+index));
			setting.dataBaseType = rb.getString("dataBaseType"+index);
			setting.dataBaseEncode = rb.getString("dataBaseEncode"+index);
			return setting;
		} catch (Exception e) {}
		return null;
	}
}
