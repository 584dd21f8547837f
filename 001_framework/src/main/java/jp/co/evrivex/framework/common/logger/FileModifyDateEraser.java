/*
 * Selects log-folder entries for removal by age, for FileEraser.FileErase to delete or archive.
 * Each entry's last-modified day is rendered as yyyyMMdd and passed to DateUtil.compareDays
 * against a limit, which is today shifted back by logFileHoldDays through DateUtil.addDays. An
 * entry is selected when the result is zero or less. The limit is recomputed inside dateCheck for
 * every entry.
 */
package jp.co.evrivex.framework.common.logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.co.evrivex.framework.common.setting.FrameWorkSetting;
import jp.co.evrivex.framework.common.util.DateUtil;

/**
 * ログ削除処理
 *
 */
public class FileModifyDateEraser extends FileEraser {

    /**
     * ログファイル削除チェック
     */
    @Override
    protected List<File> fileEraseCheck() {
        // ログフォルダ　削除対象ファイルリスト
        File currentFolder = new File(FrameWorkSetting.logFolder);
        File[] currentListFiles = currentFolder.listFiles();
        // listFiles returns null when the log folder is missing or is not a directory. The null is
        // passed back, and FileErase then does nothing.
        if (currentListFiles != null) {
            List<File> DeleteFileList = new ArrayList<File>();
            // Every entry is checked, subdirectories included.
            for (File cf : currentListFiles) {
                //update　日付がチェック期間より過ぎる為、削除対象ファイル
                if (dateCheck(cf.lastModified())) {
                    DeleteFileList.add(cf);
                }
            }
            return DeleteFileList;
        }
        return null;
    }
    
    /**
     * 　日付チェック
     * @param fileDate ファイル上次更新日時
     * @return true/false 設定有効日数より過ぎるの場合true
     */
    private boolean dateCheck(long fileDate){
        // 出力対象期間
        String deleteLimit = DateUtil.addDays(DateUtil.getNow("yyyyMMdd"),FrameWorkSetting.logFileHoldDays*-1);
        // ファイル日付設定
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(fileDate);
        //日付編集
        String month = "";
        String date = "";
        // Calendar.MONTH counts from 0, so values below 9 are months 1 to 9 and need a leading
        // zero: 8 becomes "09", while 9 becomes "10".
        if(c.get(Calendar.MONTH) < 9){
            month = "0"+Integer.toString((c.get(Calendar.MONTH)+1));
        }else{
            month = Integer.toString((c.get(Calendar.MONTH)+1));
        }
        // Days below 10 are padded too, so day 5 gives "05" and the string is eight digits for
        // four-digit years.
        if(c.get(Calendar.DAY_OF_MONTH) < 10){
            date = "0"+Integer.toString(c.get(Calendar.DAY_OF_MONTH));
        }else{
            date = Integer.toString(c.get(Calendar.DAY_OF_MONTH));
        }
        //　ファイル日付
        String modifydate = Integer.toString(c.get(Calendar.YEAR))+month+date;
        if (DateUtil.compareDays(modifydate, deleteLimit) <= 0) {
            return true;
        }
        return false;
    }

}
