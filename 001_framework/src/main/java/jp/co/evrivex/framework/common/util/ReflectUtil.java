/*
 * Reflection helpers that find fields across a class and all its superclasses, read and write them
 * by name, call getters and setters by derived names, create instances, and copy same-named fields
 * between objects. getFields and getFieldMap do the hierarchy walk that setFieldValue,
 * getFieldValue and copy build on. When writing a field, values are converted from their string
 * form to the field's type. copy uses isEmpty to decide which target fields may be filled. Many
 * helpers report failure as null or false instead of throwing, while invoke rewraps reflective
 * errors as CodingMissException.
 */
package jp.co.evrivex.framework.common.util;

import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.evrivex.framework.CodingMissException;
import jp.co.evrivex.framework.NoSupportedTypeException;

/**
 * リフレクション操作のユーティリティ。
 *
 */
public class ReflectUtil {

	private ReflectUtil() {
	}

	/**
	 * 引数なしのメソッドを呼び出す。
	 *
	 * @param obj
	 * @param methodName
	 * @return Object
	 */
	public static Object invoke(Object obj,String methodName){
		// A null target yields null without any lookup.
		if ( obj == null ) {
			return null;
		}
		Object ret = null;
		Class<? extends Object> cls = obj.getClass();
		try{
			// getMethod with a null parameter-type array finds only a public method without
			// parameters, inherited ones included. Every failure below, including an exception
			// thrown by the invoked method itself, is rewrapped as CodingMissException.
			Method m = cls.getMethod(methodName,null);
			ret = m.invoke(obj, null);
		}catch(IllegalArgumentException e){
			throw new CodingMissException(e);
		}catch(IllegalAccessException e){
			throw new CodingMissException(e);
		}catch(InvocationTargetException e){
			throw new CodingMissException(e);
		}catch(SecurityException e){
			throw new CodingMissException(e);
		}catch(NoSuchMethodException e){
			throw new CodingMissException(e);
		}

		return ret;
	}

	/**
	 * クラス名を取得する。
	 *
	 * @param cls Class
	 * @return String
	 */
	public static String getClassName(Class<? extends Object> cls) {
		// A null class gives an empty string, not null.
		if ( cls == null ) {
			return "";
		}
		String fullName = cls.getName();
		// Example: for "a.b.Outer$Inner" the split on dots keeps "Outer$Inner", and the split on
		// "$" then leaves "Inner". A top-level class keeps its simple name.
		String[] names = fullName.split("[.]");
		String name = names[names.length -1];
		String[] na = name.split("[$]");

		return na[na.length -1];
	}

	/**
	 * パブリックメンバーを取得する。
	 *
	 * @param target
	 * @return List<Object>
	 */
	public static List<Object> getPublicField(Object target) {
		// Collects the values of every public field, inherited ones included. A single failed read
		// makes the whole result null.
		List<Object> list = new ArrayList<Object>();

		Class<? extends Object> cls = target.getClass();
		Field[] fields = cls.getFields();
		for ( Field field : fields ) {
			try {
				list.add(field.get(target));

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		return list;
	}

	/**
	 * Builds one single-entry map per public field, keyed by the field name and holding the Field
	 * object itself, not its value.
	 */
	public static List<Map<String,Object>> getPublicFieldMap(Object target) {
		List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();

		Class<? extends Object> cls = target.getClass();
		Field[] fields = cls.getFields();
		for ( Field field : fields ) {
			try {
				Map<String,Object> map = new HashMap<String,Object>();
				map.put(field.getName(), field);
				list.add(map);

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		return list;
	}

	/**
	 * 指定されたClassから、Fieldを全て取得する。
	 *
	 * @param target Class<T>
	 * @return List<Field> フィールド毎のリスト
	 */
	public static <T> List<Field> getAllFiled(Class<T> target) {
		List<Field> fieldList = new ArrayList<Field>();
		// Fields declared on the class come first, then those of each superclass up to Object.
		// Private and static fields are included, and a name declared at several levels appears
		// once per level.
		Field[] fields = target.getDeclaredFields();
		fieldList = new ArrayList<Field>(Arrays.asList(fields));

		if(fieldList == null){
			return null;
		}

		Field[] superFields = null;
		Class<? super T> superClass = target;

		while( (superClass = superClass.getSuperclass()) != null ){
			superFields = superClass.getDeclaredFields();

			if(superFields == null){
				continue;
			}

			fieldList.addAll(Arrays.asList(superFields));
		}

		return fieldList;
	}

	/**
	 * 指定されたClassから、指定したFieldを取得する。
	 *
	 * @param target Class<T>
	 * @param name field name
	 * @return Field
	 */
	public static <T> Field getField( Class<T> target, String name ) {
		// getDeclaredField throws when the name is absent, and the catch turns that into a miss.
		// The class itself is searched first, then each superclass, and the first level declaring
		// the name wins, so a subclass field hides a superclass field of the same name.
		Field field = null;

		try{
			field = target.getDeclaredField(name);
		}catch(Exception e){
			field = null;
		}

		if ( field != null ) {
			// Made accessible so that private fields can be read and written by the caller.
			field.setAccessible(true);
			return field;
		}

		Class<? super T> superClass = target;

		while( (superClass = superClass.getSuperclass()) != null ){
			try{
				field = superClass.getDeclaredField(name);
			}catch(Exception e){
				field = null;
			}

			if ( field == null ) {
				continue;
			}
			field.setAccessible(true);
			return field;
		}
		// Reached only when no level declares the name, so the result is null.
		return field;
	}

	/**
	 * アノテーションが付記されたFieldを取得する。
	 *
	 * @param target Class<T>
	 * @param annotation Class<T2>
	 * @return
	 */
	public static <T,T2 extends Annotation> List<Field> getAnnotaionFieldList(
			Class<T> target, Class<T2> annotation) {
		// Annotated fields of the class itself come first, then those of each superclass in order.
		List<Field> annotationList = new ArrayList<Field>();
		Field[] fields = target.getDeclaredFields();
		annotationList = getAnnotationField(fields, annotation);
		if(annotationList == null){
			return null;
		}

		Field[] superFields = null;
		Class<? super T> superClass = target;

		while( (superClass = superClass.getSuperclass()) != null ){
			superFields = superClass.getDeclaredFields();
			List<Field> tmpAnnotationList = getAnnotationField(superFields, annotation);
			if(tmpAnnotationList == null){
				continue;
			}
			annotationList.addAll(tmpAnnotationList);
		}
		return annotationList;
	}

	private static <T2 extends Annotation> List<Field> getAnnotationField(
			Field[] fields, Class<T2> annotation) {
		List<Field> annotationList = new ArrayList<Field>();
		for( Field field : fields ){
			// Field annotations are not inherited, so only annotations written directly on that
			// field declaration count.
			Annotation an = field.getAnnotation(annotation);
			if(an != null){
				try{
					annotationList.add(field);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
		}
		return annotationList;
	}


	/**
	 * getter名を取得する。
	 *
	 * @param name field名
	 * @return
	 */
	public static String getGetterName(String name) {
		return createName("get", name);
	}

	/**
	 * setter名を取得する。
	 *
	 * @param name field名
	 * @return
	 */
	public static String getSetterName(String name) {
		return createName("set", name);
	}

	/**
	 * getName/setNameを生成する。
	 *
	 * @param prefix
	 * @param field
	 * @return
	 */
	private static String createName(String prefix, String field) {
		// A null or empty name gives null, so getGetterName and getSetterName return null as well.
		if ( field == null || field.length() < 1 ) {
			return null;
		}

		return prefix + StringUtil.firstUpperCase(field);
	}


	/**
	 * フィールドの値を取得する。
	 *
	 * @param obj Object
	 * @param name フィールド名
	 * @param upper 大文字変換があるか
	 * @return Object 値
	 */
	public static <T>Object getFieldValue(T obj, String name, boolean upper) {
		// With upper set, both the map keys and the looked-up name are upper-cased, making the
		// match case-insensitive: "userName" and "USERNAME" both find a field named userName. An
		// unknown name leaves field null, and getValue then fails inside its try and returns null.
		@SuppressWarnings("unchecked")
		Class<? extends Object> cls = obj.getClass();

		Map<String,Field> map = getFieldMap(cls, upper);
		String fieldName = name;
		if(upper){
			fieldName = name.toUpperCase();
		}
		Field field = map.get(fieldName);

		return getValue(obj,field);
	}

	/**
	 * Returns the field's value, but when that value is null it creates one and stores it back.
	 * Any List-typed field gets an ArrayList, and any other type gets an instance from its
	 * no-argument constructor.
	 */
	public static <T>Object getValue(T obj,Field field) {
		Object ret = null;
		try {
			field.setAccessible(true);
			ret = field.get(obj);
			if(ret==null){
				if(List.class.isAssignableFrom(field.getType())){
					ret = new ArrayList<Object>();
				}else{
					ret = field.getType().newInstance();
				}
				field.set(obj,ret);
			}
		} catch (Exception e) {
		}
		return ret;

	}

	/**
	 * フィールドに値をセットする。
	 *
	 * @param obj
	 * @param name
	 * @param value
	 * @return セットした場合はtrue、セットできない場合はfalse
	 */
	public static <T>boolean setFieldValue(T obj , String name , Object value ,
			boolean upper , boolean nullToBlank) {

		@SuppressWarnings("unchecked")
		Class<?extends Object> cls = obj.getClass();

		// Every failure in this try ends in false: an unknown name, a value that does not parse,
		// or an unsupported field type.
		try {
			Map<String,Field> map = getFieldMap(cls,upper);
			String fieldName = name;
			if(upper){
				fieldName = name.toUpperCase();
			}
			Field field = map.get(fieldName);

			if (field == null) {
				return false;
			}
			field.setAccessible(true);

			Class<?> clss = field.getType();

			// Primitive fields parse String.valueOf(value). Example: an int field with "12" gets
			// 12, while "1.5" throws NumberFormatException and the method returns false. A null
			// value stores false or zero.
			if (clss.equals(boolean.class)) {
				if (value == null) {
					value = "false";
				}
				// Boolean(String) is true only for "true", ignoring case, so any other text stores
				// false.
				Boolean b = new Boolean(String.valueOf(value));
				field.setBoolean(obj, b);

			} else if (clss.equals(char.class)) {
				if (value == null) {
					// A char, byte or short field is reset through its own setter, since a boxed
					// Integer cannot be narrowed by set.
					field.setChar(obj, (char) 0);
				}else{
					// Only the first character is kept, and an empty string throws, which makes
					// the result false.
					Character c = new Character(String.valueOf(value).charAt(0));
					field.setChar(obj, c);
				}

			} else if (clss.equals(byte.class)) {
				if (value == null) {
					field.setByte(obj, (byte) 0);
				}else{
					field.setByte(obj, Byte.parseByte(String.valueOf(value)));
				}

			} else if (clss.equals(short.class)) {
				if (value == null) {
					field.setShort(obj, (short) 0);
				}else{
					field.setShort(obj, Short.parseShort(String.valueOf(value)));
				}

			} else if (clss.equals(int.class)) {
				if (value == null) {
					// Field.set unwraps the boxed Integer 0 and widens it to the field's type, so
					// the same literal also serves the long, float and double branches.
					field.set(obj, 0);
				}else{
					field.setInt(obj, Integer.parseInt(String.valueOf(value)));
				}

			} else if (clss.equals(long.class)) {
				if (value == null) {
					field.set(obj, 0);
				}else{
					field.setLong(obj, Long.parseLong(String.valueOf(value)));
				}

			} else if (clss.equals(float.class)) {
				if (value == null) {
					field.set(obj, 0);
				}else{
					field.setFloat(obj, Float.parseFloat(String.valueOf(value)));
				}

			} else if (clss.equals(double.class)) {
				if (value == null) {
					field.set(obj, 0);
				}else{
					field.setDouble(obj, Double.parseDouble(String.valueOf(value)));
				}

			// ラップクラス
			} else if (clss.equals(Boolean.class)) {
				// In the wrapper branches a null value is stored as null unless nullToBlank is
				// set. With nullToBlank it stores false, zero, or "" for String.
				if ( value == null ) {
					if(nullToBlank){
						value = false;
					}
					field.set(obj, value);
				} else {
					field.set(obj, new Boolean(String.valueOf(value)) );
				}

			} else if (clss.equals(Character.class)) {
				if ( value == null ) {
					if(nullToBlank){
						value = (char)0;
					}
					field.set(obj, value );
				} else {
					field.set(obj, new Character(String.valueOf(value).charAt(0)));
				}

			} else if (clss.equals(Byte.class)) {
				if ( value == null ) {
					if(nullToBlank){
						value = (byte)0;
					}
					field.set(obj, value );
				} else {
					field.set(obj, new Byte(String.valueOf(value)));
				}

			} else if (clss.equals(Short.class)) {
				if ( value == null ) {
					if(nullToBlank){
						value = (short)0;
					}
					field.set(obj, value );
				} else {
					field.set(obj, new Short(String.valueOf(value)));
				}

			} else if (clss.equals(Integer.class)) {
				if ( value == null ) {
					if(nullToBlank){
						value = 0;
					}
					field.set(obj, value );
				} else {
					field.set(obj, new Integer(String.valueOf(value)));
				}

			} else if (clss.equals(Long.class)) {
				if ( value == null ) {
					if(nullToBlank){
						value = (long)0;
					}
					field.set(obj, value );
				} else {
					field.set(obj, new Long(String.valueOf(value)));
				}

			} else if (clss.equals(Float.class)) {
				if ( value == null ) {
					if(nullToBlank){
						value = (float)0;
					}
					field.set(obj, value );
				} else {
					field.set(obj, new Float(String.valueOf(value)));
				}

			} else if (clss.equals(Double.class)) {
				if ( value == null ) {
					if(nullToBlank){
						value = (double)0;
					}
					field.set(obj, value );
				} else {
					field.set(obj, new Double(String.valueOf(value)));
				}

			} else if (clss.equals(String.class)) {
				if ( value == null ) {
					if(nullToBlank){
						value = "";
					}
					field.set(obj, value );
				} else {
					field.set(obj, String.valueOf(value));
				}

			} else if (clss.equals(BigDecimal.class)) {
				if ( value == null ) {
					if(nullToBlank){
						// With nullToBlank, a null BigDecimal becomes zero. Any other value is
						// parsed from its string form.
						value = new BigDecimal(0);
					}
					field.set(obj, value );
				} else {
					field.set(obj, new BigDecimal(String.valueOf(value)));
				}

			} else if (Date.class.equals(clss)) {
				// A java.util.Date field accepts any Date subclass as given. A value that is not a
				// Date leaves the field unchanged, and the method still returns true.
				if ( value == null ) {
					field.set(obj, null );
				} else if ( value.getClass().equals(Date.class) ) {
					field.set(obj, value);
				} else if ( value instanceof Date){
					field.set(obj,value);
				}

			} else if (java.sql.Date.class.equals(clss)) {
				if ( value == null ) {
					field.set(obj, null );
				} else if ( value.getClass().equals(java.sql.Date.class) ){
					field.set(obj,value);
				} else if ( value instanceof Date ){
					// Any other Date kind is converted to java.sql.Date through its millisecond
					// time.
					field.set(obj,new java.sql.Date(((Date)value).getTime()));
				}

			} else if (Time.class.equals(clss)) {
				if ( value == null ) {
					field.set(obj, null );
				} else {
					// Time and Timestamp values are stored as given. A value of another type makes
					// Field.set throw, so the method returns false.
					field.set(obj, value);
				}

			} else if (Timestamp.class.equals(clss)) {
				if ( value == null ) {
					field.set(obj, null );
				} else {
					field.set(obj, value);
				}

			} else if (InputStream.class.equals(clss)) {
				if ( value == null ) {
					field.set(obj, null );
				} else {
					// A non-null value must be a Blob, and the field receives that Blob's binary
					// stream.
					field.set(obj, ((Blob)value).getBinaryStream());
				}

			} else {
				// Thrown inside the try, so the caller sees false rather than the exception.
				throw new NoSupportedTypeException(clss.getName());
			}

		} catch (Exception e) {
			return false;
		}

		return true;
	}

	/**
	 * プロパティをセットする。
	 *
	 * @param obj Object
	 * @param name プロパティ名
	 * @param value 値
	 * @return boolean セットできたか
	 */
	public static <T,T2> boolean setValue(T obj, String name, T2 value) {
		@SuppressWarnings("unchecked")
		Class<? extends Object> cls = obj.getClass();
		// A null or empty name gives a null setter name, which no method name equals, so the
		// result is false.
		String setterName = getSetterName(name);
		Method[] methods = cls.getMethods();

		// Only the first public method with the setter name is tried, whatever its parameter
		// types. If no such method exists false is returned.
		for ( Method method : methods ) {
			if ( !method.getName().equals(setterName) ) {
				continue;
			}
			try {
				method.invoke(obj, value);
			} catch (Exception e) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * フィールドの値をセットする。
	 *
	 * @param obj Object
	 * @param value 値
	 */
	public static void setFieldValue(Object obj , Object value) {
		// A null value cannot be matched to a field type, so nothing is assigned.
		if(value ==null){
			return;
		}

		List<Field> fieldList = getFields(obj.getClass());

		// Assigns the value to the first field whose type accepts the value's class, searching
		// declared fields first and then superclass fields. Example: a String value goes into the
		// first String, CharSequence or Object field found. If set throws, the search moves on to
		// the next matching field.
		for(Field field : fieldList){
			field.setAccessible(true);
			if(field.getType().isAssignableFrom(value.getClass()) ){
				try {
					field.set(obj, value);
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * プロパティの値を取得する。
	 *
	 * @param obj Object
	 * @param name プロパティ名
	 * @return Object 値
	 */
	public static Object getValue(Object obj, String name) {
		Object ret = null;
		// If no getter matches, method is null and invoke throws NullPointerException, which is
		// caught, so null is returned. Null is also returned when the getter itself throws.
		Method method = getMethod(obj, name);

		try {
			ret = method.invoke(obj, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * メソッドを取得する。
	 *
	 * @param obj Object
	 * @param name
	 * @return Method
	 */
	public static Method getMethod(Object obj, String name) {
		@SuppressWarnings("unchecked")
		Class<? extends Object> cls = obj.getClass();
		// Returns the first public method named get plus the name, whatever its parameters.
		// getMethods has no fixed order, so with overloaded getters the method returned is not
		// fixed.
		String getterName = getGetterName(name);
		Method[] methods = cls.getMethods();

		for (int i = 0; i < methods.length; i++) {
			Method method = methods[i];
			if ( method.getName().equals(getterName) ) {
				return method;
			}
		}
		return null;
	}

	/**
	 * クラスを取得する。
	 *
	 * @param className クラス名
	 * @return クラス リフレクションで使うKey
	 */
	@SuppressWarnings("unchecked")
	public static Class<? extends Object>getClass(String className) {
		Class<? extends Object>retClass = null;
		try {
			// An unknown class name yields null rather than an exception.
			retClass = Class.forName(className);
		} catch (ClassNotFoundException e) {
			// 無視
		}
		return retClass;
	}

	/**
	 * インスタンスを新規作成する。
	 *
	 * @param cls
	 * @return
	 */
	public static <T>T newInstance(Class<T> cls){
		T retObject = null;
		try{
			// getConstructor finds only a public no-argument constructor. Any failure, including
			// an exception from the constructor, returns null.
			Constructor<T> c = cls.getConstructor(null);
			c.setAccessible(true);
			retObject = c.newInstance(null);
		}catch(Exception e){
		}
		return retObject;

	}

	/**
	 * インスタンスを新規作成する。
	 *
	 * @param name
	 * @return インスタンス
	 */
	public static Object newInstance(String name) {
		Class<?extends Object> cls;
		Object obj;
		try {
			// Loads the class by name and calls its no-argument constructor. Any failure returns
			// null.
			cls = Class.forName(name);
			obj = cls.newInstance();

		} catch (Exception e) {
			return null;
		}
		return obj;
	}

	/**
	 * 同名のフィールドの値を別のオブジェクトへコピーする。
	 *
	 * @param from コピー元
	 * @param to コピー先
	 * @param overWrite コピー先に値があっても上書きするか
	 * @return
	 */
	public static <T,T2>void copy(T from, T2 to, boolean overWrite){
		if ( from == null || to == null ) {
			return;
		}

		// Walks every source field, inherited ones included, and matches each to a target field by
		// exact name. Fields present only in one object are ignored.
		List<Field> fromFieldList = getFields(from.getClass());
		for(int i=0;i<fromFieldList.size();i++){
			Field fromField = fromFieldList.get(i);
			fromField.setAccessible(true);

			Map<String,Field> toFieldMap = getFieldMap(to.getClass(),false);
			try{
				Object setValue = fromField.get(from);
				Field toField = toFieldMap.get(fromField.getName());
				if(toField!=null){
					toField.setAccessible(true);
					// With overWrite false, a target field is written only when isEmpty holds.
					// Example: a target int count of 0 is empty and gets the source value, while 3
					// is kept. Type mismatches or access errors skip just that field.
					if ( overWrite || isEmpty(toField.get(to)) ) {
						toField.set(to,setValue);
					}
				}
			}catch(Exception e){
				// 無視
			}

		}
	}

	/**
	 * Fieldをマップにして取得する。
	 *
	 * @param clss
	 * @param upper
	 * @return
	 */
	public static <T>Map<String,Field> getFieldMap(Class<T> clss,boolean upper) {
		// The key is the field name, or the upper-cased name when upper is set.
		Map<String,Field> fieldList = new HashMap<String,Field>();
		Field[] fields = clss.getDeclaredFields();
		for(int i=0;i<fields.length;i++){
			if(upper){
				fieldList.put(fields[i].getName().toUpperCase(),fields[i]);
			}else{
				fieldList.put(fields[i].getName(),fields[i]);
			}
		}
		Field[] superFields = null;
		Class<? super T> superClass = clss;

		// Superclass entries are put after the class's own, so on a name clash the entry from the
		// highest superclass stays in the map. With upper set, names such as "id" and "ID"
		// collapse into one key as well.
		while( (superClass = superClass.getSuperclass()) != null ){
			superFields = superClass.getDeclaredFields();
			if(superFields == null){
				continue;
			}
			for(int i=0;i<superFields.length;i++){
				if(upper){
					fieldList.put(superFields[i].getName().toUpperCase(),superFields[i]);
				}else{
					fieldList.put(superFields[i].getName(),superFields[i]);
				}
			}
		}

		return fieldList;
	}


	/**
	 * Fieldを全て取得する
	 *
	 * @param clss
	 * @return List<Field>
	 */
	public static <T>List<Field> getFields(Class<T> clss) {
		List<Field> fieldList = new ArrayList<Field>();
		// Same order as getAllFiled: declared fields first, then those of each superclass.
		Field[] fields = clss.getDeclaredFields();
		fieldList = ArrayUtil.toList(fields);
		if(fieldList == null){
			return null;
		}

		Field[] superFields = null;
		Class<? super T> superClass = clss;

		while( (superClass = superClass.getSuperclass()) != null ){
			superFields = superClass.getDeclaredFields();
			if(superFields == null){
				continue;
			}
			fieldList.addAll(ArrayUtil.toList(superFields));
		}

		return fieldList;
	}

	/**
	 * Class内に値があるかチェックする。
	 *
	 * @param value
	 * @return
	 */
	public static <T>boolean isNotEmpty(T value) {
		return !isEmpty(value);
	}

	/**
	 * Class内に値があるかチェックする。
	 *
	 * @param value
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T>boolean isEmpty(T value) {
		// Emptiness is judged by type: null is empty, boxed numbers are empty when zero, and
		// Boolean is empty when false.
		if ( value == null ) {
			return true;
		}

		try{
		Class<? extends Object> clss = value.getClass();

		if (clss.equals(boolean.class)||clss.equals(Boolean.class)) {
			Boolean b = new Boolean(String.valueOf(value));
			if(b){
				return false;
			}else{
				return true;
			}

		} else if (clss.equals(char.class)||clss.equals(Character.class)) {
			Character c = new Character(String.valueOf(value).charAt(0));
			// A Character is empty when trim removes it, meaning a space or a control character.
			if(c.toString().trim().length() != 0){
				return false;
			}else{
				return true;
			}

		} else if (clss.equals(byte.class)||clss.equals(Byte.class)) {
			// Example: a Double of 0.0 parses to zero and is empty, while a Float of 1.5 is not.
			if(Byte.parseByte(String.valueOf(value)) !=0){
				return false;
			}else{
				return true;
			}

		} else if (clss.equals(short.class) || clss.equals(Short.class)) {
			if(Short.parseShort(String.valueOf(value)) !=0){
				return false;
			}else{
				return true;
			}

		} else if (clss.equals(int.class) || clss.equals(Integer.class)) {
			if(Integer.parseInt(String.valueOf(value))!=0){
				return false;
			}else{
				return true;
			}

		} else if (clss.equals(long.class) || clss.equals(Long.class)) {
			if(Long.parseLong(String.valueOf(value)) !=0){
				return false;
			}else{
				return true;
			}

		} else if (clss.equals(float.class) || clss.equals(Float.class)) {
			if(Float.parseFloat(String.valueOf(value)) !=0){
				return false;
			}else{
				return true;
			}

		} else if (double.class.isAssignableFrom(clss) || Double.class.isAssignableFrom(clss)){
			if(Double.parseDouble(String.valueOf(value)) !=0){
				return false;
			}else{
				return true;
			}

		} else if (clss.equals(String.class)) {
			// Only "" is empty, so a string of spaces counts as having a value.
			if( "".equals(value) ){
				return true;
			}else {
				return false;
			}

		} else if (clss.equals(BigDecimal.class)) {
			// BigDecimal, java.sql.Date, Time and Timestamp are never empty, even when their value
			// is zero.
			return false;
		} else if (clss.equals(java.sql.Date.class)){
			return false;

		} else if (clss.equals(java.sql.Time.class)) {
			return false;

		} else if (clss.equals(java.sql.Timestamp.class)) {
			return false;

		} else {
			// Any other type, including java.util.Date and collections, counts as empty. copy
			// therefore overwrites such target fields even when overWrite is false.
			return true;
		}
		}catch(Exception e ){
			// A value that fails to parse is treated as empty.
			e.printStackTrace();
			return true;
		}
	}


	/**
	 * アノテーションを取得する。
	 *
	 * @param cls Class<T>
	 * @param annotation Class<T2 extends Annotation>
	 * @return Annotation
	 */
	public static <T,T2 extends Annotation> T2 getAnnotationClass(Class<T> cls,Class<T2> annotation ){
		// Class.getAnnotation also returns an annotation declared on a superclass when the
		// annotation type is marked @Inherited.
		return cls.getAnnotation(annotation);
	}
}
