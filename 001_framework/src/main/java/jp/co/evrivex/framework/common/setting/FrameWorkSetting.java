/*
 * Holds the framework configuration as public static fields. A static initialiser fills them
 * through SettingLoader under the framework's basic system id the first time the class is used.
 * Loggers, erasers and message lookup read these fields directly; for example, logFolder, logName
 * and logFileEraseNumberOfFiles drive log file naming and deletion. Any field the loader does not
 * set keeps the Java default of null, false or 0.
 */
package jp.co.evrivex.framework.common.setting;

import jp.co.evrivex.framework.common.constant.FrameworkConst;

/**
 *
 * システム定数クラス.
 */
public class FrameWorkSetting {

	/**
	 * ソース基本パス.
	 */
	public static String basePackage;
	/**
	 * 画面IDHeader.
	 */
	public static String displayIdPrefix;

	/**
	 * ログイン画面ショートカット.
	 */
	public static String loginShortcut;

	/**
	 * ログ有無.
	 */
	public static boolean logger;

	/**
	 * ログファイル利用log4j区分.
	 */
	public static boolean log4j;

	/**
	 * ログネーミングルール.
	 */
	public static String logName;
	/**
	 * ログフォルダー名.
	 */
	public static String logFolder;

	/**
	 * ログアーカイブフォルダ
	 */
	public static String logArchiveFolder;

	/**
	 * ログの出力レベル.
	 */
	public static String logLevel;

	/**
	 * ログバッフアーサイズ.
	 */
	public static int logBufSize;

	/**
	 * バッフアー使用.
	 */
	public static boolean logBufFlag;

	/**
	 * カレンダー日付区切り.
	 */
	public static String dateSeparator;

	/**
	 * 時間区切り.
	 */
	public static String timeSeparator;

	/**
	 * メッセージ格納ディレクトリ.
	 */
	public static String messageFile;
	/**
	 * JDBCプール数数.
	 */
	public static int jdbcPoolSize;

	/**
	 * システム符号.
	 */
	public static String systemEncode;

	/**
	 * 汎用DAO.
	 */
	public static String commonDao;

	/**
	 * 改行コード.
	 */
	public static String lineFeed;

	/**
	 * ログ生成パターン.
	 */
	public static String logFileCreateType;

	/**
	 * ファイル消し込み基準サイズ.
	 */
	public static long logFileEraseSize;

	/**
	 * ログファイル数\u3001消し込み範囲:ログフォルダのファイル数<br>
	 * 例、1が残し数設定の場合、ログフォルダのファイル数が1を超える場合、1のみ残しする、多い分は、削除.
	 */
	public static int logFileEraseNumberOfFiles;

	/**
	 * ログ保存日数.
	 */
	public static int logFileHoldDays;

	/**
	 * ログファイル削除ルール1.
	 */
	public static boolean logFileEraseType1;
	/**
	 * ログファイル削除ルール2.
	 */
	public static boolean logFileEraseType2;

	/**
	 * 利用言語ロケール.
	 */
	public static String language;

	static {
		// This runs once, when the class is initialised, so the first read of any field triggers
		// loading before the value is returned. Which fields receive values is decided inside
		// SettingLoader.
		SettingLoader.load(FrameWorkSetting.class, FrameworkConst.FRAME_WORK_BASIC_SYSTEM_ID);
	}
}
