/*
 * Names log files by the current date, so logging moves to a new file each day with type "D" or
 * each month with type "M". A file is created only when the dated name does not yet exist in the
 * log folder.
 */
package jp.co.evrivex.framework.common.logger;

import java.io.File;

import jp.co.evrivex.framework.common.setting.FrameWorkSetting;
import jp.co.evrivex.framework.common.util.DateUtil;

/**
 * 日付によって作成するログファイル。
 */
public class DateLogFileCreator extends LogFileCreator {

	/** ログファイルを日付単位にするか月単位にするかフラグ *
	 *  D=日次 M=月次 
	 */
	private String dateType = "";
	
	public DateLogFileCreator(String dateType){
		this.dateType = dateType;
	}

	@Override

	protected boolean fileGenerateCheck() {

		/* 現在作成中のログファイル */

		File currentFileForDate = new File(FrameWorkSetting.logFolder + fileNaming());
		
		// The path is joined by plain string concatenation, so logFolder must end with a separator
		// for the file to land inside the folder.
		currentFile = currentFileForDate;
		
		return !currentFile.exists();

	}

	@Override
	protected String fileNaming() {
		String logDate = "";
		if(dateType.equals("D")){
			logDate = DateUtil.getNow("yyyyMMdd");
		}else if(dateType.equals("M")){
			logDate = DateUtil.getNow("yyyyMM");
		}
		// With any type other than D or M the date part stays empty, giving logName_.log.
		return FrameWorkSetting.logName+"_"+logDate+".log";
	}

}
