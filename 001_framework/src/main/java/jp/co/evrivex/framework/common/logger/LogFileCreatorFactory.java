/*
 * Chooses how log files roll over from logFileCreateType. A positive number is a size limit in
 * millions of bytes; otherwise "M" selects monthly files and anything else selects daily
 * date-named files.
 */
package jp.co.evrivex.framework.common.logger;

import jp.co.evrivex.framework.common.setting.FrameWorkSetting;
import jp.co.evrivex.framework.common.util.StringUtil;

public class LogFileCreatorFactory {
	
	/**
	 * Decimal megabytes: a setting of 10 gives a limit of 10,000,000 bytes.
	 */
	private static final long mega = 1000 * 1000;

	public LogFileCreator createInstance() {
            long size = StringUtil.toLong(FrameWorkSetting.logFileCreateType);
            if(size <= 0){
                if(FrameWorkSetting.logFileCreateType.equals("M")){
                    return new DateLogFileCreator("M");
                }else{
                    return new DateLogFileCreator("D");
                }
	    } else {
	        return new SizeLogFileCreator(size * mega);
            }
	}
}
