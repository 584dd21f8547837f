/*
 * Tests DxoUtil copying between a form of field objects and a bean with getters and setters,
 * matched by field name. Form and Dto share names; HistoryForm adds names ending in "OLD" for
 * copies that use a suffix. By default a target value that is already set is kept, and passing
 * true overwrites it.
 */
package jp.co.evrivex.framework.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Date;

import jp.co.evrivex.framework.common.field.impl.BooleanField;
import jp.co.evrivex.framework.common.field.impl.DateField;
import jp.co.evrivex.framework.common.field.impl.IntDateField;
import jp.co.evrivex.framework.common.field.impl.NumberField;
import jp.co.evrivex.framework.common.field.impl.StringField;

import org.junit.Test;

public class DxoUtilTest {

	public static class Form {
		/**
		 * The form fields have no getters or setters.
		 */
		StringField name = new StringField(20);
		NumberField price = new NumberField(7, 2);
		DateField birthday = new DateField();
		IntDateField since = new IntDateField();
		BooleanField active = new BooleanField();
	}

	public static class Dto {
		private String name;
		private BigDecimal price;
		private Date birthday;
		private int since;
		private boolean active;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public BigDecimal getPrice() {
			return price;
		}

		public void setPrice(BigDecimal price) {
			this.price = price;
		}

		public Date getBirthday() {
			return birthday;
		}

		public void setBirthday(Date birthday) {
			this.birthday = birthday;
		}

		public int getSince() {
			return since;
		}

		public void setSince(int since) {
			this.since = since;
		}

		public boolean isActive() {
			return active;
		}

		public void setActive(boolean active) {
			this.active = active;
		}
	}

	public static class HistoryForm {
		StringField name = new StringField(20);
		StringField nameOLD = new StringField(20);
		IntDateField sinceOLD = new IntDateField();
	}

	@Test
	public void formToDtoAndBack() {
		Form form = new Form();
		form.name.setValue("山田");
		form.price.setValue("1200.5");
		form.birthday.setValue("2000/01/02");
		form.since.setValue("20200401");
		Dto dto = new Dto();
		DxoUtil.form2dto(form, dto);
		assertEquals("山田", dto.getName());
		// The 2-decimal NumberField gives scale 2; BigDecimal.equals compares scale as well, so
		// "1200.5" would not match.
		assertEquals(new BigDecimal("1200.50"), dto.getPrice());
		assertEquals(form.birthday.getDate(), dto.getBirthday());
		// The IntDateField goes into an int property as 20200401.
		assertEquals(20200401, dto.getSince());

		Form back = new Form();
		// active is set only on the DTO and is then copied into the BooleanField.
		dto.setActive(true);
		DxoUtil.dto2form(dto, back);
		assertEquals("山田", back.name.getString());
		assertEquals("1200.50", back.price.getString());
		assertEquals("2000/01/02", back.birthday.getString());
		assertEquals("2020/04/01", back.since.getString());
		assertTrue(back.active.getBoolean());
	}

	@Test
	public void existingValuesAreKeptUnlessOverwriting() {
		Form form = new Form();
		form.name.setValue("new");
		Dto dto = new Dto();
		dto.setName("old");
		DxoUtil.form2dto(form, dto);
		// The DTO already has a name, so it is kept until the overwrite flag is true.
		assertEquals("old", dto.getName());
		DxoUtil.form2dto(form, dto, true);
		assertEquals("new", dto.getName());

		Form target = new Form();
		target.name.setValue("kept");
		DxoUtil.dto2form(dto, target);
		// The target field holds "kept", so the copy back leaves it alone unless overwrite is
		// true.
		assertEquals("kept", target.name.getString());
		DxoUtil.dto2form(dto, target, true);
		assertEquals("new", target.name.getString());
	}

	@Test
	public void formToFormWithSuffixAndFieldsByName() {
		Form form = new Form();
		form.name.setValue("a");
		form.since.setValue("20200401");
		HistoryForm history = new HistoryForm();
		// Passing "old" fills nameOLD and sinceOLD from name and since.
		DxoUtil.form2form(form, history, "old", false);
		assertEquals("a", history.nameOLD.getString());
		assertEquals("2020/04/01", history.sinceOLD.getString());

		history.name.setValue("current");
		Form restored = new Form();
		DxoUtil.form2form(history, restored, "old", true);
		// In reverse, name takes "a" from nameOLD, not "current" from name.
		assertEquals("a", restored.name.getString());
		assertEquals("2020/04/01", restored.since.getString());

		// Sets a field's string value by field name and reads it back by name.
		DxoUtil.setFieldBaseStringValue(form, "name", "b");
		assertEquals("b", DxoUtil.getFieldBaseValue(form, "name"));
	}
}
