package jp.co.evrivex.framework.common.message;

import java.util.List;

import jp.co.evrivex.framework.common.setting.FrameWorkSetting;
import jp.co.evrivex.framework.common.util.StringUtil;

/**
 *
 *説明：メッセージ対応
 */

public class MessageUtil {

	private MessageUtil() {
	}

	/**
	 *
	 * メッセージ取得.
	 *
	 * @param lang 言語リソースID
	 * @param id メッセージID
	 * @param messageKey キー
	 * @param args 引数
	 * @param level レベル
	 * @param subSystemId サブシステムID
	 * @return メッセージ
	 */
	public static FrameWorkMessage getMessage(String lang, String id, String messageKey, String[] args, int level,
			String subSystemId) {

		String msg = getMessage(lang, id, messageKey, args, subSystemId);

		FrameWorkMessage ms = new FrameWorkMessage();
		ms.setMsg(msg);
		ms.setLevel(level);

		return ms;
	}

	/**
	 *
	 * メッセージ取得.
	 *
	 * @param lang
	 *            言語リソースID
	 * @param id
	 *            メッセージID
	 * @param messageKey
	 *            キー
	 * @param subSystemId
	 *            サブシステムID
	 * @return メッセージ
	 */
	public static String getMessage(String lang, String id, String messageKey, String subSystemId) {
		return getMessage(lang, id, messageKey, null, subSystemId);
	}

	/**
	 *
	 * メッセージ取得.(プロテクト)
	 *
	 * @param lang
	 *            言語リソースID
	 * @param id
	 *            メッセージID
	 * @param messageKey
	 *            キー
	 * @param args
	 *            引数配列 (引数値を "$"+index+"$"に設定する).
	 * @param subSystemId
	 *            サブシステムID
	 * @return メッセージ
	 */
	protected static String getMessage(String lang, String id, String messageKey, String[] args, String subSystemId) {

		// 引数もメッセージキーとして変換する
		if (args != null) {
			args = args.clone();
			for (int i = 0; i < args.length; i++) {
				args[i] = getMessage(lang, id, args[i], subSystemId);
			}
		}

		// サブシステム、汎用の順に探し、見つからない場合はキーをそのまま返す
		String msg = Message.get(id, messageKey, lang, args, subSystemId);

		// With a null id, the division falls back to common, so the first two lookups read the
		// same entry.
		if (msg == null || msg.length() < 1) {
			msg = Message.get(messageKey, lang, args, subSystemId);
		}
		if (msg == null || msg.length() < 1) {
			msg = Message.get(id, messageKey, lang, args, null);
		}
		if (msg == null || msg.length() < 1) {
			msg = Message.get(messageKey, lang, args, null);
		}
		if (StringUtil.isEmpty(msg)) {
			msg = messageKey;
		}

		return msg;
	}

	/**
	 *
	 * メッセージ取得.(プロテクト)
	 *
	 * @param messageKey
	 *            メッセージID
	 * @param args
	 *            引数配列 (引数値を "$"+index+"$"に設定する).
	 * @param subSystemId
	 *            サブシステムID
	 * @return メッセージ
	 */
	protected static String getMessage(String messageKey, String[] args, String subSystemId) {
		return getMessage(FrameWorkSetting.language, null, messageKey, args, subSystemId);
	}

	/**
	 *
	 * メッセージ取得.
	 *
	 * @param lang
	 *            言語リソースID
	 * @param messageKey
	 *            メッセージID
	 * @param args
	 *            引数配列 (引数値を "$"+index+"$"に設定する).
	 * @return メッセージ
	 */
	public static String getMessage(String lang, String messageKey, String[] args) {
		return getMessage(lang, null, messageKey, args, null);
	}

	/**
	 *
	 * メッセージ取得.
	 *
	 * @param lang
	 *            言語リソースID
	 * @param messageKey
	 *            メッセージID
	 * @param subSystemId
	 *            サブシステムID
	 * @return メッセージ
	 */
	public static String getMessage(String lang, String messageKey, String subSystemId) {
		return getMessage(lang, null, messageKey, null, subSystemId);
	}

	/**
	 * メッセージ複数取得
	 *
	 * @param lang
	 *            言語リソースID
	 * @param id
	 *            メッセージID
	 * @param messageKey
	 *            キー
	 * @param subSystemId
	 *            サブシステムID
	 * @return メッセージ
	 */
	public static String[] getMessages(String lang, String id, String[] messageKey, String subSystemId) {
		if (messageKey == null) {
			return null;
		}
		// Output keeps the input order and length; a null input gives null, not an empty array.
		String[] ret = new String[messageKey.length];
		for (int i = 0; i < messageKey.length; i++) {
			ret[i] = getMessage(lang, id, messageKey[i], subSystemId);
		}
		return ret;
	}

	/**
	 * メッセージリストに追加.(重複をチェック)
	 *
	 * @param messageList
	 *            メッセージリスト
	 * @param msg
	 *            メッセージ.
	 */
	public static void addMessage(List<FrameWorkMessage> messageList, FrameWorkMessage msg) {
		if (messageList != null) {
			for (FrameWorkMessage m : messageList) {
				// Duplicates are judged by message text only, not by level; msg.getMsg() must not
				// be null.
				if (msg.getMsg().equals(m.getMsg())) {
					return;
				}
			}
			messageList.add(msg);
		} else {
			// This branch is reached only with a null list, so the add here throws
			// NullPointerException.
			messageList.add(msg);
		}
	}

}
