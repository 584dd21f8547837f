/*
 * Chooses the log file name when logs roll over by size. fileGenerateCheck scans the log folder,
 * and if any file is below the size limit it stores that file in the inherited currentFile and
 * reports that no new file is needed. fileNaming calls the check first and either builds a fresh
 * timestamped name or reuses currentFile's name.
 */
package jp.co.evrivex.framework.common.logger;

import java.io.File;

import jp.co.evrivex.framework.common.setting.FrameWorkSetting;
import jp.co.evrivex.framework.common.util.DateUtil;

/**
 *
 * 説明：システム運用設円に応じて、ファイルにサイズに基づくファイル作成ロジッククラス
 */

public class SizeLogFileCreator extends LogFileCreator {

    /**
     * The only constructor always overwrites this value; files shorter than it are reused.
     */
    private long size = 1;// 基準ファイルサイズ

    public SizeLogFileCreator(long size) {
        this.size = size;
    }

    @Override
    protected boolean fileGenerateCheck() {// 新規ファイル作成かどうかチェック
        File currentFolder = new File(FrameWorkSetting.logFolder);// 現行処理対象フォルダ
        File[] currentListFiles = currentFolder.listFiles();// 現行処理対象フォルダの内ファイル
        if (currentListFiles != null) {
            for (File cf : currentListFiles) {
                // listFiles gives no guaranteed order, so whichever file under the limit is met
                // first is the one reused.
                if (cf.length() < size) {// 現行処理対象ログファイルの内の1ファイルのサイズが基準サイズ未満の場合、新規作成しない。
                    currentFile = new File(FrameWorkSetting.logFolder, cf.getName());
                    return false;
                }
            }
            return true;// 全ファイルの内、どれも基準サイズ未満にならない場合、新規作成する。
        }
        return true;// フォルダが取得できない場合
    }

    @Override
    protected String fileNaming() {
        if (fileGenerateCheck()) {// 新規ファイルに基づいてファイル名設定、ログ名_yyyyMMddHHmmss.log
            String logDate = "";
            // The pattern uses HH, a 24-hour clock, so morning and evening names differ.
            logDate = DateUtil.getNow("yyyyMMddHHmmss");
            return FrameWorkSetting.logName + "_" + logDate + ".log";
        }
        // This is only reached after fileGenerateCheck has returned false, which has already set
        // currentFile.
        return currentFile.getName();// 現行処理対象ログファイルの内のファイル名使用
    }

}
