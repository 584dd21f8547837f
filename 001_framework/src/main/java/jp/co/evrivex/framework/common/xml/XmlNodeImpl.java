/*
 * A NodeList backed by an ArrayList: addElement skips nulls, while addNodeList copies every item
 * of the given list.
 */
package jp.co.evrivex.framework.common.xml;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 機能：ノードを集めるノードリスト<br />
 * 
 * ＜説明＞
 * XmlToolsのXPath検索結果を保持する
 */
public class XmlNodeImpl implements NodeList {

	/** ノード */
	private List<Node> nodes = new ArrayList<Node>();

	/**
	 * 機能：ノードを追加
	 * 
	 * @param node 追加するノード
	 */
	public void addElement(Node node) {
		if (node != null) nodes.add(node);
	}

	/**
	 * 機能：ノードリストの全ノードを追加
	 * 
	 * @param nl 追加するノードリスト
	 */
	public void addNodeList(NodeList nl) {
		for (int i = 0; i < nl.getLength(); i++) {
			nodes.add(nl.item(i));
		}
	}

	@Override
	public Node item(int index) {
		// An index out of range gives null rather than an exception, as the DOM NodeList contract
		// requires.
		if (index < 0 || index >= nodes.size()) return null;
		return nodes.get(index);
	}

	@Override
	public int getLength() {
		return nodes.size();
	}
}
