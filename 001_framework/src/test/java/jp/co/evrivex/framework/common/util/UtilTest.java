/*
 * Spot checks for the static helpers StringUtil, DateUtil, NumberUtil, CheckUtil, ReflectUtil,
 * FileUtil, MapUtil and ArrayUtil, with the example inputs beside the outputs the tests expect.
 * Bean has a private field with a getter and setter, plus two public fields without them, so
 * property access and direct field access can both be tried. The TemporaryFolder gives the file
 * checks a fresh folder for each test.
 */
package jp.co.evrivex.framework.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import jp.co.evrivex.framework.common.field.impl.NumberField;
import jp.co.evrivex.framework.common.field.impl.StringField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	public static class Bean {
		private String userName = "taro";
		public int age;
		public java.util.Date born;

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}
	}

	@Test
	public void stringUtil() {
		assertTrue(StringUtil.isEmpty(""));
		// A half-width character counts as 1 byte and あ as 2, giving 3.
		assertEquals(3, StringUtil.byteSize("aあ"));
		assertEquals(" ab", StringUtil.rightTrim(" ab  "));
		assertEquals("a-c-", StringUtil.replace("abcb", "b", "-"));
		// Empty pieces are kept, so "a,,c" splits into three.
		assertArrayEquals(new String[] {"a", "", "c"}, StringUtil.split("a,,c", ","));
		// camelCase becomes upper case with underscores, and db2JavaName turns it back.
		assertEquals("USER_NAME", StringUtil.java2DbName("userName"));
		assertEquals("userName", StringUtil.db2JavaName("USER_NAME"));
		assertEquals(12, StringUtil.toInt("12"));
		// Text that cannot be parsed gives 0.
		assertEquals(0, StringUtil.toInt("x"));
		// Full-width ガ becomes two half-width characters, the kana plus the voicing mark.
		assertEquals("ｶﾞ", StringUtil.zenkakuKana2hankakuKana("ガ"));
		// The test expects breaks at spaces into pieces of at most 4 bytes, each keeping its
		// trailing space: "a " plus "bcd " would make 6 bytes, so they are separate pieces.
		assertEquals(Arrays.asList("a ", "bcd ", "e ", "fgh"), StringUtil.dividByteSize("a bcd e fgh", 4));
		// "1.234" has more decimals than the 2 allowed, so the result is null.
		assertNull(StringUtil.toBigDecimal("1.234", 2));
	}

	@Test
	public void dateUtil() {
		// 2024 is a leap year, so 28 February plus 2 days is 1 March.
		assertEquals("20240301", DateUtil.addDays("20240228", 2));
		assertEquals("2024/03/05", DateUtil.toYMD("2024-3-5", "-").replace("-", "/"));
		// 2023 is not a leap year, so 29 February gives null.
		assertNull(DateUtil.toYMD("20230229", "/"));
		// "905" is padded to "09:05".
		assertEquals("09:05", DateUtil.toHM("905", ":", false));
		assertTrue(DateUtil.compareDays("20240101", "20240102") < 0);
		// A value that is not a date gives 2 rather than a sign.
		assertEquals(2, DateUtil.compareDays("abc", "20240102"));
		assertEquals("200405", DateUtil.toYM("200405", ""));
		// checkHoliday takes a yyyyMMdd number, and a date that does not exist gives false.
		assertFalse(DateUtil.checkHoliday(new BigDecimal("20240230")));
		assertFalse(DateUtil.checkHoliday(new BigDecimal("20191223")));
		assertTrue(DateUtil.checkHoliday(new BigDecimal("20220223")));
		// 2000 is divisible by 400 and is a leap year; 1900 is divisible by 100 but not 400, so it
		// is not.
		assertTrue(DateUtil.isUruu(2000));
		assertFalse(DateUtil.isUruu(1900));
		assertEquals(29, DateUtil.getLastDay(2024, 2));
	}

	@Test
	public void numberUtil() {
		// Commas go only into the integer part, after the minus sign.
		assertEquals("1,234,567.5", NumberUtil.editComma("1234567.5"));
		assertEquals("-1,000", NumberUtil.editComma("-1000"));
		assertEquals("1.25", NumberUtil.formatNumber(new BigDecimal("1.25")));
		assertTrue(NumberUtil.isZero("0.00"));
		assertFalse(NumberUtil.isDigits("1.5"));
		// Trimmed and lower-cased before comparing, so spacing and case in the words do not
		// matter.
		assertEquals("one hundred twenty three", NumberUtil.cvtLangEnglish(123).trim().toLowerCase());
		assertEquals("QUINCE", NumberUtil.cvtLangSpanish(15));
		assertFalse(NumberUtil.cvtLangSpanish(120).endsWith("Y"));
		assertEquals("DOS MILLONES", NumberUtil.cvtLangSpanish(2000000));
	}

	@Test
	public void checkUtil() {
		assertTrue(CheckUtil.checkZenkaku("全角"));
		assertFalse(CheckUtil.checkZenkaku("全a"));
		assertTrue(CheckUtil.checkHankaku("ab1"));
		// The test expects 1 when only the 4 integer digits exceed 3, and 3 when the 3 decimals
		// also exceed 2.
		assertEquals(1, CheckUtil.checkNumberSize("-1234.5", 3, 2));
		assertEquals(3, CheckUtil.checkNumberSize("1234.567", 3, 2));
		assertEquals(CheckUtil.TypeError.E_NUMBER_FORMAT, CheckUtil.checkType(number("x")));
		// The limit is in bytes: "あい" is 4 bytes, so it fits 4 but not 3.
		assertTrue(CheckUtil.checkLength("あい", 4));
		assertFalse(CheckUtil.checkLength("あい", 3));
	}

	private static NumberField number(String value) {
		NumberField f = new NumberField(5, 0);
		f.setValue(value);
		return f;
	}

	@Test
	public void reflectUtil() {
		Bean bean = new Bean();
		assertEquals("taro", ReflectUtil.getValue(bean, "userName"));
		assertTrue(ReflectUtil.setValue(bean, "userName", "hanako"));
		assertEquals("hanako", bean.getUserName());
		assertEquals("getUserName", ReflectUtil.getGetterName("userName"));
		assertEquals("setUserName", ReflectUtil.getSetterName("userName"));
		// With true, the map keys are upper case, so userName appears as "USERNAME".
		assertTrue(ReflectUtil.getFieldMap(Bean.class, true).containsKey("USERNAME"));
		Bean copy = ReflectUtil.newInstance(Bean.class);
		bean.age = 3;
		// The public age and the private userName behind its getter are both copied.
		ReflectUtil.copy(bean, copy, true);
		assertEquals(3, copy.age);
		assertEquals("hanako", copy.getUserName());
		java.sql.Timestamp now = new java.sql.Timestamp(System.currentTimeMillis());
		// java.sql.Timestamp extends java.util.Date, so it can be stored in born.
		assertTrue(ReflectUtil.setFieldValue(bean, "born", now, false, false));
		assertEquals(now, bean.born);
	}

	@Test
	public void fileMapAndArrayUtil() throws IOException {
		File from = tmp.newFile("a.xml");
		Files.write(from.toPath(), "<a/>".getBytes("UTF-8"));
		tmp.newFile("b.txt");
		File to = new File(tmp.getRoot(), "c.xml");
		assertTrue(FileUtil.move(from.getPath(), to.getPath()));
		assertFalse(from.exists());
		assertEquals("<a/>", new String(Files.readAllBytes(to.toPath()), "UTF-8"));
		// Only .xml files are listed, so b.txt is left out; a path that is a file gives null.
		assertEquals(Arrays.asList(to), Arrays.asList(FileUtil.getXmlFiles(tmp.getRoot().getPath())));
		assertNull(FileUtil.getXmlFiles(to.getPath()));
		// The test expects each character not allowed in file names to be replaced, giving "a1b2".
		assertEquals("a1b2", FileUtil.toFileName("a\"b*"));

		Map<Object, Object> map = new HashMap<Object, Object>();
		assertTrue(MapUtil.isEmpty(map));
		map.put("k", "v");
		map.put("n", 1);
		assertEquals("v", MapUtil.getStringValue(map, "k"));
		// A value that is not a String gives "".
		assertEquals("", MapUtil.getStringValue(map, "n"));
		Map<Object, Object> copy = new HashMap<Object, Object>();
		MapUtil.map2map(map, copy);
		assertEquals(map, copy);

		assertEquals(Arrays.asList("x", "y"), ArrayUtil.toList(new String[] {"x", "y"}));
		assertTrue(ArrayUtil.isEmpty(new String[0]));
		assertTrue(ArrayUtil.isNotEmpty(new StringField[] {new StringField()}));
	}
}
