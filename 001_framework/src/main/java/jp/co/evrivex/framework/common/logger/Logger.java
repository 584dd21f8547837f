/*
 * Static logging facade: each level method checks the configured logLevel, then sends the message
 * to this framework's own log files when FrameWorkSetting.logger is set and to log4j when
 * FrameWorkSetting.log4j is set. On the file path, logWrite rebuilds the file creator and eraser
 * from settings for every entry. It then either writes the entry at once (create file, open,
 * write, close, erase old files) or buffers it in logList and flushes the whole buffer once more
 * than logBufSize entries are held. A shutdown hook flushes the rest at exit. logWriter, logList
 * and the creator fields are shared static state guarded by the Logger.class monitor.
 */
package jp.co.evrivex.framework.common.logger;

import java.util.ArrayList;
import java.util.List;

import jp.co.evrivex.framework.common.setting.FrameWorkSetting;
import jp.co.evrivex.framework.common.util.DateUtil;
import jp.co.evrivex.framework.common.util.StringUtil;

public final class Logger {

    // log4jロガー
    private static org.apache.log4j.Logger log4Jlogger = org.apache.log4j.Logger.getLogger(Logger.class);

    /** ログレベル：T */
    public static final String LEVEL_TRACE = "T";
    /** ログレベル：D*/
    public static final String LEVEL_DEBUG = "D";
    /** ログレベル：E*/
    public static final String LEVEL_ERROR = "E";
    /** ログレベル：F*/
    public static final String LEVEL_FATAL = "F";
    /** ログレベル：W*/
    public static final String LEVEL_WARNING = "W";
    /** ログレベル：I*/
    public static final String LEVEL_INFO = "I";

    /** バッファに一時保存されるログList */
    protected static List<Object> logList = new ArrayList<Object>();

    // 終了時、バッファに残ったログを出力する
    static {
        // logWriter is declared further down, but the hook reads it only when it runs at JVM exit,
        // after class initialization has assigned it. Old files are not erased here.
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                // This is the same monitor as the static synchronized logging methods, so the
                // final flush cannot interleave with an entry being buffered.
                synchronized (Logger.class) {
                    if (logList.isEmpty()) {
                        return;
                    }
                    // A fresh creator and path are set before fileGenerate, so the remaining
                    // entries go to the file named for the moment of exit.
                    logFileCreator = new LogFileCreatorFactory().createInstance();
                    logWriter.setLogFilePath(FrameWorkSetting.logFolder + logFileCreator.fileNaming());
                    logFileCreator.fileGenerate();
                    logWriter.open();
                    for (int i = 0; i < logList.size(); i++) {
                        logWriter.write(logList.get(i));
                        // LogWriter.write skips strings that are blank after trim, so this adds
                        // nothing when lineFeed is only whitespace. Buffered strings already end
                        // with lineFeed from logWrite(String, String).
                        logWriter.write(FrameWorkSetting.lineFeed);
                    }
                    logWriter.close();
                    logList = new ArrayList<Object>();
                }
            }
        });
    }

    // コンストラクタ
    private Logger() {

    }

    /**
     * ログ出力用メソッド
     *
     * @return 無
     */
    public static synchronized void debug(String log) {
        // Example: with logLevel "i", isDebug is false and nothing is written here, while info,
        // warning, error and fatal calls pass. A logLevel matching none of the six letters turns
        // off every level, fatal included.
        if (isDebug()) {
            if (isLogger()) {
                logWrite(log,LEVEL_DEBUG);
            }
            if (isLog4j()) {
                log4Jlogger.debug(log);
            }
        }
    }

    /**
     * ログ出力用メソッド
     *
     * @return 無
     */
    public static synchronized void info(String log) {
        if (isInfo()) {
            if (isLogger()) {
                logWrite(log,LEVEL_INFO);
            }
            if (isLog4j()) {
                log4Jlogger.info(log);
            }
        }
    }

    /**
     * ログ出力用メソッド
     *
     * @return 無
     */
    public static synchronized void warning(String log) {
        if (isWarning()) {
            if (isLogger()) {
                logWrite(log,LEVEL_WARNING);
            }
            if (isLog4j()) {
                log4Jlogger.warn(log);
            }
        }
    }

    /**
     * ログ出力用メソッド
     *
     * @return 無
     */
    public static synchronized void error(String log) {
        if (isError()) {
            if (isLogger()) {
                logWrite(log,LEVEL_ERROR);
            }
            if (isLog4j()) {
                log4Jlogger.error(log);
            }
        }
    }

    /**
     * ログ出力用メソッド
     *
     * @return 無
     */
    public static synchronized void fatal(String log) {
        if (isFatal()) {
            if (isLogger()) {
                logWrite(log,LEVEL_FATAL);
            }
            if (isLog4j()) {
                log4Jlogger.fatal(log);
            }
        }

    }

    /**
     * ログ出力用メソッド
     *
     * @return 無
     */
    public static synchronized void fatal(String log,Throwable e) {
        // The message and the throwable become two separate entries. Without buffering, each entry
        // opens, writes and closes the file in turn.
        if (isFatal()) {
            if (isLogger()) {
                logWrite(log,LEVEL_FATAL);
                logWrite(e);
            }
            if (isLog4j()) {
                log4Jlogger.fatal(log, e);
            }
        }
    }

    /**
     * ログ出力用メソッド
     *
     * @return 無
     */
    public static synchronized void trace(String log) {
        if (isTrace()) {
            if (isLogger()) {
                logWrite(log,LEVEL_TRACE);
            }
            if (isLog4j()) {
                log4Jlogger.trace(log);
            }
        }
    }

    /**
     * ログ出力用メソッド
     *
     * @return 無
     */
    public static synchronized void sql(String log) {
             // Goes straight to log4j at info level, regardless of logLevel,
             // FrameWorkSetting.logger and FrameWorkSetting.log4j.
             log4Jlogger.info(log);
    }

    public static boolean isLogger() {
        return FrameWorkSetting.logger;
    }


    public static boolean isLog4j() {
        return FrameWorkSetting.log4j;
    }
    
    /**
     * ログレベルがFATALかどうかを確認するメソッド。
     * ログレベルがFATAL以上の場合、true。
     * @return true/false
     */
    public static boolean isFatal() {
        // True for any of the six known letters: FATAL is the least verbose level, so every valid
        // setting enables it.
        if (LEVEL_TRACE.equalsIgnoreCase(FrameWorkSetting.logLevel)
                ||LEVEL_DEBUG.equalsIgnoreCase(FrameWorkSetting.logLevel)
                ||LEVEL_INFO.equalsIgnoreCase(FrameWorkSetting.logLevel)
                ||LEVEL_WARNING.equalsIgnoreCase(FrameWorkSetting.logLevel)
                ||LEVEL_ERROR.equalsIgnoreCase(FrameWorkSetting.logLevel)
                ||LEVEL_FATAL.equalsIgnoreCase(FrameWorkSetting.logLevel)
                ) {
            return true;
        }
        return false;
    }
    /**
     * ログレベルがERRORかどうかを確認するメソッド。
     * ログレベルがERROR以上の場合、true。
     * @return true/false
     */
    public static boolean isError() {
        // Each check lists its own level and every more verbose one. ERROR passes for T, D, I, W
        // and E, but not for F.
        if (LEVEL_TRACE.equalsIgnoreCase(FrameWorkSetting.logLevel)
                ||LEVEL_DEBUG.equalsIgnoreCase(FrameWorkSetting.logLevel)
                ||LEVEL_INFO.equalsIgnoreCase(FrameWorkSetting.logLevel)
                ||LEVEL_WARNING.equalsIgnoreCase(FrameWorkSetting.logLevel)
                ||LEVEL_ERROR.equalsIgnoreCase(FrameWorkSetting.logLevel)
                ) {
            return true;
        }
        return false;
    }
    /**
     * ログレベルがDEBUGかどうかを確認するメソッド。
     * ログレベルがDEBUG以上の場合、true。
     * @return true/false
     */
    public static boolean isDebug() {
        if (LEVEL_TRACE.equalsIgnoreCase(FrameWorkSetting.logLevel)
                ||LEVEL_DEBUG.equalsIgnoreCase(FrameWorkSetting.logLevel)
                ) {
            return true;
        }
        return false;
    }
    /**
     * ログレベルがTRACEかどうかを確認するメソッド。
     * ログレベルがTRACEの場合、true。
     * @return true/false
     */
    public static boolean isTrace() {
        if (LEVEL_TRACE.equalsIgnoreCase(FrameWorkSetting.logLevel)
                ) {
            return true;
        }
        return false;
    }
    /**
     * ログレベルがWARNINGかどうかを確認するメソッド。
     * ログレベルがWARNING以上の場合、true。
     * @return true/false
     */
    public static boolean isWarning() {
        if (LEVEL_TRACE.equalsIgnoreCase(FrameWorkSetting.logLevel)
                ||LEVEL_DEBUG.equalsIgnoreCase(FrameWorkSetting.logLevel)
                ||LEVEL_INFO.equalsIgnoreCase(FrameWorkSetting.logLevel)
                ||LEVEL_WARNING.equalsIgnoreCase(FrameWorkSetting.logLevel)
                ) {
            return true;
        }
        return false;
    }

    /**
     * ログレベルがINFOかどうかを確認するメソッド。
     * ログレベルがINFO以上の場合、true。
     * @return true/false
     */
    public static boolean isInfo() {
        if (LEVEL_TRACE.equalsIgnoreCase(FrameWorkSetting.logLevel)
                ||LEVEL_DEBUG.equalsIgnoreCase(FrameWorkSetting.logLevel)
                ||LEVEL_INFO.equalsIgnoreCase(FrameWorkSetting.logLevel)
                ) {
            return true;
        }
        return false;
    }

    /** 現在のログ */
    protected static final LogWriter logWriter = new LogWriter(FrameWorkSetting.logFolder + FrameWorkSetting.logName);

    /** ログファイル生成Factory */
    protected static LogFileCreatorFactory logFileCreatorFactory;
    
    /** ログファイル削除 Factory */
    protected static FileEraserFactory fileEraserFactory;

    /** ログファイル生成object　 fileGenerate *
     *  日時 ./サイズ
     */
    protected static LogFileCreator logFileCreator;
    
    /** ログファイル削除 削除件数 ./期限*/
    protected static FileEraser fileEraser;

    /** 更新日付によるファイル削除 */
    protected static FileModifyDateEraser fileSizeEraser;
    
    /**
     * 　ログ書き込み
     * @param log ログ内容
     * @param level ログレベル
     */
    private static void logWrite(String log,String level) {
        // Entries that StringUtil.isEmpty reports as empty are dropped before the prefix is added.
        if(StringUtil.isEmpty(log)){
            return;
        }
        // The line layout is [yyyy/MM/dd HH:mm:ss](level)(thread id)message followed by lineFeed.
        // For example, a debug message "start" from thread 1 gives [timestamp](D)(1)start.
        logWrite(getPrefix()+"("+level+")"+"("+Thread.currentThread().getId()+")"+log+FrameWorkSetting.lineFeed);

    }
    
    /**
     * 　例外書き込み
     * @param e 例外
     */
    private static void logWrite(Throwable e) {
        // The cast picks the Object overload; without it, this call would resolve to
        // logWrite(Throwable) again and recurse without end.
        logWrite((Object)e);

    }
    
    /**
     * 　ログ書き込み
     * @param e ログ内容（文字列または例外）
     */
    private static void logWrite(Object e) {
        if(e == null){
            return;
        }

        //　ログ生成Factoryインスタンス生成
        logFileCreatorFactory = new LogFileCreatorFactory();
        // A new creator for every entry means the file name is worked out again from current
        // settings and the clock, so daily or monthly rollover needs no extra step.
        logFileCreator = logFileCreatorFactory.createInstance();
        //　ログ削除Factoryインスタンス生成
        fileEraserFactory = new FileEraserFactory();
        // The eraser is chosen afresh for every entry too. It runs after each unbuffered write and
        // after each buffer flush.
        fileEraser = fileEraserFactory.createInstance();
        
        
        // logwriterインスタンスの設定
        logWriter.setLogFilePath(FrameWorkSetting.logFolder + logFileCreator.fileNaming());

        // ログバッファを行わない場合
        if (!FrameWorkSetting.logBufFlag) {

            // ログファイル作成
            logFileCreator.fileGenerate();
            // ログファイルを初期化する。
            logWriter.open();
            // ログを出力する。
            logWriter.write(e);
            // ログ終了。
            logWriter.close();
            // ログファイル削除
            fileEraser.FileErase();

            // ログバッファを利用する場合
        } else if (FrameWorkSetting.logBufFlag) {
            // Buffered entries reach disk after more than logBufSize have been collected, or when
            // the program ends.
            logList.add(e);
            // ログバッファのサイズが上限を超えた場合、ログを出力する。
            if (logList.size() > FrameWorkSetting.logBufSize) {
                // Callers already hold this monitor through the static synchronized methods, and
                // Java monitors are reentrant. Example: with logBufSize 100, the flush happens
                // when the 101st entry arrives, and all 101 go into one file opened once.
                synchronized (Logger.class) {

                    // ログファイル作成
                    logFileCreator.fileGenerate();
                    // ログファイルを初期化する。
                    logWriter.open();
                    // ログ出力
                    for (int i = 0; i < logList.size(); i++) {

                        // Strings and Throwables are written in the order they were added, and
                        // each Throwable's stack trace also goes to standard error.
                        logWriter.write(logList.get(i));

                        logWriter.write(FrameWorkSetting.lineFeed);

                    }
                    // The file handle is released before the list is replaced and the eraser
                    // selects old files.
                    logWriter.close();
                    // ログList初期化
                    logList = new ArrayList<Object>();
                    // ログファイル削除
                    fileEraser.FileErase();
                }
            }
        }


    }
    
    /**
     * 　ログ時間ヘッド▼
     * @return String
     */
    private static String getPrefix(){
        // The timestamp text comes from DateUtil.getNow with the given pattern and is wrapped in
        // square brackets.
        StringBuffer sb = new StringBuffer();        
        sb.append("[");
        sb.append(DateUtil.getNow("yyyy/MM/dd HH:mm:ss"));
        sb.append("]");
        return sb.toString();
    }
}
