/*
 * Keeps a static map from each XML file's lower-cased name, without its extension, to its parsed
 * root element. init fills the map once and load reads it. load turns a subsystem id into the key
 * "message_<id>" and falls back to "message". Both methods are synchronized on the class, so
 * loading and lookup never overlap.
 */
package jp.co.evrivex.framework.common.message;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import jp.co.evrivex.framework.common.util.FileUtil;
import jp.co.evrivex.framework.common.util.StringUtil;
import jp.co.evrivex.framework.common.xml.XmlTools;

import org.w3c.dom.Element;

/**
 * メッセージを読み込むクラス.
 *
 */
public final class MessageLoader {

	private MessageLoader() {
	}

	private static Map<String, Element> elementMap = null;

	/**
	 * 初期化.
	 */
	public static synchronized void init(String dir) {

		// Only the first call reads files, and later calls with another directory return without
		// effect.
		if (elementMap == null) {
			elementMap = new HashMap<String, Element>();
			File[] files = FileUtil.getXmlFiles(dir);

			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				// Example key: Message_A.xml becomes message_a, which load finds for subsystem id
				// A.
				elementMap.put(file.getName().replaceAll(".xml", "").toLowerCase(), XmlTools.getFile2Element(file));
			}

		} else {
			return;
		}
	}

	/**
	 * 読み込み.
	 */
	public static synchronized Element load(String subSystemId) {
		String subSystemIdLocal = "";
		if (StringUtil.isEmpty(subSystemId)) {
			subSystemIdLocal = "";
		} else {
			subSystemIdLocal = "_" + subSystemId;
		}
		if (elementMap == null) {
			// Before init has run there is no map, so null is returned.
			return null;
		}
		String clsName = "message" + subSystemIdLocal;
		Element el = elementMap.get(clsName.toLowerCase());
		// An unknown subsystem id quietly gets the base document rather than null.
		if (el == null) {// 指定クライアントメッセージファイルが見つかれない場合、基本メッセージファイルを読み込む。
			el = elementMap.get("message");
		}
		return el;
	}
}
