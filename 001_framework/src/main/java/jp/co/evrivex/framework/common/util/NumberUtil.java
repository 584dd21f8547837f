/*
 * Static helpers for numbers: spelling an int amount out in Spanish or English capital words,
 * grouping digit strings with commas, rounding and formatting BigDecimal values, and testing for
 * digits or zero. The spelling methods turn the amount into its decimal digit string and append
 * words for each group of three digits. The public English method pads to six digits and then
 * hands the appending to a private overload. Several helpers rely on StringUtil for parsing and
 * emptiness checks, and none keeps state between calls.
 */
package jp.co.evrivex.framework.common.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * NumberUtil<br>
 * 数値ユーティリティ
 * </p>
 */
public class NumberUtil {

	/**
	 * コンストラクタ<br>
	 * ユーティリティクラスなので封じ込めしておく。
	 */
	private NumberUtil() {
		super();
	}

	/**
	 * <p>
	 * 金額スペイン語変換
	 * </p>
	 * @param parm_no 金額
	 * @return スペイン語金額
	 */
	public static String cvtLangSpanish(int parm_no) {
		// Spells out a digit string group by group. n, the length modulo 3, is the size of a short
		// leading group, which is spelled first and followed by MIL or MILLONES. The loop then
		// walks full groups of three from index n. For 1234, n is 1, so UNO and MIL come first and
		// the loop runs once at i=1 for 234.
		String rtn_str = "";
		String parm_str = String.valueOf(parm_no);
		// 変数宣言セクション
		String[] spain3 = {"", "CIENTO ", "DOSCIENTOS ", "TRESCIENTOS ", "CUATROCIENTOS ", "QUINIENTOS ", "SEISCIENTOS ",
				"SETECIENTOS ", "OCHOCIENTOS ", "NOVECIENTOS "};
		// spain10 is indexed by the units digit when the tens digit is 1, covering 10 to 19;
		// spain20 and spain1 have blank entries so a zero digit adds nothing.
		String[] spain10 = {"DIEZ ", "ONCE ", "DOCE ", "TRECE ", "CATORCE ", "QUINCE ", "DIEZ Y SEIS ",
				"DIEZ Y SIETE ", "DIEZ Y OCHO ", "DIEZ Y NUEVE "};
		String[] spain20 = {"", "", "VEINTE ", "TREINTA ", "CUARENTA ", "CINCUENTA ", "SESENTA ", "SETENTA ", "OCHENTA ",
				"NOVENTA "};
		String[] spain1 = {"", "UNO ", "DOS ", "TRES ", "CUATRO ", "CINCO ", "SEIS ", "SIETE ", "OCHO ", "NUEVE "};
		// Entries are picked by index: 0 for MIL, 1 for the Y joining tens and units, and 2 for
		// MILLONES.
		String[] spain4 = {"MIL ", "Y ", "MILLONES "};

		// 演算ステージ
		// 3桁に満たない先頭部分
		int n = parm_str.length() % 3;
		// A two-digit leading group starting with 1 takes its word from spain10 by the second
		// digit, so 15 gives QUINCE with no Y.
		if (n == 2) {
			// 10以上のものについて
			if (Integer.parseInt(String.valueOf(parm_str.charAt(0))) == 1) {
				rtn_str += spain10[Integer.parseInt(String.valueOf(parm_str.charAt(1)))];
			} else {
				rtn_str += spain20[StringUtil.toInt(String.valueOf(parm_str.charAt(0)))];
				// 1の位
				// 1の位が0より大きいとき Y を入れる
				if (StringUtil.toInt(String.valueOf(parm_str.charAt(1))) > 0) {
					rtn_str += spain4[1];
				}
				rtn_str += spain1[StringUtil.toInt(String.valueOf(parm_str.charAt(1)))];
			}
		} else if (n == 1) {
			// 1の位
			rtn_str = rtn_str += spain1[StringUtil.toInt(String.valueOf(parm_str.charAt(0)))];
		}
		// 先頭部分の後に続く桁があるとき MIL を入れる（6桁続くときは MILLONES）
		if (n > 0 && parm_str.length() > 3) {
			// MIL goes after the leading group when three or nine more digits follow it.
			rtn_str += spain4[parm_str.length() - n == 6 ? 2 : 0];
		}
		// 3桁ずつの部分について
		for (int i = n; i < parm_str.length() - n; i += 3) {
			// 100の位
			rtn_str += spain3[StringUtil.toInt(String.valueOf(parm_str.charAt(i)))] + " ";
			// 10の位が1だったら 10の位
			if (parm_str.charAt(i + 1) == '1') {
				rtn_str += spain10[StringUtil.toInt(String.valueOf(parm_str.charAt(i + 2)))];
			} else {
				rtn_str += spain20[StringUtil.toInt(String.valueOf(parm_str.charAt(i + 1)))];
				// 10の位と1の位が0より大きいとき Y を入れる
				if (StringUtil.toInt(String.valueOf(parm_str.charAt(i + 1))) > 0
						&& StringUtil.toInt(String.valueOf(parm_str.charAt(i + 2))) > 0) {
					rtn_str += spain4[1];
				}
				rtn_str += spain1[StringUtil.toInt(String.valueOf(parm_str.charAt(i + 2)))];
			}
			// 後に続く桁があるとき MIL を入れる（6桁続くときは MILLONES、000の組には MIL を付けない）
			if (parm_str.length() - i == 9) {
				rtn_str += spain4[2];
			} else if (parm_str.length() - i > 3 && StringUtil.toInt(parm_str.substring(i, i + 3)) > 0) {
				rtn_str += spain4[0];
			}
		}
		// Zero gets only blank table entries, so the word is set here instead.
		if (parm_no == 0) {
			rtn_str = "CERO";
		}
		return rtn_str.trim();
	}

	/**
	 * 金額英語変換
	 * @param parm_no 金額
	 * @return 英語金額
	 */
	public static String cvtLangEnglish(int parm_no) {
		// The amount is split into a thousands group and a units group of three digits each. anb
		// becomes an ampersand only when the units group is nonzero, so 1005 reads ONE THOUSAND &
		// FIVE while 1000 reads ONE THOUSAND.
		String ret_strg = new String("");
		String anb = "";
		String w_strg = String.valueOf(parm_no);

		// The substring calls here and in the overload read positions 0 to 5, so w_strg must be at
		// least six characters after this call.
		w_strg = StringUtil.adjustByteFigure(w_strg, 6, "0", true);
		if (StringUtil.toInt(w_strg.substring(3, 6)) > 0) {
			anb = "& ";
		}
		ret_strg = cvtLangEnglish(parm_no, ret_strg, anb, w_strg);
		return ret_strg.trim();

	}

	/**
	 * 金額英語変換
	 * @param parm_no 金額
	 * @param ret_strg 連結先の文字列
	 * @param anb 千の位の後に付ける文字列
	 * @param w_strg 6桁に0埋めした金額
	 * @return 英語金額
	 */
	private static String cvtLangEnglish(int parm_no, String ret_strg, String anb, String w_strg) {
		// i takes only 0 and 3, so the thousands group and then the units group pass through the
		// same hundreds, tens and units switches.
		for (int i = 0; i < 4; i += 3) {
			switch (Integer.parseInt(w_strg.substring(i, i + 1))) {
				case 0:
					ret_strg += ("");
					break;
				case 1:
					ret_strg += ("ONE HUNDRED ");
					break;
				case 2:
					ret_strg += ("TWO HUNDRED ");
					break;
				case 3:
					ret_strg += ("THREE HUNDRED ");
					break;
				case 4:
					ret_strg += ("FOUR HUNDRED ");
					break;
				case 5:
					ret_strg += ("FIVE HUNDRED ");
					break;
				case 6:
					ret_strg += ("SIX HUNDRED ");
					break;
				case 7:
					ret_strg += ("SEVEN HUNDRED ");
					break;
				case 8:
					ret_strg += ("EIGHT HUNDRED ");
					break;
				case 9:
					ret_strg += ("NINE HUNDRED ");
					break;
			}
			switch (Integer.parseInt(w_strg.substring(i + 1, i + 2))) {
				case 0:
					ret_strg += ("");
					break;
				case 2:
					ret_strg += ("TWENTY ");
					break;
				case 3:
					ret_strg += ("THIRTY ");
					break;
				case 4:
					ret_strg += ("FORTY ");
					break;
				case 5:
					ret_strg += ("FIFTY ");
					break;
				case 6:
					ret_strg += ("SIXTY ");
					break;
				case 7:
					ret_strg += ("SEVENTY ");
					break;
				case 8:
					ret_strg += ("EIGHTY ");
					break;
				case 9:
					ret_strg += ("NINETY ");
					break;
				// A tens digit of 1 spells the teen word from the units digit, and the units
				// switch below is then skipped so that 15 does not also get FIVE.
				case 1:
					switch (Integer.parseInt(w_strg.substring(i + 2, i + 3))) {
						case 0:
							ret_strg += ("TEN ");
							break;
						case 1:
							ret_strg += ("ELEVEN ");
							break;
						case 2:
							ret_strg += ("TWELVE ");
							break;
						case 3:
							ret_strg += ("THIRTEEN ");
							break;
						case 4:
							ret_strg += ("FOURTEEN ");
							break;
						case 5:
							ret_strg += ("FIFTEEN ");
							break;
						case 6:
							ret_strg += ("SIXTEEN ");
							break;
						case 7:
							ret_strg += ("SEVENTEEN ");
							break;
						case 8:
							ret_strg += ("EIGHTEEN ");
							break;
						case 9:
							ret_strg += ("NINETEEN ");
							break;
					}
					break;
			}
			if (Integer.parseInt(w_strg.substring(i + 1, i + 2)) != 1) {
				switch (Integer.parseInt(w_strg.substring(i + 2, i + 3))) {
					case 0:
						ret_strg += ("");
						break;
					case 1:
						ret_strg += ("ONE ");
						break;
					case 2:
						ret_strg += ("TWO ");
						break;
					case 3:
						ret_strg += ("THREE ");
						break;
					case 4:
						ret_strg += ("FOUR ");
						break;
					case 5:
						ret_strg += ("FIVE ");
						break;
					case 6:
						ret_strg += ("SIX ");
						break;
					case 7:
						ret_strg += ("SEVEN ");
						break;
					case 8:
						ret_strg += ("EIGHT ");
						break;
					case 9:
						ret_strg += ("NINE ");
						break;
				}
			}
			// THOUSAND is added only after the first group and only if that group produced words,
			// so 000005 gives just FIVE.
			if (i == 0 && !ret_strg.trim().equals("")) {
				ret_strg += ("THOUSAND " + anb);
			}
			// Zero produces no words from any switch, so ZERO replaces the whole result.
			if (parm_no == 0) {
				ret_strg = ("ZERO");
			}
		}
		return ret_strg;
	}

	/**
	 * <p>
	 * カンマ編集<br>
	 * カンマを３桁区切りに編集します。
	 * </p>
	 * @param num 編集前のデータ
	 * @return String 編集後のデータ
	 */
	public static String editComma(String num) {

		// 内部変数
		String ret;
		// Commas are stripped and the integer part is rebuilt right to left with a comma before
		// every third digit. Any decimal part is then appended unchanged, so -123456.7 becomes
		// -123,456.7.
		String radix_str = "";
		int j;

		// カンマを削除（選択削除を考慮）
		if (num.trim().length() == 0) {
			// Blank input is returned as given, spaces included; a null value throws
			// NullPointerException at trim.
			return num;
		}
		num = num.replaceAll(",", "");
		ret = "";
		// 小数点以下を抽出
		j = num.indexOf(".");
		// Only a dot after the first character splits off the decimals, so a string starting with
		// a dot is handled wholly as integer part.
		if (j > 0) {
			radix_str = num.substring(j);
			num = num.substring(0, j);
		}

		// カンマ編集
		for (int i = 0; i < num.length(); i++) {
			// 4桁目からカンマを入力
			if (i > 0 && (i % 3) == 0
			// 一文字目が"-"ならカンマ省略
					&& !String.valueOf(num.charAt(num.length() - i - 1)).equals("-")) {
				// The minus check keeps a comma from landing between the sign and the first digit,
				// as in -123456, where i reaches 6 at the sign.
				ret = "," + ret;
			}

			// 一文字ずつ格納
			ret = String.valueOf(num.charAt(num.length() - i - 1)) + ret;
		}

		// 小数点以下連結
		ret += radix_str;

		return ret;
	}

	/**
	 * <p>
	 * BigDecimal scale<br>
	 * BigDecimalのscaleを設定し、そのときの文字列を戻します。
	 * </p>
	 * @param bg BigDecimal
	 * @param num scale
	 * @return String
	 */
	public static String setScale(BigDecimal bg, int num) {
		// Rounds half up, so 2.345 at scale 2 gives 2.35. toString can use exponent form, as for
		// 1234 at scale -2, which gives 1.2E+3.
		return bg.setScale(num, BigDecimal.ROUND_HALF_UP).toString();
	}

	/**
	 * 
	 * <p>
	 * NumberUtil digits Method ：引数のStringがすべて半角の数字かを判定
	 * </p>
	 * @param target StringTarget
	 * @return isDigitsへのBoolean
	 */
	public static boolean isDigits(String target) {
		// 引数が null または空の場合は、true として処理
		if (StringUtil.isEmpty(target)) {
			return true;
		}

		// Only ASCII 0 to 9 match, so signs, decimal points, spaces and full-width digits make the
		// result false.
		Pattern pattern1 = Pattern.compile("^[0-9]+$");
		Matcher matcher1 = pattern1.matcher(target);

		return matcher1.matches();
	}

	/**
	 * 
	 * <p>
	 * NumberUtil zero Method ：引数が null または0かを判定
	 * </p>
	 * @param bg BigDecimaltarget
	 * @return isZeroへのBoolean
	 */
	public static boolean isZero(BigDecimal bg) {
		// Null counts as zero. Comparing through doubleValue makes 0.00 zero, and also any value
		// too small for a double, since it becomes 0.0.
		if (bg != null && bg.doubleValue() != 0) {
			return false;
		}
		return true;
	}

	/**
	 * 
	 * <p>
	 * NumberUtil zero Method ：引数の文字列が数値の0かを判定
	 * </p>
	 * @param value String
	 * @return isZeroへのBoolean
	 */
	public static boolean isZero(String value) {
		try {
			// parseDouble accepts forms such as 0.0, -0 and surrounding whitespace, and all of
			// them compare equal to 0. Unparsable text gives false, while null throws
			// NullPointerException, which is not caught.
			double result = Double.parseDouble(value);
			if (result == 0) {
				return true;
			}
			return false;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * 
	 * <p>
	 * NumberUtil formatNumber Method ：BigDecimal の値をフォーマットします
	 * </p>
	 * @param bg BigDecimalbg
	 * @return フォーマットされた文字列
	 */
	public static String formatNumber(BigDecimal bg) {
		if (bg == null) {
			return "";
		}

		// The pattern has one zero per scale digit after the point, so a value with scale 2 uses
		// 0.00 and prints its stored digits without grouping. A scale of zero or less uses plain
		// 0.
		String formatString = "0";

		if (bg.scale() > 0) {
			formatString += ".";
		}

		for (int i = 0; i < bg.scale(); i++) {
			formatString += "0";
		}

		return formatNumber(bg, formatString);
	}

	/**
	 * 
	 * <p>
	 * NumberUtil formatNumber Method ：BigDecimal の値をフォーマットします
	 * </p>
	 * @param bg BigDecimal
	 * @param formatString フォーマット文字列
	 * @return フォーマットされた文字列
	 */
	public static String formatNumber(BigDecimal bg, String formatString) {
		// A malformed pattern throws IllegalArgumentException from this constructor, outside the
		// try below.
		DecimalFormat df = new DecimalFormat(formatString);
		String ret = "";

		try {
			ret = df.format(bg);
		} catch (NumberFormatException e) {
			ret = "";
		}

		return ret;
	}
}
