/*
 * Looks up message text by division, id and language in XML documents held by MessageLoader, and
 * fills in numbered placeholders. The four-string get builds an XPath against the document chosen
 * for a subsystem and returns the matched attribute value. The other overloads default the
 * division to Common and replace $1$, $2$ and so on with the arguments in order. setMessageDir
 * hands the directory to MessageLoader, which keeps only its first initialisation.
 */
package jp.co.evrivex.framework.common.message;

import jp.co.evrivex.framework.common.util.StringUtil;
import jp.co.evrivex.framework.common.xml.XmlTools;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *
 * メッセージを取得するクラス.
 */
public class Message {

	// ルート
	private static final String TAG_ROOT = "Message";

	// タグ
	private static final String TAG_MSGID = "Id";
	/**
	 * Name of the attribute that holds the message text in each Id element.
	 */
	private static final String ATT_VALUE = "val";

	/**
	 * Division used when a caller gives none or calls an overload without a division.
	 */
	public static final String DIV_COMMON = "Common";// 汎用メッセージ区分

	// システムエラー

	public static final String S0001 = "S0001";
	public static final String S0002 = "S0002";
	public static final String S0003 = "S0003";
	public static final String S0004 = "S0004";
	public static final String S0005 = "S0005";
	public static final String E0001 = "E0001";

	// ユーザビリティ

	public static final String E1001 = "E1001";
	public static final String E1002 = "E1002";
	public static final String E1003 = "E1003";
	public static final String E1004 = "E1004";
	public static final String E1005 = "E1005";
	public static final String E1006 = "E1006";
	public static final String E1007 = "E1007";
	public static final String E1008 = "E1008";
	public static final String E1009 = "E1009";
	public static final String E1010 = "E1010";
	public static final String E1011 = "E1011";
	public static final String E1012 = "E1012";
	public static final String E1013 = "E1013";
	public static final String E1014 = "E1014";
	public static final String E1015 = "E1015";

	// 一覧検索

	public static final String E2001 = "E2001";
	public static final String E2002 = "E2002";
	public static final String E2003 = "E2003";
	public static final String E2004 = "E2004";
	public static final String E2005 = "E2005";
	public static final String E2006 = "E2006";

	// 登録

	public static final String E3001 = "E3001";
	public static final String E3002 = "E3002";
	public static final String E3003 = "E3003";
	public static final String E3004 = "E3004";
	public static final String E3005 = "E3005";
	public static final String E3006 = "E3006";

	// 更新

	public static final String E4001 = "E4001";
	public static final String E4002 = "E4002";
	public static final String E4003 = "E4003";

	// 警告

	public static final String W0001 = "W0001";

	// ヘルプ

	public static final String H0001 = "H0001";
	public static final String H0002 = "H0002";
	public static final String H0003 = "H0003";

	/**
	 *
	 * 初期化.
	 *
	 */
	private Message() {
	}

	/**
	 *
	 * メッセージ格納先を設定する.
	 *
	 * @param dir 格納先ディレクトリ
	 */
	public static void setMessageDir(final String dir) {
		// MessageLoader ignores this call once its map exists, so only the first directory given
		// is ever loaded.
		MessageLoader.init(dir);
	}

	/**
	 * 指定されたIDのメッセージを取得する.
	 *
	 * @param msg_id メッセージのID
	 * @return メッセージ
	 */
	public static synchronized String get(final String sys_div, final String msg_id, final String lang,
			final String subSystemId) {
		String result = "";
		// XML取得
		NodeList nl = XmlTools.getNodeXPath(
				TAG_ROOT + "/" + sys_div + "/" + TAG_MSGID + "-" + msg_id + "-" + lang + "@" + ATT_VALUE,
				MessageLoader.load(subSystemId), false);
		// The path is built from its parts; for example, division Common, id E1001 and lang ja
		// give Message/Common/Id-E1001-ja@val. The text is used only when exactly one node
		// matches, so zero or several matches leave the empty string.
		if (nl.getLength() == 1) {
			Node node = nl.item(0);
			result = node.getNodeValue();
		}
		// getNodeValue can return null, and that is normalised to an empty string so callers can
		// test with isEmpty.
		return (result == null) ? "" : result;
	}

	/**
	 * 指定されたIDのメッセージを取得する.
	 *
	 * @param msg_id メッセージのID
	 * @param args   変換する文字列
	 * @return メッセージ
	 */
	public static synchronized String get(String sys_div, final String msg_id, final String lang, final String[] args,
			final String subSystemId) {
		// An empty or null division falls back to Common.
		if (StringUtil.isEmpty(sys_div)) {
			sys_div = DIV_COMMON;
		}
		String msg = get(sys_div, msg_id, lang, subSystemId);
		// A missing message returns "" before any replacement, so args are ignored in that case.
		if (StringUtil.isEmpty(msg)) {
			return "";
		}
		if (args != null) {
			for (int i = 0; i < args.length; i++) {
				// Numbering starts at one: args[0] replaces $1$, args[1] replaces $2$. For
				// example, "$1$ is required" with {"Name"} becomes "Name is required". The passes
				// run in sequence, so text inserted earlier is searched again by later passes.
				String target = "$" + (i + 1) + "$";
				msg = StringUtil.replace(msg, target, args[i]);
			}
			return msg;
		} else {
			return msg;
		}
	}

	/**
	 * DIV_COMMON 汎用メッセージを取得する\u3002.
	 *
	 * @param msg_id システムメッセージID
	 * @param lang   ロケール指定
	 * @return メッセージ
	 */
	public static String get(String msg_id, String lang, String subSystemId) {
		// Passes the subsystem through so that its own message document is tried before the base
		// one.
		return get(DIV_COMMON, msg_id, lang, subSystemId);
	}

	/**
	 * 引数未指定メッセージを取得するする.
	 *
	 * @param msg_id システムメッセージID
	 * @param lang   ロケール指定
	 * @return メッセージ
	 */
	public static String get(String msg_id, String lang) {
		// A null subsystem makes MessageLoader select the base "message" document.
		return get(DIV_COMMON, msg_id, lang, null);
	}

	/**
	 * 引数指定メッセージを取得するする.
	 *
	 * @param msg_id システムメッセージID
	 * @param args   引数文字列
	 * @param lang   ロケール指定
	 * @return 指定された引数文字列が変換されたメッセージ
	 */
	public static synchronized String get(final String msg_id, final String lang, String[] args,
			final String subSystemId) {
		// Uses the same placeholder replacement as the overload that takes a division, but always
		// searches Common.
		String msg = get(DIV_COMMON, msg_id, lang, subSystemId);
		if (StringUtil.isEmpty(msg)) {
			return "";
		}
		if (args != null) {
			for (int i = 0; i < args.length; i++) {
				String target = "$" + (i + 1) + "$";
				msg = StringUtil.replace(msg, target, args[i]);
			}
			return msg;
		} else {
			return msg;
		}
	}
}
