/*
 * Static logging facade with the same level checks, buffering and file handling as Logger, but it
 * writes only to this framework's own log files. There is no log4j output, FrameWorkSetting.logger
 * is not consulted, and there is no sql method. It keeps its own logList, logWriter and shutdown
 * hook and guards them with the Logger2.class monitor. Its buffer is therefore flushed separately
 * from Logger's, even though both classes build file paths from the same logFolder and logName
 * settings. Each enabled entry passes through logWrite, which writes it immediately or buffers it
 * until more than logBufSize entries are held.
 */
package jp.co.evrivex.framework.common.logger;

import java.util.ArrayList;
import java.util.List;

import jp.co.evrivex.framework.common.setting.FrameWorkSetting;
import jp.co.evrivex.framework.common.util.DateUtil;
import jp.co.evrivex.framework.common.util.StringUtil;

public final class Logger2 {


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
        // The hook reads logWriter only when it runs at exit, after static initialization has set
        // it, even though the field is declared below.
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                // This shares the Logger2.class monitor with the static synchronized methods, so
                // buffering and this final flush never overlap.
                synchronized (Logger2.class) {
                    if (logList.isEmpty()) {
                        return;
                    }
                    // The path is set from a fresh creator before the file is generated and
                    // opened. Old files are not erased at exit.
                    logFileCreator = new LogFileCreatorFactory().createInstance();
                    logWriter.setLogFilePath(FrameWorkSetting.logFolder + logFileCreator.fileNaming());
                    logFileCreator.fileGenerate();
                    logWriter.open();
                    for (int i = 0; i < logList.size(); i++) {
                        logWriter.write(logList.get(i));
                        // This adds output only if lineFeed has a non-whitespace character, since
                        // LogWriter.write skips blank strings. Each buffered string already ends
                        // with lineFeed.
                        logWriter.write(FrameWorkSetting.lineFeed);
                    }
                    logWriter.close();
                    logList = new ArrayList<Object>();
                }
            }
        });
    }

    // コンストラクタ
    private Logger2() {

    }


    /**
     * ログ出力用メソッド
     *
     * @return 無
     */
    public static synchronized void debug(String log) {
        // Unlike Logger, no logger or log4j flag is checked, so an enabled level always reaches
        // logWrite.
        if (isDebug()) {
            logWrite(log,LEVEL_DEBUG);
        }
    }

    /**
     * ログ出力用メソッド
     *
     * @return 無
     */
    public static synchronized void info(String log) {
        if (isInfo()) {
            logWrite(log,LEVEL_INFO);
        }
    }

    /**
     * ログ出力用メソッド
     *
     * @return 無
     */
    public static synchronized void warning(String log) {
        if (isWarning()) {
            logWrite(log,LEVEL_WARNING);
        }
    }

    /**
     * ログ出力用メソッド
     *
     * @return 無
     */
    public static synchronized void error(String log) {
        if (isError()) {
            logWrite(log,LEVEL_ERROR);
        }
    }

    /**
     * ログ出力用メソッド
     *
     * @return 無
     */
    public static synchronized void fatal(String log) {
        if (isFatal()) {
            logWrite(log,LEVEL_FATAL);
        }

    }

    /**
     * ログ出力用メソッド
     *
     * @return 無
     */
    public static synchronized void fatal(String log,Throwable e) {
        // Two entries result, the formatted message first and then the throwable. In unbuffered
        // mode the file is opened and closed for each.
        if (isFatal()) {
            logWrite(log,LEVEL_FATAL);
            logWrite(e);
        }
    }

    /**
     * ログ出力用メソッド
     *
     * @return 無
     */
    public static synchronized void trace(String log) {
        if (isTrace()) {
            logWrite(log,LEVEL_TRACE);
        }
    }

    /**
     * ログレベルがFATALかどうかを確認するメソッド。
     * ログレベルがFATAL以上の場合、true。
     * @return true/false
     */
    public static boolean isFatal() {
        // Example: logLevel "E" or "e" makes isError and isFatal true and the other four checks
        // false. An unknown letter makes all six false.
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
        // DEBUG also passes when the level is TRACE, the most verbose setting.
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
        // Messages that StringUtil.isEmpty treats as empty produce no entry at all.
        if(StringUtil.isEmpty(log)){
            return;
        }
        // Produces [yyyy/MM/dd HH:mm:ss](level)(thread id)message plus lineFeed; for example, an
        // error "x" from thread 7 gives [timestamp](E)(7)x.
        logWrite(getPrefix()+"("+level+")"+"("+Thread.currentThread().getId()+")"+log+FrameWorkSetting.lineFeed);

    }
    
    /**
     * 　例外書き込み
     * @param e 例外
     */
    private static void logWrite(Throwable e) {
        // Casting to Object selects the general overload; otherwise overload resolution would pick
        // this method again.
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
        // The creator is rebuilt for every entry, so the target file name follows the current
        // clock and logFileCreateType.
        logFileCreator = logFileCreatorFactory.createInstance();
        //　ログ削除Factoryインスタンス生成
        fileEraserFactory = new FileEraserFactory();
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
            // Buffered entries stay in memory until the list holds more than logBufSize of them,
            // or until the shutdown hook runs.
            logList.add(e);
            // ログバッファのサイズが上限を超えた場合、ログを出力する。
            if (logList.size() > FrameWorkSetting.logBufSize) {
                // This is reentrant, because the caller already holds Logger2.class. Example:
                // logBufSize 50 flushes when the 51st entry is added, writing all 51 in one
                // open/close.
                synchronized (Logger2.class) {

                    // ログファイル作成
                    logFileCreator.fileGenerate();
                    // ログファイルを初期化する。
                    logWriter.open();
                    // ログ出力
                    for (int i = 0; i < logList.size(); i++) {

                        logWriter.write(logList.get(i));

                        logWriter.write(FrameWorkSetting.lineFeed);

                    }
                    // The file is closed before logList is replaced and the eraser picks old
                    // files.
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
        // Builds the bracketed timestamp from DateUtil.getNow, the same layout that Logger uses.
        StringBuffer sb = new StringBuffer();        
        sb.append("[");
        sb.append(DateUtil.getNow("yyyy/MM/dd HH:mm:ss"));
        sb.append("]");
        return sb.toString();
    }
}
