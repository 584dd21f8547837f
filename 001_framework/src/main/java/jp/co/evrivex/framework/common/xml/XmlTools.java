/*
 * Static helpers for building, parsing, serializing and walking DOM trees. Documents come from the
 * SOAP library's parser utility, either empty or parsed from a file, and a failure is logged and
 * returned as null instead of being thrown. getNode follows a slash-separated chain of tag names,
 * and getNodeValue reads the first child of the element it finds. The two getNodeXPath methods
 * resolve a simple path one step at a time, recursing on the nodes matched so far with the rest of
 * the path.
 */
package jp.co.evrivex.framework.common.xml;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringWriter;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;

import jp.co.evrivex.framework.common.logger.Logger;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 機能：XML関連で利用される汎用メソッド群<br />
 * 
 * ＜説明＞
 * XML及びXML文字列に対して行う各種処理・変換を行う
 */
public class XmlTools {

	/** 
	 * コンストラクタ
	 */
	private XmlTools() { }

	/**
	 * 機能：ドキュメント作成
	 * 
	 * 空の新しいドキュメントを作成します。
	 * 
	 * @return 生成されたDOM Document object
	 */
	public static synchronized Document createDocument() {
		// The method is synchronized on the class, so concurrent callers obtain a builder and
		// create a document one at a time.
		DocumentBuilder dbl = org.apache.soap.util.xml.XMLParserUtils
				.getXMLDocBuilder();
		return dbl.newDocument();
	}

	/**
	 * 機能：XML文字列を取得
	 * 
	 * DOM ElementをShift_JISのXML文字列に変換する
	 * 
	 * @param e 指定するXML要素
	 * @return 文字列（失敗時はnull）
	 */
	public static String getXmlString(Element e) {
		try {
			// Shift_JIS is the encoding named in the output's XML declaration, and true turns on
			// indented output.
			OutputFormat format = new OutputFormat(e.getOwnerDocument(),
					"Shift_JIS", true);
			StringWriter stringOut = new StringWriter();
			XMLSerializer serial = new XMLSerializer(stringOut, format);
			serial.asDOMSerializer();
			serial.serialize(e);
			return stringOut.toString();
		} catch (java.io.IOException e1) {
			// A serialization failure yields null, so callers must check the result.
			return null;
		}
	}

	/**
	 * 機能：XMLノードを取得
	 * 
	 * [/]区切りでのノード名を渡す事で、XMLノードを取得する
	 * 
	 * @param path パス
	 * @param element DOM Element
	 * @return 該当するDOM Element（見つからない場合はnull）
	 */
	public static Element getNode(String path, Element element) {
		StringTokenizer st = new StringTokenizer(path, "/");
		Element el = element;
		if (!st.hasMoreTokens()) return null;
		String str = st.nextToken();
		// The first token must name the starting element itself; for "root/a/b" on <root>, a is
		// looked up under root and then b under a.
		if (!el.getTagName().equals(str)) return null;
		while (st.hasMoreTokens()) {
			str = st.nextToken();
			// getElementsByTagName searches all descendants in document order, so item(0) is the
			// first match at any depth, not only among direct children.
			NodeList nl = el.getElementsByTagName(str);
			if (nl.getLength() <= 0) return null;
			el = (Element) nl.item(0);
		}
		return el;
	}

	/**
	 * 機能：XMLノードの値を取得
	 * 
	 * [/]区切りでのノード名を渡す事で、XMLノード値を取得する
	 * 
	 * @param path パス
	 * @param element DOM Element
	 * @return ノードの値（見つからない場合はnull）
	 */
	public static String getNodeValue(String path, Element element) {
		Element el = getNode(path, element);
		if (el != null && el.getFirstChild() != null) {
			// Only the first child's value is returned: for text content this is the text, but if
			// the first child is an element its node value is null.
			return el.getFirstChild().getNodeValue();
		}
		return null;
	}

	/**
	 * 機能：XMLファイルを展開したDocumentを取得する
	 * 
	 * 指定されたXMLファイルを展開したDocumentを取得する。
	 * 
	 * @param fi ファイル
	 * @return ドキュメント（失敗時はnull）
	 */
	public static Document getFile2Document(File fi) {
		Document doc = null;
		try {
			DocumentBuilder dbl = org.apache.soap.util.xml.XMLParserUtils
					.getXMLDocBuilder();
			// Each parse failure is logged as fatal and leaves doc null.
			doc = dbl.parse(fi);
		} catch (FileNotFoundException e) {
			Logger.fatal("", e);
		} catch (org.xml.sax.SAXException e) {
			Logger.fatal("", e);
		} catch (IOException e) {
			Logger.fatal("", e);
		}
		return doc;
	}

	/**
	 * 機能：XMLファイルのルート要素を取得する
	 * 
	 * 指定されたXMLファイルを展開し、ルート要素を取得する。
	 * 
	 * @param fi ファイル
	 * @return ルートのDOM Element（失敗時はnull）
	 */
	public static Element getFile2Element(File fi) {
		Element root = null;
		Document doc = getFile2Document(fi);
		// getFile2Document returns null when the file could not be parsed; null is returned then.
		root = doc == null ? null : doc.getDocumentElement();
		return root;
	}

	/**
	 * 機能：XPATHからノードリストを取得
	 * 
	 * XPathより、ノードリストを取得する。
	 * 
	 * @param xpath XPath
	 * @param root DOM Element
	 * @param is_get_nodes true:最後のパスに一致したノード自身を返す false:その子ノードを返す
	 * @return ノードリスト
	 */
	public static NodeList getNodeXPath(String xpath, Node root,
			boolean is_get_nodes) {
		XmlNodeImpl nl = new XmlNodeImpl();
		nl.addElement(root);

		return getNodeXPath(xpath, nl, is_get_nodes);
	}

	/**
	 * 機能：XPathからノードリストを取得
	 * 
	 * XPathを先頭から順に辿り、該当するノードのリストを取得する
	 * 
	 * @param xpath XPath
	 * @param nl 指定するノードリスト
	 * @param is_get_nodes true:最後のパスに一致したノード自身を返す false:その子ノードを返す
	 * @return ノードリスト
	 */
	public static NodeList getNodeXPath(String xpath, NodeList nl,
			boolean is_get_nodes) {
		StringTokenizer st = new StringTokenizer(xpath, "/");
		String str, str_tmp;
		XmlNodeImpl node_result = new XmlNodeImpl();
		NodeList function_result = node_result;

		String attr_name = null;
		Node n;
		boolean last_path;

		if (!st.hasMoreTokens()) return nl;
		str = st.nextToken();
		if (str.length() == 0) {
			if (!st.hasMoreTokens()) return nl;
			str = st.nextToken();
		}

		if (str.length() != 0) {
			last_path = !st.hasMoreTokens();
			// 「要素名@属性名」の形式を分解する
			StringTokenizer st2 = new StringTokenizer(str, "@");
			str = st2.nextToken();
			attr_name = null;
			if (st2.hasMoreTokens())
				attr_name = st2.nextToken();

			for (int i = 0; i < nl.getLength(); i++) {
				n = nl.item(i);
				str_tmp = n.getNodeName();
				// The step "*" matches a node of any name.
				if (str_tmp.equals(str) || str.equals("*")) {
					if (attr_name == null) {
						// Adding children rather than the node itself moves the search one level
						// down, so the next path step is matched against those children.
						if (is_get_nodes && last_path) {
							node_result.addElement(n);
						} else {
							NodeList cld_node = n.getChildNodes();
							node_result.addNodeList(cld_node);
						}
					} else {
						NamedNodeMap attr_nodes = n.getAttributes();
						if (attr_nodes != null) {
							Node attr_node = attr_nodes
									.getNamedItem(attr_name);
							if (attr_node != null) {
								node_result.addElement(attr_node);
							}
						}
					}
				}
			}

			// The remaining tokens are rejoined with a leading "/" and resolved against the nodes
			// collected at this step.
			if (!last_path) {
				// 残りのパスで再帰的に検索する
				str = "";
				while (st.hasMoreTokens()) {
					str = str + "/" + st.nextToken();
				}

				// With no matches, the empty list is returned, and on the last step node_result
				// itself is the result.
				if (node_result.getLength() > 0) {
					function_result = getNodeXPath(str, node_result,
							is_get_nodes);
				}
			}
		}
		return function_result;
	}
}
