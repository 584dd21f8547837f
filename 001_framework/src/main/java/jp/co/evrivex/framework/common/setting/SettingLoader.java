/*
 * Copies settings from the ResourceBundle with the given name into the class's public static
 * fields that are not final, matching each key to a field name. Values for int, long and boolean
 * fields are parsed; a field of any other type gets the string as written. If the bundle is
 * missing, every field keeps its current value.
 */
package jp.co.evrivex.framework.common.setting;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 *
 * 設定値読み込みクラス.
 */
public final class SettingLoader {

	private SettingLoader() {
	}

	/**
	 * 指定された名前の設定(ResourceBundle)から、同名のpublic staticフィールドに値を設定する.
	 * 設定に無いフィールドはそのままとする.
	 *
	 * @param cls 設定クラス
	 * @param name 設定名
	 */
	public static void load(Class<?> cls, String name) {
		ResourceBundle rb;
		try {
			rb = ResourceBundle.getBundle(name);
		} catch (MissingResourceException e) {
			// A missing bundle is not an error, so the defaults written in the settings class stay
			// in force.
			return;
		}
		for (Field field : cls.getFields()) {
			int mod = field.getModifiers();
			// Fields that are not static or that are final are skipped, as are fields with no key
			// in the bundle, so those fields keep their current values.
			if (!Modifier.isStatic(mod) || Modifier.isFinal(mod) || !rb.containsKey(field.getName())) {
				continue;
			}
			// Trimmed only for parsing, so " 30 " gives 30; text that is not a number throws
			// NumberFormatException, which is not caught here.
			String value = rb.getString(field.getName()).trim();
			Class<?> type = field.getType();
			try {
				if (type == int.class) {
					field.setInt(null, Integer.parseInt(value));
				} else if (type == long.class) {
					field.setLong(null, Long.parseLong(value));
				} else if (type == boolean.class) {
					field.setBoolean(null, Boolean.parseBoolean(value));
				} else {
					// Re-read without trimming, so spaces around a string value are kept.
					field.set(null, rb.getString(field.getName()));
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
