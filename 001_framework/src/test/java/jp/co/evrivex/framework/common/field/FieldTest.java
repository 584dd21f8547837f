/*
 * Unit tests for the field types. Each test builds a field through the set helper, which calls
 * setValue, and then checks the normalised string, the number, the error flag, emptiness, clone or
 * equality.
 */
package jp.co.evrivex.framework.common.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import jp.co.evrivex.framework.common.field.impl.BooleanField;
import jp.co.evrivex.framework.common.field.impl.DateField;
import jp.co.evrivex.framework.common.field.impl.IntDateField;
import jp.co.evrivex.framework.common.field.impl.IntHMSField;
import jp.co.evrivex.framework.common.field.impl.IntTimeField;
import jp.co.evrivex.framework.common.field.impl.IntYMDateField;
import jp.co.evrivex.framework.common.field.impl.NumberField;
import jp.co.evrivex.framework.common.field.impl.StringField;
import jp.co.evrivex.framework.common.field.impl.TimeField;
import jp.co.evrivex.framework.common.field.impl.YMDateField;

import org.junit.Test;

public class FieldTest {

	/**
	 * Returns the same field, so a constructor call, a value and an assertion fit in one
	 * expression.
	 */
	private static FieldBase set(FieldBase f, String value) {
		f.setValue(value);
		return f;
	}

	@Test
	public void eachFieldNormalisesAndFormatsItsInput() {
		// Trailing spaces are dropped but leading ones are kept: "  ab  " reads back as "  ab".
		assertEquals("  ab", set(new StringField(10), "  ab  ").getString());
		// Commas and spaces are removed and the value is padded to 2 decimals: " 1,234.5" gives
		// "1234.50"; getCommaString adds the grouping back.
		assertEquals("1234.50", set(new NumberField(7, 2), " 1,234.5").getString());
		assertEquals("1,234.50", ((NumberField) set(new NumberField(7, 2), "1234.5")).getCommaString());
		assertEquals(1234, set(new NumberField(7, 0), "1,234").getInt());
		assertEquals("Y", set(new BooleanField(), "true").getString());
		assertEquals("2024/03/05", set(new DateField(), "20240305").getString());
		assertEquals("2024/03", set(new YMDateField(), "202403").getString());
		assertEquals("09:30", set(new TimeField(), "0930").getString());
		assertEquals("2024/03/05", set(new IntDateField(), "20240305").getString());
		// Unpadded slash input is accepted: "2024/3/5" is stored as the int 20240305.
		assertEquals(20240305, set(new IntDateField(), "2024/3/5").getInt());
		assertEquals("2024/03", set(new IntYMDateField(), "202403").getString());
		assertEquals("25:10", set(new IntTimeField(true), "2510").getString());
		assertEquals("12:34:56", set(new IntHMSField(), "123456").getString());
		// With both flags set, the test expects "-1:30" to read as -130.
		assertEquals(-130, set(new IntTimeField(true, true), "-1:30").getInt());
	}

	@Test
	public void badInputSetsTheTypeError() {
		assertTrue(set(new NumberField(5, 0), "12a").isTypeError());
		assertTrue(set(new DateField(), "2024/02/30").isTypeError());
		// A date that does not exist sets the type error, yet getString still returns the text as
		// it was entered.
		assertEquals("2024/02/30", set(new DateField(), "2024/02/30").getString());
		assertTrue(set(new IntTimeField(), "2510").isTypeError());
		// 2024 is a leap year, so 29 February is valid.
		assertFalse(set(new DateField(), "2024/02/29").isTypeError());
	}

	@Test
	public void emptyRules() {
		assertTrue(set(new StringField(), null).isEmpty());
		// A number equal to zero counts as empty, and empty input reads back as "0.00".
		assertTrue(set(new NumberField(5, 2), "0.00").isEmpty());
		assertEquals("0.00", set(new NumberField(5, 2), "").getString());
		assertTrue(set(new IntDateField(), "0").isEmpty());
		assertEquals("00:00", set(new IntTimeField(), "").getString());
		assertFalse(set(new BooleanField(), "N").getBoolean());
		DateField cleared = (DateField) set(new DateField(), "20240305");
		// The Date overload with null clears a field that held a value.
		cleared.setValue((java.util.Date) null);
		assertTrue(cleared.isEmpty());
	}

	@Test
	public void cloneCopiesAndEqualCompares() {
		NumberField n = (NumberField) set(new NumberField(7, 2), "12");
		n.setError(true);
		FieldBase copy = n.clone();
		assertNotSame(n, copy);
		assertEquals("12.00", copy.getString());
		assertTrue(n.equal(copy));
		// equal holds for " a " and "a", even though getString keeps leading spaces, and is false
		// against null.
		assertTrue(set(new StringField(), " a ").equal(set(new StringField(), "a")));
		assertFalse(set(new StringField(), "a").equal(null));
		assertTrue(set(new DateField(), "2024/3/5").equal(set(new DateField(), "20240305")));
		// The custom true and false strings "1" and "0" survive clone.
		FieldBase flag = set(new BooleanField("1", "0"), "1").clone();
		assertTrue(flag.getBoolean());
		assertEquals("1", flag.getString());
	}
}
