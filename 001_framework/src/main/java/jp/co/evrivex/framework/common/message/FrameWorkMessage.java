package jp.co.evrivex.framework.common.message;

/**
 *
 * フレームワークのメッセージ(文言とレベル).
 */
public class FrameWorkMessage {

	/** メッセージ */
	private String msg;

	/** レベル（2:エラー 3:ワーニング） */
	private int level;

	/**
	 * メッセージを取得する.
	 *
	 * @return メッセージ
	 */
	public String getMsg() {
		return msg;
	}

	/**
	 * メッセージを設定する.
	 *
	 * @param msg メッセージ
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * レベルを取得する.
	 *
	 * @return レベル
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * レベルを設定する.
	 *
	 * @param level レベル
	 */
	public void setLevel(int level) {
		this.level = level;
	}
}
