package jp.co.evrivex.framework.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;

/**
 * ファイル関連ユーティリティクラスです。<br>
 *
 */
public class FileUtil {

	/**
	 * コンストラクタ
	 *
	 */
	private FileUtil(){super();}

	/**
	 * ファイルコピー<br>
	 * 成功：true、失敗：false
	 * @param fromPath
	 * @param toPath
	 * @return
	 */
	public static boolean copy(String fromPath, String toPath) {

		FileInputStream fis = null;
		FileOutputStream fos = null;
		try{
			fis = new FileInputStream(fromPath);
			fos = new FileOutputStream(toPath);

			// transferTo may move fewer bytes than asked, so it is repeated until the whole file is copied.
			long size = fis.getChannel().size();
			for (long pos = 0; pos < size; ) pos += fis.getChannel().transferTo(pos, size - pos, fos.getChannel());
		}catch (Exception e){
			e.printStackTrace();
			return false;
		}finally{
			try{
				// fos is closed in the same try, so if closing fis throws, fos is left unclosed.
				if(fis != null) fis.close();
				if(fos != null) fos.close();
			}catch(Exception ex) {}
		}
	    return true;
	}

	/**
	 * ファイル移動<br>
	 * 成功：true、失敗：false
	 * @param fromPath
	 * @param toPath
	 * @return
	 */
	public static boolean move(String fromPath, String toPath) {
		if(!copy(fromPath, toPath)) return false;
	    File fromFile = new File(fromPath);
	    // The source is deleted only after a successful copy; if the delete fails, false is
	    // returned and both files remain.
	    return fromFile.delete();
	}

	/**
	 * 指定ディレクトリのファイルリストを取得します。
	 * 取得条件：ファイル名に.xmlを含むファイル（大文字小文字区別なし）
	 *
	 * @param dir
	 * @return
	 */
	public static File[] getXmlFiles(String dir) {
		File baseDir = new File(dir);
		// A path that is not a directory gives null, not an empty array.
		if(!baseDir.isDirectory()) return null;

		File[] files = baseDir.listFiles( new FilenameFilter(){
			@Override
			public boolean accept(File dir, String name) {
				if(StringUtil.isEmpty(name)) return false;
				// ".xml" may appear anywhere in the name, so "a.xml.bak" also matches.
				if(name.toLowerCase().indexOf(".xml") > -1) return true;
				return false;
			}
		});
		return files;
	}

	/**
	 * ファイル名に使用できない文字を数字（1～9）に変換します。<br>
	 * 変換対象文字：
	 * ・ダブルクォーテーション(")→1
	 * ・アスタリスク(*)→2
	 * ・スラッシュ(/)→3
	 * ・コロン(:)→4
	 * ・不等号(<)→5
	 * ・不等号(>)→6
	 * ・クエスチョンマーク(?)→7
	 * ・バックスラッシュ(\)→8
	 * ・縦棒(|)→9
	 *
	 * @param fileName ファイル名
	 * @return 変換後ファイル名
	 */
	public static String toFileName(String fileName) {
		// null and "" are returned unchanged.
		if(StringUtil.isEmpty(fileName)) return fileName;
		fileName = fileName.replace('"' , '1');
		fileName = fileName.replace('*' , '2');
		fileName = fileName.replace('/' , '3');
		fileName = fileName.replace(':' , '4');
		fileName = fileName.replace('<' , '5');
		fileName = fileName.replace('>' , '6');
		fileName = fileName.replace('?' , '7');
		fileName = fileName.replace('\\', '8');
		fileName = fileName.replace('|' , '9');
		return fileName;
	}
}
