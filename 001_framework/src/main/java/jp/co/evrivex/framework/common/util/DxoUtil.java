/*
 * Copies values between form objects, whose fields hold FieldBase instances, and plain objects
 * such as DTOs, pairing fields by name through ReflectUtil.getFieldMap. form2dto turns each form
 * field into a Date, an int, a decimal string or a string and writes it with
 * ReflectUtil.setFieldValue. dto2form converts each value according to the DTO field's declared
 * type and passes it to FieldBase.setValue. form2form pairs fields between two forms using a name
 * plus an upper-cased suffix. Unless ignore is true, targets that already hold a value are left as
 * they are. Exceptions are caught per field, so one failing field does not stop the others.
 */
package jp.co.evrivex.framework.common.util;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import jp.co.evrivex.framework.CodingMissException;
import jp.co.evrivex.framework.NoSupportedTypeException;
import jp.co.evrivex.framework.common.field.FieldBase;
import jp.co.evrivex.framework.common.field.impl.BooleanField;
import jp.co.evrivex.framework.common.field.impl.DateFieldBase;
import jp.co.evrivex.framework.common.field.impl.IntDateFieldBase;
import jp.co.evrivex.framework.common.field.impl.NumberField;
import jp.co.evrivex.framework.common.logger.Logger;

/**
 *
 * フォーム、不変クラス（DTO等）変換します。<br>
 *
 */
public final class DxoUtil {

	/**
	 * コンストラクタ<br>
	 * インスタンス化禁止のため
	 *
	 */
	private DxoUtil(){super();}

	/**
	 * 引数１のフォームに入っている項目を引数２に渡します。<br>名前は同じ必要があります。<br>
	 * 引数２が値を持っていない場合に渡します。
	 *
	 * @param form - フォーム情報
	 * @param dto - 不変クラス
	 */
	public static void form2dto(Object form,Object dto){
		// Passes ignore as false, so DTO fields that already hold values are kept.
		form2dto(form,dto,false);
	}

	/**
	 * 引数１のフォームに入っている項目を引数２に渡します。<br>
	 * 名前は同じ必要があります。<br>
	 * ignoreがtrueの場合、値の上書きを行います。
	 *
	 * @param form - フォーム情報
	 * @param dto - 不変クラス
	 * @param ignore - 上書きするかどうか
	 */
	public static void form2dto(Object form,Object dto, boolean ignore){
		Map<String, Field> formFieldMap = ReflectUtil.getFieldMap(form.getClass() ,true);
		Map<String, Field> dtoFieldMap  = ReflectUtil.getFieldMap(dto.getClass() ,true);

		Set<String> formKeys = formFieldMap.keySet();
		for(String formKey : formKeys){
			Field formField = formFieldMap.get(formKey);
			formField.setAccessible(true);
			try {
				// A form field with no DTO field of the same name is skipped.
				Field f = dtoFieldMap.get(formKey);
				if(f == null) continue;

				Object target;

				if(!ignore){
					f.setAccessible(true);
					Object o = f.get(dto);
					// Without overwrite, a DTO field is kept only when it is non-null and
					// ReflectUtil.isNotEmpty reports it has content; null or empty fields are
					// filled.
					if(o != null){
						if(ReflectUtil.isNotEmpty(o))continue;
					}
				}

				target = null;
				// If the form field does not hold a FieldBase, or holds null, an exception ends up
				// in the catch below and that DTO field stays unchanged.
				FieldBase formObject = (FieldBase)formField.get(form);
				// DateFieldBase is tested first and gives a Date; IntDateFieldBase gives its int;
				// NumberField gives its BigDecimal as a string; any other field gives getString.
				if(formObject instanceof DateFieldBase){
					target = ((DateFieldBase)formObject).getDate();
				}else if(formObject instanceof IntDateFieldBase){
					target = ((IntDateFieldBase)formObject).getInt();
				}else if(formObject instanceof NumberField){
					target = formObject.getBigDecimal().toString();
				}else{
					target = formObject.getString();
				}

				ReflectUtil.setFieldValue(dto,formKey,target,true,false);
			} catch (Exception e) {
				// A failure is logged at fatal level only while trace logging is on; otherwise it
				// passes silently.
				if(Logger.isTrace()) Logger.fatal("",e);
			}
		}
	}

	/**
	 * 引数１のdtoに入っている項目を引数２のフォームに渡します。
	 * 名前は同じ必要があります。
	 * 各フォームに既に値がある場合、処理を行いません。
	 * 不変クラスから、フォームにに移す場合に利用を想定しています。
	 *
	 * @param dto - 不変クラス
	 * @param form - フォーム情報
	 */
	public static void dto2form(Object dto, Object form){
		// Passes ignore as false, so form fields that already hold values are kept.
		dto2form(dto,form,false);
	}
	/**
	 * 引数１のdtoに入っている項目を引数２のフォームに渡します。
	 * 名前は同じ必要があります。
	 * ignoreがfalseで各フォームに既に値がある場合、処理を行いません。
	 * 不変クラスから、フォームにに移す場合に利用を想定しています。
	 *
	 * @param dto - 不変クラス
	 * @param form - フォーム情報
	 * @param ignore - 上書きするかどうか
	 */
	public static void dto2form(Object dto, Object form, boolean ignore){
		Map<String, Field> dtoFieldMap = ReflectUtil.getFieldMap(dto.getClass() ,true);
		Map<String, Field> formFieldMap = ReflectUtil.getFieldMap(form.getClass() ,true);

		Set<String> dtoKeys = dtoFieldMap.keySet();
		for(String dtoKey : dtoKeys){
			Field formField = formFieldMap.get(dtoKey);
			// Iteration runs over the DTO's names, so a DTO field with no form field of the same
			// name is skipped.
			if(formField == null) continue;
			Field dtoField  = dtoFieldMap.get(dtoKey);
			Object value;
			dtoField.setAccessible(true);
			formField.setAccessible(true);
			try {
				FieldBase formObject = (FieldBase)formField.get(form);
				if(!ignore){
					// Without overwrite, a BooleanField counts as filled only when it is true, so
					// a false one is always overwritten; other fields are kept when isNotEmpty.
					if(formObject instanceof BooleanField){
						if(formObject.getBoolean())continue;
					}else{
						if(formObject.isNotEmpty())continue;
					}
				}
				value = dtoField.get(dto);
				// The branch is chosen by the DTO field's declared type, not by the runtime class
				// of the value.
				Class<?> clss = dtoField.getType();
				if(clss.equals(boolean.class)){
					if(value == null){
						formObject.setValue(false);
						continue;
					}
					// Values pass through String.valueOf and are parsed back into their type: for
					// example, an int 42 becomes "42" and then 42 again.
					Boolean b = new Boolean(String.valueOf(value));
					formObject.setValue(b.booleanValue());
				}else if(clss.equals(char.class)){
					if(value == null){
						formObject.setValue("");
						continue;
					}
					Character c = new Character(String.valueOf(value).charAt(0));
					formObject.setValue(c.charValue());
				}else if(clss.equals(byte.class)){
					if(value == null){
						formObject.setValue("");
						continue;
					}
					formObject.setValue(Byte.parseByte(String.valueOf(value)));
				}else if(clss.equals(short.class)){
					if(value == null){
						formObject.setValue("");
						continue;
					}
					formObject.setValue(Short.parseShort(String.valueOf(value)));
				}else if(clss.equals(int.class)){
					if(value == null){
						formObject.setValue("");
						continue;
					}
					formObject.setValue(Integer.parseInt(String.valueOf(value)));
				}else if(clss.equals(long.class)){
					if(value == null){
						formObject.setValue("");
						continue;
					}
					formObject.setValue(Long.parseLong(String.valueOf(value)));
				}else if(clss.equals(float.class)){
					// 例外は生成のみで送出しない
					new CodingMissException("float型を使用することはできません。");
				}else if(clss.equals(double.class)){
					// 例外は生成のみで送出しない
					new CodingMissException("double型を使用することはできません。");
				}else if(clss.equals(Boolean.class)){
					// A null Boolean sets false; for the other supported types, null clears the
					// form field with "".
					if(value == null){
						formObject.setValue(false);
						continue;
					}
					formObject.setValue(new Boolean(String.valueOf(value)).booleanValue());
				}else if(clss.equals(Character.class)){
					if(value == null){
						formObject.setValue("");
						continue;
					}
					formObject.setValue(new Character(String.valueOf(value).charAt(0)).charValue());
				}else if(clss.equals(Byte.class)){
					if(value == null){
						formObject.setValue("");
						continue;
					}
					formObject.setValue(new Byte(String.valueOf(value)).byteValue());
				}else if(clss.equals(Short.class)){
					if(value == null){
						formObject.setValue("");
						continue;
					}
					formObject.setValue(new Short(String.valueOf(value)).shortValue());
				}else if(clss.equals(Integer.class)){
					if(value == null){
						formObject.setValue("");
						continue;
					}
					formObject.setValue(new Integer(String.valueOf(value)).intValue());
				}else if(clss.equals(Long.class)){
					if(value == null){
						formObject.setValue("");
						continue;
					}
					formObject.setValue(new Long(String.valueOf(value)).longValue());
				}else if(clss.equals(Float.class)){
					// 例外は生成のみで送出しない
					new CodingMissException("float型を使用することはできません。");
				}else if(clss.equals(Double.class)){
					// 例外は生成のみで送出しない
					new CodingMissException("double型を使用することはできません。");
				}else if(clss.equals(String.class)){
					if(value == null){
						formObject.setValue("");
						continue;
					}
					formObject.setValue(String.valueOf(value));
				}else if(clss.equals(BigDecimal.class)){
					if(value == null){
						formObject.setValue("");
						continue;
					}
					// The BigDecimal is rebuilt from its string form, which keeps its scale.
					formObject.setValue(new BigDecimal(String.valueOf(value)));
				}else if(clss.equals(Date.class)){
					// The form field is cast to DateFieldBase; any other field class throws
					// ClassCastException, which the catch takes.
					if(value == null){
						formObject.setValue("");
						continue;
					}
					((DateFieldBase)formObject).setValue((Date)value);
				}else if(clss.equals(java.sql.Date.class)){
					if(value == null){
						formObject.setValue("");
						continue;
					}
					if(value instanceof java.sql.Date){
						((DateFieldBase)formObject).setValue((Date)value);
					}else{
						((DateFieldBase)formObject).setValue((Date)value);
					}
				}else{
					// An unsupported type reaches the catch like other failures, so only this
					// field is skipped and the loop continues.
					throw new NoSupportedTypeException(clss.getName());
				}
			} catch (Exception e) {
				if(Logger.isTrace()) Logger.fatal("",e);
			}
		}
	}

	/**
	 * メソッド名の通り、引数の各キーに指定されたものをセットします。
	 *
	 * @param form 変更されるオブジェクト
	 * @param name 変更対象のフィールドの変数名
	 * @param value セットする値
	 */
	public static void setFieldBaseStringValue(Object form,String name,String value) {
		Field formField = ReflectUtil.getField(form.getClass(), name);
		formField.setAccessible(true);
		// Any failure, such as a field holding no FieldBase, is swallowed and the form is left
		// unchanged without notice.
		try {
			FieldBase formObject = (FieldBase)formField.get(form);
			formObject.setValue(value);
		} catch(Exception e) {}
	}

	/**
	 * メソッド名の通り、引数の各キーから値を取得します。
	 *
	 * @param form 取得元のオブジェクト
	 * @param name 取得対象のフィールドの変数名
	 * @return フィールドの文字列値、取得できない場合は空文字
	 */
	public static String getFieldBaseValue(Object form,String name) {
		Field formField = ReflectUtil.getField(form.getClass(), name);
		formField.setAccessible(true);
		try {
			FieldBase formObject = (FieldBase)formField.get(form);
			// Returns "" when the value cannot be read, so a failure looks the same as an empty
			// field.
			return formObject.getString();
		} catch(Exception e) {
			return "";
		}
	}

	/**
	 * 引数１のform(FormBase）に入っている項目を引数２のform（FormBase)に渡します。<br>
	 * フィールド名と、フィールド名＋引数３（大文字変換）で一致する必要があります。<br>
	 * 引数４のフラグがtrueの時は、コピー元のフィールド名に引数３を付けて対応付けます。<br>
	 * フラグがfalseの時は、コピー先のフィールド名に引数３を付けて対応付けます。<br>
	 *
	 * @param from_form - フォーム情報
	 * @param to_form - フォーム情報
	 * @param kind 対象情報（接尾辞）
	 * @param flg 接尾辞を付ける側の指定
	 */
	public static void form2form(
			Object from_form,
			Object to_form,
			String kind,
			boolean flg){
		// A null or empty kind becomes "", so fields then pair by identical names.
		if(StringUtil.isEmpty(kind))kind="";
		Map<String, Field> formFieldMap = ReflectUtil.getFieldMap(from_form.getClass() ,true);
		Map<String, Field> toFieldMap 	= ReflectUtil.getFieldMap(to_form.getClass() ,true);

		// With flg the destination names are walked, since the source names carry the suffix.
		Set<String> formKeys = flg ? toFieldMap.keySet() : formFieldMap.keySet();
		for(String formKey : formKeys){

			Field formField = null;
			Field toField = null;

			if(flg){
				// With kind "from" and flg true, a destination field "name" reads from the source
				// field "nameFROM"; with flg false, the source field "name" writes to "nameFROM".
				formField 	= formFieldMap.get(formKey+StringUtil.toUpperCase(kind));
				toField 	= toFieldMap.get(formKey);
			}else{
				formField 	= formFieldMap.get(formKey);
				toField 	= toFieldMap.get(formKey+StringUtil.toUpperCase(kind));
			}

			if(formField == null || toField == null) continue;


			formField.setAccessible(true);
			toField.setAccessible(true);

			// Exceptions here are dropped without logging, so a failed pair simply stays
			// unchanged.
			try {
				Object target = null;
				FieldBase formObject = (FieldBase)formField.get(from_form);
				FieldBase toObject = (FieldBase)toField.get(to_form);

				// A Date is copied only when both sides are date fields. A date source paired with
				// another kind of target falls through to the getString branch.
				if(formObject instanceof DateFieldBase && toObject instanceof DateFieldBase){
					target = ((DateFieldBase)formObject).getDate();
					((DateFieldBase)toObject).setValue((Date)target);

				}else if(formObject instanceof IntDateFieldBase){
					target = ((IntDateFieldBase)formObject).getInt();
					// An int date is written to the target as its decimal string.
					toObject.setValue(target.toString());

				}else if(formObject instanceof NumberField){
					target = formObject.getBigDecimal().toString();
					toObject.setValue(target.toString());
				}else{
					target = formObject.getString();
					toObject.setValue(target.toString());
				}

			} catch (Exception e) {
			}
		}
	}

}
