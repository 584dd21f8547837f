/*
 * Holds ORM-wide settings in static fields, along with a table of JDBC connection settings. All of
 * it is filled once, when the class is first initialized. The static block reads connection sets
 * from the "jdbc" resource bundle under indexes 1, 2, 3 and so on, stopping at the first index
 * that fails to load. It then calls SettingLoader with the ORM system id, which fills the static
 * fields.
 */
package jp.co.evrivex.framework.orm.setting;

import java.util.HashMap;
import java.util.Map;

import jp.co.evrivex.framework.common.constant.FrameworkConst;
import jp.co.evrivex.framework.common.setting.SettingLoader;

public class FrameWorkOrmSetting{
	/**
	 * 登録日付の項目名
	 */
	public static String registDate;
	/**
	 * 登録時間の項目名
	 */
	public static String registTime;
	/**
	 * 更新日付の項目名
	 */
	public static String updateDate;
	/**
	 * 更新時間の項目名
	 */
	public static String updateTime;
	/**
	 * 登録ユーザー名の項目名
	 */
	public static String registUser;
	/**
	 * 更新ユーザー名の項目名
	 */
	public static String updateUser;
	/**
	 * select文で取得する最大レコード数
	 */
	public static int maxRecord;
	/**
	 * tableの値を空白をnullに変更して更新するか
	 */
	public static boolean blankToNull;
	/**
	 * 取得したnull値を空白に変更して取得するか
	 */
	public static boolean nullToBlank;
	/**
	 * Keyed by the decimal string of the 1-based index, so set 1 is stored under "1".
	 */
	protected static Map<String, JdbcSetting> jdbcSettingMap = new HashMap<String, JdbcSetting>();
	static {
		JdbcSetting ret;
		int index = 1;
		// Loading stops at the first missing or incomplete set; if sets 1 and 3 exist but 2 does
		// not, only set 1 is loaded.
		while((ret = JdbcSetting.loadIndexValue(index, "jdbc")) != null){
			jdbcSettingMap.put(String.valueOf(index), ret);
			index++;
		}
		SettingLoader.load(FrameWorkOrmSetting.class, FrameworkConst.FRAME_WORK_ORM_SYSTEM_ID);
	}
	/**
	 * Returns null for any index outside 1 to getJdbcSettingCount().
	 */
	public static JdbcSetting getJdbcSetting(int index){
		return jdbcSettingMap.get(String.valueOf(index));
	}
	public static int getJdbcSettingCount(){
		return jdbcSettingMap.size();
	}
}
