/*
 * Validation helpers for user input: checks on characters or byte length of strings, a range check
 * over a pair of date fields, and type and size checks for FieldBase subclasses. checkType picks a
 * check by the field's class; for NumberField it calls checkNumberSize, which calls
 * checkRadixSize, and maps the returned codes 1, 2 and 3 to TypeError constants. Byte lengths come
 * from StringUtil.byteSize, or from an encoding that is passed in or configured in
 * FrameWorkSetting. Most string checks accept empty input as valid.
 */
package jp.co.evrivex.framework.common.util;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.evrivex.framework.common.field.FieldBase;
import jp.co.evrivex.framework.common.field.impl.DateField;
import jp.co.evrivex.framework.common.field.impl.IntDateFieldBase;
import jp.co.evrivex.framework.common.field.impl.IntTimeField;
import jp.co.evrivex.framework.common.field.impl.NumberField;
import jp.co.evrivex.framework.common.field.impl.TimeField;
import jp.co.evrivex.framework.common.field.impl.YMDateField;
import jp.co.evrivex.framework.common.setting.FrameWorkSetting;

/**
 * 汎用チェッククラスです。
 *
 */
public class CheckUtil {

	/**
	 * エラー種類
	 *
	 */
	public enum TypeError{
		/**
		 * Results of checkType; E_NONE means the value passed, every other constant names the kind
		 * of failure.
		 */
		E_NONE(),
		E_DATE_FORMAT(),
		E_TIME_FORMAT(),
		E_NUMBER_FORMAT(),
		E_RADIXOVER(),
		E_NUMERICOVER(),
		E_BOTHOVER();
	}

	/**
	 * コンストラクタ
	 *
	 */
	private CheckUtil() {
		super();
	}

	/**
	 * 日付の範囲をチェック
	 * @param from FROM部分
	 * @param to TO部分
	 * @param range 範囲
	 * @return -1:型エラー、0:正常、1:FROM/TOの不整合、2:範囲超過
	 */
	public static int checkDateRange(FieldBase from,FieldBase to,int range){
		from.getString();
		// A type error is looked for on the FROM field only. Two empty fields count as valid, and
		// exactly one empty field counts as a FROM/TO mismatch.
		if(from.isTypeError()) return -1;
		if(from.isEmpty()&&to.isEmpty()) return 0;
		if( (from.isEmpty()) || (to.isEmpty()) ) return 1;
		// Both values are compared as ints. When FROM is greater, a TO of 0 is not a mismatch and
		// the method falls through to 0. Otherwise DateUtil.days measures the span, so with range
		// 30 a span of 31 days returns 2.
		if(from.getInt()>to.getInt()){
			if(to.getInt()!=0)	return 1;
		}else {
			if(DateUtil.days(from.getInt(),to.getInt())>range) return 2;
		}
		return 0;
	}

	/**
	 * 全角のチェックを行います。
	 *
	 * @param str
	 * @return
	 */
	public static boolean checkZenkaku(String str) {
		if(StringUtil.isEmpty(str)) return true;

		char[] chars = str.toCharArray();
		for(int i = 0; i < chars.length; i++) {
			String s = String.valueOf(chars[i]);
			// Each char is measured on its own and must have a byte size of 2. CR and LF are let
			// through so that multi-line text can pass.
			if(StringUtil.byteSize(s) != 2 && !s.equals("\n") && !s.equals("\r")) {
				return false;
			}
	        }
		return true;
	}

	/**
	 * 半角カナが含まれているかチェックを行います。
	 *
	 * @param str
	 * @return
	 */
	public static boolean checkHankana(String str) {
		if(StringUtil.isEmpty(str)) return true;

		for(int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// Returns on the first char above 0xff60 and up to 0xff9f. An empty string also
			// returns true, so callers cannot tell it apart from a hit.
			if(c > 0xff60 && c <= 0xff9f){return true;}
		}
		return false;
	}

	/**
	 * 半角文字列のチェックを行います。
	 *
	 * @param str
	 * @return
	 */
	public static boolean checkHankaku(String str) {
		if(StringUtil.isEmpty(str)) return true;

		boolean rtn =true;
		for(int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// UnicodeBlock.of returns null for unassigned code points. Any char outside Basic
			// Latin (U+0000 to U+007F), other than U+3000, fails.
			Character.UnicodeBlock b = Character.UnicodeBlock.of(c);
			if(c == 0x3000){
				// 全角空白は許容する
			}else if(b == null){return false;
			}else if(!b.equals(Character.UnicodeBlock.BASIC_LATIN)){
				return false;
			}
		}
		return rtn;
	}

	/**
	 * 2byte文字チェック<br>
	 * Unicodeをbyteに変換し、文字数が同じ場合、1byte文字となります。
	 * @param str
	 * @return
	 */
	public static boolean check2ByteChar(String str) {
		if(StringUtil.isEmpty(str)) return true;

		try {
			// If the encoded byte count equals the char count, every char took one byte; any
			// surplus means at least one multi-byte char. An unsupported encoding returns false.
			return (str.length() == str.getBytes(FrameWorkSetting.systemEncode).length) ? false : true;
		} catch (UnsupportedEncodingException e) {
			return false;
		}
	}

	/**
	 * テキストエリアの1行当り桁数、行数のチェックを行う
	 * @param col 桁数
	 * @param row 行数
	 * @param strs 入力された値
	 * @param encode 文字エンコード
	 * @return 不正な場合 1 以上（エラーのある行）正常な場合 0
	 * 行数超過 -1
	 */
	public static int checkTextArea(int col,int row,String[] strs,String encode){
		// A row count above row returns -1 before any width is checked. Lines are then checked in
		// order, and the 1-based index of the first line over col is returned: with col 10 and a
		// second line of 12 bytes, the result is 2.
		if(strs.length>row) return -1;
		for(int i=0;i<strs.length;i++){
			byte[] b;
			try {
				b = strs[i].getBytes(encode);
				if(b.length>col) return (i+1);
			} catch (UnsupportedEncodingException e) {
				// エンコード不正の行はチェック対象外
			}
		}
		return 0;
	}
	/**
	 * 桁数チェック用
	 * @param src 対象のテキストフィールド
	 * @return true:入力バイト数がサイズと一致、false:不一致
	 */
	public static boolean checkMaxDigit(FieldBase src){
		String target = src.getCheckString();
		int input_length = StringUtil.byteSize(target);
		// The byte size must equal getSize exactly, so shorter input fails too.
		if (input_length != src.getSize()) {
			return false;
		}
		return true;
	}

	/**
	 * 数字のチェックを行う
	 * （空文字列の場合、true）
	 *
	 * @param field
	 * @return true 正常　false 異常
	 */
	public static boolean checkNumber(FieldBase field) {
		if(field == null) {
			return true;
		}
		if(StringUtil.isEmpty(field.getString())) {
			return true;
		}
		return NumberUtil.isDigits(field.getString());
	}

	/**
	 * 半角英数チェック
	 * @param field 対象フィールド
	 * @return T　正常  F　異常
	 */
	public static boolean checkEisu(FieldBase field) {
		if(field == null) return true;

		if(StringUtil.isEmpty(field.getString()))
		{	return true;	}

		Pattern pattern1 = Pattern.compile("^[0-9a-zA-Z]+$");
		// Half-width spaces are removed before matching, so "AB 12" passes while "AB-12" fails.
		Matcher matcher1 = pattern1.matcher(field.getString().replaceAll(" ", ""));
		return matcher1.matches();
	}

	/**
	 * NumberFieldの文字列サイズをチェックする
	 * @param value
	 * @param integerSize
	 * @param radixSize
	 * @return
	 */
	public static int checkNumberSize(String value, int integerSize, int radixSize) {
		boolean errorRadixSize = false;
		boolean errorIntegerSize = false;

		if (StringUtil.isEmpty(value)) return 0;

		// Returns 0 when valid, 1 when the integer part is too long, 2 when the fraction is too
		// long and 3 when both are. For "-1234.567" with sizes 3 and 2, the fraction "567" exceeds
		// 2; if "1234" measures more than 3 as well, the result is 3.
		String target = new String(value);
		String[] splitValues = target.split("\\.");

		// 小数点桁チェック
		if (!checkRadixSize(splitValues, radixSize)) errorRadixSize = true;

		// 整数桁数チェック
		String integerValue = splitValues[0];
		// A minus sign does not count toward the integer digits.
		integerValue = StringUtil.removeString(integerValue, "-");
		if ( integerSize < StringUtil.byteSize(integerValue))
		{	errorIntegerSize = true;	}

		if (errorRadixSize && errorIntegerSize) {
			// 両方ともエラーの場合
			return 3;
		} else if (errorRadixSize) {
			// 小数点以下のみエラーの場合
			return 2;
		} else if (errorIntegerSize) {
			// 整数のみエラーの場合
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * NumberFieldの文字列サイズをチェックする
	 * @param splitValues
	 * @param radixSize
	 * @return
	 */
	private static boolean checkRadixSize(String[] splitValues, int radixSize) {
		boolean retBoolean = true;

		// The fraction is checked only when the split gives exactly two parts. "5." splits to one
		// part, because split drops trailing empty strings, so it has no fraction to check.
		if (splitValues.length == 2) {
			String radixValue = splitValues[1];
			if (radixSize < StringUtil.byteSize(radixValue)) retBoolean = false;
		}

		return retBoolean;
	}

	/**
	 * 数字のチェックを行う
	 *
	 * @param target チェック対象文字列
	 * @return true 正常　false 異常
	 */
	public static boolean checkTypeNumber(String target) {
		if(StringUtil.isEmpty(target)) return true;
		target = target.trim();
		// Surrounding whitespace and commas are dropped first, so "1,234" passes. BigDecimal also
		// accepts a sign and exponent forms such as "1E3".
		target = StringUtil.removeString(target, ",");
		try {
			new BigDecimal(target);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	/**
	 * 型に合った文字列かチェックします。
	 * @param base
	 * @return TypeError NONEの場合正常、NONEでない場合はエラーです。
	 */
	public static TypeError checkType(FieldBase base){
		// 数値かどうかチェック
		if(base instanceof NumberField){
			NumberField field = (NumberField)base;
			// A parse error is reported before the size check. The allowed sizes come from the
			// field itself.
			if(field.isTypeError()) return TypeError.E_NUMBER_FORMAT;
			// 桁数/小数部のサイズチェック
			int ret  = checkNumberSize(
					field.getString(),
					field.getIntegerSize(),
					field.getDecimalSize());
			switch (ret) {
			case 1: return CheckUtil.TypeError.E_NUMERICOVER;
			case 2: return CheckUtil.TypeError.E_RADIXOVER;
			case 3: return CheckUtil.TypeError.E_BOTHOVER;
			default:
				// Code 0 falls through to E_NONE.
				break;
			}
		}else if(base instanceof IntTimeField || base instanceof TimeField){
			// Time and date fields are checked only through isTypeError. Field classes not named
			// here always yield E_NONE.
			if(base.isTypeError()) return TypeError.E_TIME_FORMAT;
		}else if(base instanceof YMDateField || base instanceof IntDateFieldBase || base instanceof DateField){
			if(base.isTypeError()) return TypeError.E_DATE_FORMAT;
		}
		return TypeError.E_NONE;
	}

	/**
	 * 文字列桁数チェック
	 *
	 * @param target チェック対象文字列
	 * @param size    最大桁数
	 * @return true:最大桁数以内、false:最大桁数オーバー
	 */
	public static boolean checkLength(String target, int size){
		// The limit is inclusive: a byte size equal to size passes.
		if (StringUtil.byteSize(target) <= size){
			return true;
		} else{
			return false;
		}
	}
}
