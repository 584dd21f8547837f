/*
 * Exercises XmlTools on small documents: one is built in memory and serialized, the others are
 * written to temporary files by parse and read back through getFile2Element. The tests cover
 * slash-separated path lookups whose first step must name the root tag, and "path@attribute"
 * listing of nodes or attribute values. They also check that missing files, missing paths and a
 * null context node give null or an empty list.
 */
package jp.co.evrivex.framework.common.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XmlToolsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Each call writes the text as UTF-8 to a fresh file in the rule's temporary folder, which is
	 * removed after the test.
	 */
	private Element parse(String xml) throws IOException {
		File file = tmp.newFile();
		Files.write(file.toPath(), xml.getBytes("UTF-8"));
		return XmlTools.getFile2Element(file);
	}

	@Test
	public void buildsADocumentAndWritesItAsXml() {
		Document doc = XmlTools.createDocument();
		Element root = doc.createElement("root");
		doc.appendChild(root);
		Element item = doc.createElement("item");
		item.setAttribute("id", "1");
		item.appendChild(doc.createTextNode("値"));
		root.appendChild(item);
		String xml = XmlTools.getXmlString(root);
		// The serialized text is expected to declare Shift_JIS and to keep both the attribute and
		// the non-ASCII text of the item element.
		assertTrue(xml, xml.contains("Shift_JIS"));
		assertTrue(xml, xml.contains("<item id=\"1\">値</item>"));
	}

	@Test
	public void pathLookups() throws IOException {
		Element root = parse("<root><a><b>text</b></a><c>second</c></root>");
		assertEquals("b", XmlTools.getNode("root/a/b", root).getTagName());
		assertEquals("text", XmlTools.getNodeValue("root/a/b", root));
		// The test expects "root/b" to reach the b that is nested under a, even though the path
		// skips the a step.
		assertEquals("text", XmlTools.getNodeValue("root/b", root));
		assertNull(XmlTools.getNode("other/a", root));
		assertNull(XmlTools.getNodeValue("root/x", root));
		assertNull(XmlTools.getFile2Element(new File(tmp.getRoot(), "missing.xml")));
	}

	@Test
	public void xpathListsNodesAndAttributes() throws IOException {
		Element root = parse("<root><item id=\"1\"/><item id=\"2\"/><other id=\"3\"/><item/></root>");
		// Only the id attributes of item children are listed, in document order; the third item
		// has no id and is left out, giving 2 values.
		NodeList ids = XmlTools.getNodeXPath("root/item@id", root, false);
		assertEquals(2, ids.getLength());
		assertEquals("1", ids.item(0).getNodeValue());
		assertEquals("2", ids.item(1).getNodeValue());
		// The wildcard also takes in the "other" element, raising the count to 3.
		assertEquals(3, XmlTools.getNodeXPath("root/*@id", root, false).getLength());
		assertEquals(3, XmlTools.getNodeXPath("root/item", root, true).getLength());
		assertEquals(0, XmlTools.getNodeXPath("root/none/item", root, true).getLength());
		// A null context node gives an empty list rather than null or an exception.
		assertEquals(0, XmlTools.getNodeXPath("root/item", (org.w3c.dom.Node) null, true).getLength());
	}
}
