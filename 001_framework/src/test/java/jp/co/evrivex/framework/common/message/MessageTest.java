/*
 * Tests message lookup. init copies the framework's base message XML and the test file for the
 * sub-system "sub" into target/test-message, then points Message at that folder. It is
 * synchronized and static so that ValidatorTest can call it too. The tests check $n$ arguments,
 * the fallback from sub-system to common messages to the key itself, and how FrameWorkMessage
 * carries a level.
 */
package jp.co.evrivex.framework.common.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class MessageTest {

	/**
	 * The loader reads its folder once per JVM: the framework's base message file and the test
	 * sub-system file "sub" go into one folder.
	 */
	public static synchronized void init() throws IOException {
		File dir = new File("target/test-message");
		dir.mkdirs();
		for (String path : new String[] {"src/main/resources/message/message.xml",
				"src/test/resources/message/message_sub.xml"}) {
			File from = new File(path);
			// REPLACE_EXISTING lets a second run, or a second caller, overwrite the copies instead
			// of failing.
			Files.copy(from.toPath(), new File(dir, from.getName()).toPath(),
					java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		}
		Message.setMessageDir(dir.getPath());
	}

	@BeforeClass
	public static void setUpClass() throws IOException {
		init();
	}

	@Test
	public void getsTheTextAndFillsNumberedArguments() {
		assertEquals("名前を入力してください。", Message.get("E001", "ja", new String[] {"名前"}, null));
		assertEquals("金額は10バイト以内で入力してください。",
				Message.get(null, "E002", "ja", new String[] {"金額", "10"}, null));
		// Without arguments the $1$ placeholder is left in the text, and a language with no
		// entries gives "".
		assertEquals("$1$を入力してください。", Message.get("E001", "ja"));
		assertEquals("", Message.get("E001", "en"));
		assertEquals("F01のaとb", Message.get("F01", "M01", "ja", new String[] {"a", "b"}, "sub"));
	}

	@Test
	public void messageUtilFallsBackFromSubSystemToCommonToKey() {
		// With "sub", the argument "LABEL" is itself looked up as a key, giving 氏名; with "other",
		// the common E001 is used and 名前 is inserted as given.
		assertEquals("サブ: 氏名は必須です。", MessageUtil.getMessage("ja", null, "E001", new String[] {"LABEL"}, "sub"));
		assertEquals("名前を入力してください。",
				MessageUtil.getMessage("ja", null, "E001", new String[] {"名前"}, "other"));
		assertEquals("名前を入力してください。", MessageUtil.getMessage("ja", "E001", new String[] {"名前"}));
		assertEquals("$1$は全角で入力してください。", MessageUtil.getMessage("ja", "E008", "sub"));
		// A key found nowhere is returned as it is.
		assertEquals("NOKEY", MessageUtil.getMessage("ja", "NOKEY", "sub"));
		assertEquals("F01のxとy", MessageUtil.getMessage("ja", "F01", "M01", new String[] {"x", "y"}, "sub"));
		// Each key becomes its text in "sub", or stays as the key when no text is found.
		assertArrayEquals(new String[] {"氏名", "M01"},
				MessageUtil.getMessages("ja", null, new String[] {"LABEL", "M01"}, "sub"));
	}

	@Test
	public void frameworkMessageCarriesLevelAndDuplicatesAreDropped() {
		FrameWorkMessage msg = MessageUtil.getMessage("ja", null, "E013", new String[] {"数量"}, 3, null);
		assertEquals("数量にゼロは入力できません。", msg.getMsg());
		assertEquals(3, msg.getLevel());
		List<FrameWorkMessage> list = new ArrayList<FrameWorkMessage>();
		MessageUtil.addMessage(list, msg);
		MessageUtil.addMessage(list, MessageUtil.getMessage("ja", null, "E013", new String[] {"数量"}, 2, null));
		MessageUtil.addMessage(list, MessageUtil.getMessage("ja", null, "E012", new String[] {"数量"}, 2, null));
		// The second E013 has the same text as the first and is dropped despite its different
		// level; E012 differs, which makes 2.
		assertEquals(2, list.size());
	}
}
