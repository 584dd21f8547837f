/*
 * Picks which files in the configured log folder to delete so that only the newest
 * logFileEraseNumberOfFiles files remain. fileEraseCheck lists the folder, returns null when there
 * is nothing over the limit, and otherwise sorts the files oldest first with the nested comparator
 * and returns the surplus at the front.
 */
package jp.co.evrivex.framework.common.logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import jp.co.evrivex.framework.common.setting.FrameWorkSetting;

/**
 *
 *　説明：システム運用設円に応じて、フォルダ内のファイル削除ロジッククラス
 *             aaa、bbbフォルダを対象とする、残す数量を１０に設定する場合、
 *             指定したディレクトリ内全ファイルを更新日付順にソート、最新の１０ファイル
 *             より多い分は、削除する。
 */

public class NumberOfFilesEraser extends FileEraser {

    /**
     * Sorts ascending by last-modified time, so the oldest file comes first.
     */
    class DataComparator implements Comparator<File> {// ファイル更新日付のコンパレータ
        @Override
        public int compare(File o1, File o2) {
            return Long.compare(o1.lastModified(), o2.lastModified());
        }
    }

    @Override
    protected List<File> fileEraseCheck() {// 削除対象ファイルを求める
        File currentFolder = new File(FrameWorkSetting.logFolder);// 現行処理対象フォルダ
        File[] currentListFiles = currentFolder.listFiles();// 現行処理対象フォルダの内ファイル

        // A null listing means the folder could not be read, and it is treated like a folder
        // within the limit: nothing is deleted.
        if (currentListFiles == null || currentListFiles.length <= FrameWorkSetting.logFileEraseNumberOfFiles) {// 残す数より多くないか
            return null;// 削除しない。
        }
        // 更新日付の古い順に
        Arrays.sort(currentListFiles, new DataComparator());
        List<File> deleteFileList = new ArrayList<File>();
        // Example: 13 files with a limit of 10 gives 3, so the three oldest files are returned.
        int arraySize = currentListFiles.length - FrameWorkSetting.logFileEraseNumberOfFiles;
        // ソートの直後の先頭要素は一番古できたもの。残す数に基づいて、ファイル数-保持ファイル数＝処理対象ファイル数
        for (int i = 0; i < arraySize; i++) {
            deleteFileList.add(currentListFiles[i]);
        }
        return deleteFileList;
    }

}
