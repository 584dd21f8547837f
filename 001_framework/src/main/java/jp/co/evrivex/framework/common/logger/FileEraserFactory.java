/*
 * Chooses the log cleanup strategy from settings on every call: the age-based FileModifyDateEraser
 * when logFileEraseType1 is true, otherwise NumberOfFilesEraser.
 */
package jp.co.evrivex.framework.common.logger;

import jp.co.evrivex.framework.common.setting.FrameWorkSetting;

/**
 * ログ削除 
 *
 */
public class FileEraserFactory {
    
    /**
     *  ログ削除方式を設定値から判断
     *  @return FileEraser　ログ削除（更新日付/ログ数）
     */
    public FileEraser createInstance() {
        if (FrameWorkSetting.logFileEraseType1) {
            //更新日付による削除が設定されている場合
            return new FileModifyDateEraser();
        } else { 
            // その以外
            return new NumberOfFilesEraser();
        }
    }
}
