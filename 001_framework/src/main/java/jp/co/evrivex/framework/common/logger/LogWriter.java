/*
 * Writes log entries by appending to one file path and echoes each entry to the console. Callers
 * must call open before write and close afterwards. setLogFilePath only changes where the next
 * open goes. If opening fails, printStream is null and writes reach only the console.
 */
package jp.co.evrivex.framework.common.logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;

import jp.co.evrivex.framework.common.setting.FrameWorkSetting;

/**
 * ログ書き込み。
 * 
 */
public class LogWriter {

	/** ファイル存在チェック用ファイル */
	protected File file;
	/** writerインスタンス */
	protected LogWriter single = null;
	/** ログファイルのパス */
	protected String logFilePath;

	/** ファイルとスクリームを繋げる */
	protected FileOutputStream fileOutputStream;

	/** ログ出力プリントストリーム */
	protected PrintStream printStream;

	/**
	 * 新しいインスタンスを生成する。具体的なログファイルパスを渡す。
	 * 
	 * @param logFilePath
	 *            ログファイルのパス
	 */
	public LogWriter(String logFilePath) {
	    this.logFilePath = logFilePath;
	}

	/**
	 * ログファイルを初期化する。
	 */
	public synchronized void open() {
	    try {
            // true opens the file in append mode, so each open/close cycle adds to the existing
            // file instead of truncating it.
            fileOutputStream = new FileOutputStream(logFilePath, true);
            printStream = new PrintStream(fileOutputStream);
	    } catch (IOException e) {
            // The log then goes to the console only.
            printStream = null;
            e.printStackTrace();
	    }
	}

	/**
	 * ログを1行書き込む。
	 * 
	 * @param o
	 *            書き込むログ
	 */
	public void write(Object o) {
		if (o == null) {
			return;
		}

		// A Throwable's stack trace goes to the file and also to standard error through the
		// no-argument printStackTrace.
		if (o instanceof Throwable) {
			Throwable e = (Throwable) o;
			if (printStream != null) {
				e.printStackTrace(printStream);
				printStream.flush();
			}
			e.printStackTrace();
		} else if (o instanceof String) {
			String log = (String) o;
			// Strings that are blank after trim are skipped, so a lone line feed is never written.
			// Objects that are neither String nor Throwable fall through and are ignored.
			if (log == null || log.trim().equals("")) {
				return;
			}
			try {
				if (printStream != null) {
					// getBytes throws UnsupportedEncodingException, an IOException, for an unknown
					// systemEncode name. The entry is then lost for both the file and the console.
					printStream.write(log.getBytes(FrameWorkSetting.systemEncode));
					printStream.flush();
				}
				System.out.print(log);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void writeln(String log) {
	    write(log + "\n");
	}

	/**
	 * 複数のログ文字列を一括で書き込む。
	 * 
	 * @param list
	 *            ログ文字列のList
	 */
	public void write(List<String> list) {
		for (String log : list) {
			write(log);
		}
	}

	/**
	 * ストリームを閉じる。
	 */
	public void close() {
	    if (fileOutputStream != null) {
	        try {
	            fileOutputStream.close();
	            // printStream keeps pointing at the closed stream. PrintStream reports errors
	            // through checkError instead of throwing, so a write before the next open reaches
	            // only the console.
	            printStream.close();
	        } catch (IOException e) {
	        }
	    }
	}

	/**
	 * ログファイルパスを変更する。
	 * 
	 * @param logFilePath
	 *            ログファイルパス
	 */
	public void setLogFilePath(String logFilePath) {
	    this.logFilePath = logFilePath;
	}
}
