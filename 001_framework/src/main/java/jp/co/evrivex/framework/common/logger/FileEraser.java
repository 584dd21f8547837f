/*
 * Disposes of the old log files that a subclass selects in fileEraseCheck. With logFileEraseType2
 * set they are deleted; otherwise they are moved into logArchiveFolder, which is created first
 * when missing. FileErase is the entry point and runs the check once per call.
 */
package jp.co.evrivex.framework.common.logger;

import java.io.File;
import java.util.List;

import jp.co.evrivex.framework.common.setting.FrameWorkSetting;

/**
 * ログファイル削除
 *
 */
public abstract class FileEraser {

	/** カレントフォルダ */
	protected File currentFolder;

	/**
	 * ログファイル削除
	 */
	public void FileErase(){
		List<File> deleteFileList = fileEraseCheck();
		if(FrameWorkSetting.logFileEraseType2){
			// 削除対象ファイルを削除
			if(deleteFileList != null){
				for(File deleteFile : deleteFileList){
					deleteFile.delete();
				}
		    }
			
		}else{
	    	// アーカイブフォルダを作成してファイルを移動
		    if(deleteFileList != null && deleteFileList.size() != 0){
		    	File dest = null;
		    	// The archive folder is created only when there is something to move. mkdir makes
		    	// just the last path level, so its parent must already exist.
		    	CreateFolder();
		    	// 削除対象ファイルをアーカイブフォルダに移動
		    	for(File deleteFile : deleteFileList){
		    		// The target is built by string concatenation and keeps the file's own name,
		    		// so logArchiveFolder must end with a separator. A failed rename leaves the
		    		// file where it was, and the loop continues.
		    		dest = new File(FrameWorkSetting.logArchiveFolder+deleteFile.getName());
		    		deleteFile.renameTo(dest);
		    	}
		    }
		}
	}

	/**
	 * アーカイブフォルダ作成
	 */
	private void CreateFolder() {

		currentFolder = new File(FrameWorkSetting.logArchiveFolder);

		if(!currentFolder.exists()){

			try {

				currentFolder.mkdir();

				

			} catch (Throwable e) {

				e.printStackTrace();

			}

		}

	}
	/**
	 * ログファイル削除チェック
	 */
	protected abstract List<File> fileEraseCheck();
}
