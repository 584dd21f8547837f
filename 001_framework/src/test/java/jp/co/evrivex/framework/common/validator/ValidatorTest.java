/*
 * Tests Validator through FormValidator, a subclass that records each FrameWorkMessage handed to
 * setMessage. A failed check returns false, adds a message to getMessageList and flags the field,
 * and the first field in error gets focus. setUpClass calls MessageTest.init so the message texts
 * are there. setUp builds a new validator for each test, so messages do not carry over.
 */
package jp.co.evrivex.framework.common.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.evrivex.framework.common.field.FieldBase;
import jp.co.evrivex.framework.common.field.impl.DateField;
import jp.co.evrivex.framework.common.field.impl.IntDateField;
import jp.co.evrivex.framework.common.field.impl.NumberField;
import jp.co.evrivex.framework.common.field.impl.StringField;
import jp.co.evrivex.framework.common.field.impl.TimeField;
import jp.co.evrivex.framework.common.message.FrameWorkMessage;
import jp.co.evrivex.framework.common.message.MessageTest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class ValidatorTest {

	/** An application's validator: it collects what setMessage hands it. */
	static class FormValidator extends Validator {
		List<FrameWorkMessage> received = new ArrayList<FrameWorkMessage>();

		FormValidator() {
			// Messages are looked up in Japanese.
			super("ja", null, null);
		}

		@Override
		protected void setMessage(FrameWorkMessage frameworkMessage) {
			received.add(frameworkMessage);
		}

		List<String> texts() {
			List<String> ret = new ArrayList<String>();
			for (FrameWorkMessage m : getMessageList()) {
				ret.add(m.getMsg());
			}
			return ret;
		}
	}

	private FormValidator v;

	@BeforeClass
	public static void setUpClass() throws IOException {
		MessageTest.init();
	}

	@Before
	public void setUp() {
		v = new FormValidator();
	}

	private StringField text(String value, int size) {
		StringField f = new StringField(size);
		f.setValue(value);
		return f;
	}

	private NumberField number(String value) {
		NumberField f = new NumberField(5, 0);
		f.setValue(value);
		return f;
	}

	@Test
	public void failingChecksReportTheirMessagesAndFlagTheFields() {
		StringField name = text("", 10);
		StringField code = text("ab", 10);
		assertFalse(v.checkRequire(name, "名前"));
		assertFalse(v.checkOhmoji(code, "コード"));
		// A check that passes adds no message.
		assertTrue(v.checkRequire(code, "コード"));
		assertEquals(2, v.getMessageList().size());
		assertEquals("名前を入力してください。", v.getMessageList().get(0).getMsg());
		assertEquals("コードは大文字で入力してください。", v.getMessageList().get(1).getMsg());
		// Errors carry level 2.
		assertEquals(2, v.getMessageList().get(0).getLevel());
		// setMessage receives every listed message, in the same order.
		assertEquals(v.getMessageList(), v.received);
		assertTrue(name.isError() && code.isError());
		assertSame(name, v.getFirstErrorField());
		// Only the first field in error gets focus.
		assertTrue(name.isFocus());
		assertFalse(code.isFocus());
	}

	@Test
	public void aFieldAlreadyInErrorIsSkipped() {
		StringField name = text("", 3);
		assertFalse(v.checkRequire(name, "名前"));
		// The field is already in error, so checkLength skips it and passes without a second
		// message.
		assertTrue(v.checkLength(name, "名前"));
		assertEquals(1, v.getMessageList().size());
	}

	@Test
	public void warningsFlagWithoutBlockingLaterChecks() {
		StringField code = text("ABCD", 3);
		// A warning has level 3 and sets the warning flag, not the error flag.
		v.setWarning(new FieldBase[] {code}, "E015", new String[] {"コード"});
		assertTrue(code.isWarning());
		assertFalse(code.isError());
		assertEquals(3, v.getMessageList().get(0).getLevel());
		// "ABCD" is 4 bytes against a size of 3; the earlier warning does not stop the check, and
		// the field becomes the first in error.
		assertFalse(v.checkLength(code, "コード"));
		assertEquals("コードは3バイト以内で入力してください。", v.getMessageList().get(1).getMsg());
		assertSame(code, v.getFirstErrorField());
	}

	@Test
	public void eachCheckRejectsBadInput() {
		// ① appears twice but the message names it once; € is outside ISO-8859-1.
		assertFalse(v.checkCharCode(text("a①b①", 10), "US-ASCII", "備考"));
		assertFalse(v.checkCharCode(text("5€", 10), "ISO-8859-1", "備考"));
		assertTrue(v.checkCharCode(text("あ", 10), "UTF-8", "備考"));
		IntDateField date = new IntDateField();
		// Month 13 fails the type check.
		date.setValue("2024/13/45");
		assertFalse(v.checkType(date, "日付"));
		DateField day = new DateField();
		day.setValue("2024/02/30");
		assertFalse(v.checkType(day, "日付"));
		TimeField time = new TimeField();
		time.setValue("25:70");
		assertFalse(v.checkType(time, "時刻"));
		assertFalse(v.checkZenkaku(text("ａb", 10), "カナ"));
		assertFalse(v.checkHankaku(text("ａb", 10), "コード"));
		assertFalse(v.checkMaxDigit(number("123456"), "金額"));
		assertFalse(v.checkNumber(number("12a"), "数量"));
		assertFalse(v.checkMinus(number("-1"), "数量"));
		assertFalse(v.checkZero(number("0"), "数量"));
		IntDateField from = new IntDateField();
		from.setValue("20240105");
		IntDateField to = new IntDateField();
		to.setValue("20231231");
		assertFalse(v.checkDateFromTo(from, to, "開始日", "終了日"));
		assertFalse(v.checkKomoji(text("aB", 10), "コード"));
		assertFalse(v.checkEisu(text("a-1", 10), "コード"));
		assertFalse(v.checkMailAddress(text("no-at-sign", 50), "メール"));
		// The test expects ten characters in a size-4 field to need more than the 2 lines allowed.
		assertFalse(v.checkColNum(text("1234567890", 4), "備考", 2));
		List<String> expected = new ArrayList<String>();
		expected.add("備考に使用できない文字[①]が含まれています。");
		expected.add("備考に使用できない文字[€]が含まれています。");
		expected.add("日付は日付の形式で入力してください。");
		expected.add("日付は日付の形式で入力してください。");
		expected.add("時刻は時刻の形式で入力してください。");
		expected.add("カナは全角で入力してください。");
		expected.add("コードは半角で入力してください。");
		expected.add("金額が最大桁数を超えています。");
		expected.add("数量は数値で入力してください。");
		expected.add("数量にマイナスは入力できません。");
		expected.add("数量にゼロは入力できません。");
		expected.add("開始日は終了日以前の日付を入力してください。");
		expected.add("コードは小文字で入力してください。");
		expected.add("コードは英数字で入力してください。");
		expected.add("メールはメールアドレスの形式で入力してください。");
		expected.add("備考は2行以内で入力してください。");
		// One message per failed check, in the order the checks were called.
		assertEquals(expected, v.texts());
		assertTrue(from.isError() && to.isError());
	}

	@Test
	public void goodInputPasses() {
		assertTrue(v.checkRequire(text("x", 10), "名前"));
		assertTrue(v.checkType(number("-12,345"), "金額"));
		assertTrue(v.checkMailAddress(text("user@example.com", 50), "メール"));
		// An empty address passes, so the format is checked only when there is input.
		assertTrue(v.checkMailAddress(text("", 50), "メール"));
		assertTrue(v.checkNumber(number("1,234"), "数量"));
		assertTrue(v.checkColNum(text("abcdefghij\r\nabc", 20), "備考", 10));
		// With no failures the list is null, not empty, and no field is in error.
		assertNull(v.getMessageList());
		assertNull(v.getFirstErrorField());
	}
}
