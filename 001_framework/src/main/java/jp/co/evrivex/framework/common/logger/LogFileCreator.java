/*
 * Template for producing the current log file. fileGenerate makes sure the log folder exists, asks
 * the subclass through fileGenerateCheck whether a new file is needed, and creates it under the
 * name from fileNaming. It then returns that name. DateLogFileCreator sets currentFile inside its
 * check, and getCurrentFileName reads that field.
 */
package jp.co.evrivex.framework.common.logger;

import java.io.File;
import java.io.IOException;

import jp.co.evrivex.framework.common.setting.FrameWorkSetting;

/**
 * 現在作成中のログファイルを取得し、ログファイルを作成する。
 * 
 */
public abstract class LogFileCreator {

    /** 現在作成中のログファイル */
    protected File currentFile;

    /** ログフォルダ */
    protected File currentFolder;

    /**
     * ログファイルを作成する。
     * 
     * @return 作成したファイル名
     */
    public String fileGenerate() {
        // The folder is created first so that createNewFile below has a parent directory.
        CreateFolder();
        if (fileGenerateCheck()) {
            currentFile = new File(FrameWorkSetting.logFolder, fileNaming());
            try {
                // createNewFile returns false without error when the file already exists.
                currentFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The name is computed again rather than taken from currentFile, so it reflects the clock
        // at this moment.
        return fileNaming();
    }

    /**
     * ログフォルダ作成するメッソド。
     */
    private void CreateFolder() {
        currentFolder = new File(FrameWorkSetting.logFolder);
        // ログフォルダ存在チェックと作成
        if (!currentFolder.exists()) {
            try {
                currentFolder.mkdirs();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /** 現在作成中のログファイルを使用するか、新しいログファイルを作成する必要があるかチェックする。 */
    protected abstract boolean fileGenerateCheck();

    protected abstract String fileNaming();

    /**
     * ログファイルの名前を取得する。
     * 
     * @return ファイル名
     */
    public String getCurrentFileName() {
        // currentFile stays null until fileGenerateCheck has run, and until then this throws
        // NullPointerException.
        return currentFile.getName();
    }
}
