package jp.co.evrivex.framework.common.util;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.evrivex.framework.common.setting.FrameWorkSetting;

/**
 * 文字操作Util
 *
 */
public final class StringUtil {

	// 全角カナ
	private static final char[] ZENKAKU_KANA = { 'ァ', 'ア', 'ィ', 'イ', 'ゥ',
			'ウ', 'ェ', 'エ', 'ォ', 'オ', 'カ', 'ガ', 'キ', 'ギ', 'ク', 'グ', 'ケ', 'ゲ', 'コ',
			'ゴ', 'サ', 'ザ', 'シ', 'ジ', 'ス', 'ズ', 'セ', 'ゼ', 'ソ', 'ゾ', 'タ', 'ダ', 'チ',
			'ヂ', 'ッ', 'ツ', 'ヅ', 'テ', 'デ', 'ト', 'ド', 'ナ', 'ニ', 'ヌ', 'ネ', 'ノ', 'ハ',
			'バ', 'パ', 'ヒ', 'ビ', 'ピ', 'フ', 'ブ', 'プ', 'ヘ', 'ベ', 'ペ', 'ホ', 'ボ', 'ポ',
			'マ', 'ミ', 'ム', 'メ', 'モ', 'ャ', 'ヤ', 'ュ', 'ユ', 'ョ', 'ヨ', 'ラ', 'リ', 'ル',
			'レ', 'ロ', 'ヮ', 'ワ', 'ヰ', 'ヱ', 'ヲ', 'ン', 'ヴ', 'ヵ', 'ヶ' };

	// 半角カナ
	private static final String[] HANKAKU_KANA = { "ｧ", "ｱ", "ｨ", "ｲ", "ｩ", "ｳ", "ｪ",
			"ｴ", "ｫ", "ｵ", "ｶ", "ｶﾞ", "ｷ", "ｷﾞ", "ｸ", "ｸﾞ", "ｹ", "ｹﾞ", "ｺ", "ｺﾞ", "ｻ", "ｻﾞ",
			"ｼ", "ｼﾞ", "ｽ", "ｽﾞ", "ｾ", "ｾﾞ", "ｿ", "ｿﾞ", "ﾀ", "ﾀﾞ", "ﾁ", "ﾁﾞ", "ｯ", "ﾂ", "ﾂﾞ",
			"ﾃ", "ﾃﾞ", "ﾄ", "ﾄﾞ", "ﾅ", "ﾆ", "ﾇ", "ﾈ", "ﾉ", "ﾊ", "ﾊﾞ", "ﾊﾟ", "ﾋ", "ﾋﾞ", "ﾋﾟ", "ﾌ", "ﾌﾞ",
			"ﾌﾟ", "ﾍ", "ﾍﾞ", "ﾍﾟ", "ﾎ", "ﾎﾞ", "ﾎﾟ", "ﾏ", "ﾐ", "ﾑ", "ﾒ", "ﾓ", "ｬ", "ﾔ", "ｭ", "ﾕ", "ｮ",
			"ﾖ", "ﾗ", "ﾘ", "ﾙ", "ﾚ", "ﾛ", "ﾜ", "ﾜ", "ｲ", "ｴ", "ｦ", "ﾝ", "ｳﾞ", "ｶ", "ｹ" };

	/**
	 * コンストラクタ
	 */
	private StringUtil() {
	}

	/**
	 * 追加文字列に改行を加える
	 *
	 * @param sb
	 * @param appendString
	 */
	public static void appendln(final StringBuilder sb,
			final String appendString) {
		sb.append(appendString).append("\n");
	}

	/**
	 * 文字列が空かどうか
	 *
	 * @param target
	 * @return ture：空、false：空じゃない。
	 */
	public static boolean isEmpty(final String target) {
		// Whitespace-only strings count as empty, and nearly every method here relies on this for
		// its null and blank handling.
		if (target == null || target.trim().length() < 1) {
			return true;
		}
		return false;
	}

	/**
	 * 文字列が同じかどうか
	 *
	 * @param target1
	 * @param target2
	 * @return ture：同じ。false：同じじゃない。
	 */
	public static boolean equals(final String target1, final String target2) {
		String text1 = target1;
		String text2 = target2;
		if (isEmpty(text1)) {
			text1 = "";
		}
		if (isEmpty(text2)) {
			text2 = "";
		}
		// Null, empty and blank are all equal to each other, and surrounding whitespace is
		// ignored.
		return text1.trim().equals(text2.trim());
	}

	/**
	 * 空文字列かどうか
	 *
	 * @param target
	 * @return true; isEmpty == false , false; isEmpty == true
	 */
	public static boolean isNotEmpty(final String target) {
		return !isEmpty(target);
	}

	/**
	 * 文字列サイズを取得する
	 *
	 * @param target
	 *            取得対象
	 * @return 文字列のサイズ
	 */
	public static int byteSize(final String target) {
		if (isEmpty(target)) {
			return 0;
		}
		byte[] bytes = null;
		try {
			// Size depends on FrameWorkSetting.systemEncode; an unknown encoding yields 0, as does
			// a blank string.
			bytes = target.getBytes(FrameWorkSetting.systemEncode);
		} catch (UnsupportedEncodingException e) {
			return 0;
		}
		return bytes.length;
	}

	/**
	 * 文字列の先頭小文字を大文字に変更
	 *
	 * @param target
	 * @return 変更された文字列
	 */
	public static String firstUpperCase(final String target) {
		if (isEmpty(target)) {
			// Returns null for blank input, unlike toUpperCase which returns "".
			return null;
		}

		String tmp = target.substring(0, 1);
		String ret = null;
		ret = tmp.toUpperCase();
		if (target.length() >= 2) {
			ret += target.substring(1);
		}

		return ret;
	}

	/**
	 * 小文字を大文字に変更
	 *
	 * @param target
	 * @return 変更された文字列
	 */
	public static String toUpperCase(final String target) {
		if (isEmpty(target)) {
			return "";
		}
		char[] cs = target.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			String str = String.valueOf(cs[i]);
			// Only chars that encode to one byte in the system encoding are case-converted, so
			// full-width Latin letters keep their case.
			if (byteSize(str) == 1) {
				cs[i] = Character.toUpperCase(cs[i]);
			}
		}
		return String.valueOf(cs);
	}

	/**
	 * 大文字を小文字に変更
	 *
	 * @param target
	 * @return 変更された文字列
	 */
	public static String toLowerCase(final String target) {
		if (isEmpty(target)) {
			return "";
		}
		char[] cs = target.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			String str = String.valueOf(cs[i]);
			if (byteSize(str) == 1) {
				cs[i] = Character.toLowerCase(cs[i]);
			}
		}
		return String.valueOf(cs);
	}

	/**
	 * 文字列の右をトリムする
	 *
	 * @param str
	 *            対象文字列
	 * @return 変更された文字列
	 */
	public static String rightTrim(final String str) {
		final String target = str.trim();
		// End index is where the trimmed text starts plus its length, so only trailing whitespace
		// is dropped. A blank string gives "" because trim gives "" and indexOf("") is 0.
		return str.substring(0, target.length() + str.indexOf(target));
	}

	/**
	 * 文字列の左をトリムする
	 *
	 * @param str
	 *            対象文字列
	 * @return 変更された文字列
	 */
	public static String leftTrim(final String str) {
		final String target = str.trim();
		// indexOf finds the first occurrence of the trimmed text, which starts at the first
		// non-whitespace char. A blank string gives "".
		return target.isEmpty() ? "" : str.substring(str.indexOf(target), str.length());
	}

	/**
	 * 文字列の空白をトリムする
	 *
	 * @param str
	 * @return
	 */
	public static String trim(final String str) {
		if (str == null) {
			return "";
		}
		final String target = str.trim();
		return target;
	}

	/**
	 * 文字列から区切り文字を削除
	 *
	 * @param str1
	 *            処理対象文字列
	 * @param str2
	 *            区切り文字列
	 * @return 文字列から区切り文字をとりのぞいた
	 */
	public static String removeString(final String str1, final String str2) {
		if (str1 == null || str1.length() == 0) {
			return "";
		}

		// str2 is a set of delimiter chars, not a substring; every char in it is removed.
		final StringTokenizer tokens = new StringTokenizer(str1, str2);
		String retNum = "";
		while (tokens.hasMoreTokens()) {
			retNum += tokens.nextToken();
		}
		return retNum;
	}

	/**
	 * 指定長さに短くする。
	 *
	 * @param ts
	 *            対象文字列
	 * @param length
	 *            制定長さ
	 * @return 新しい文字列
	 */
	public static String cutLength(final String ts, final int length) {
		if (byteSize(ts) <= length) {
			return ts;
		}

		final char[] cs = ts.toCharArray();
		String ret = "";
		for (int i = 0; i < cs.length; i++) {
			final String add = String.valueOf(cs[i]);
			// Adds whole chars while the byte total stays within length, so a multi-byte char is
			// never split. For a limit of 3 and two 2-byte chars, only the first is kept.
			if (byteSize(add) + byteSize(ret) > length) {
				break;
			}
			ret += add;
		}
		return ret;
	}

	/**
	 * msgをrowにより指定されたバイト数で分割
	 *
	 * @param msg
	 * @param byteSize
	 * @return
	 */
	public static List<String> dividByteSize(final String msg, final int byteSize) {

		int cutLength = 0;
		String msCd = new String();
		List<String> msList = new ArrayList<>();

		int checkIndex = 0;

		// Rowの判断 (区切りを空白に寄せた分も、残りがなくなるまで続ける)
		for (int i = 0; i < msg.length() / byteSize + 1 || cutLength < msg.length(); i++) {
			msCd = "";
			checkIndex = 0;

			if (msg.length() > cutLength + byteSize) {
				msCd = msg.substring(cutLength, cutLength + byteSize);
				// Prefers to break after the last space inside the chunk; a space at index 0 or
				// none keeps the fixed-width cut.
				checkIndex = msCd.trim().lastIndexOf(" ");
				if (checkIndex < 1 || checkIndex >= byteSize) {
					// なにもしない
				} else {
					msCd = msg.substring(cutLength, cutLength + checkIndex + 1);
				}
			} else {
				msCd = msg.substring(cutLength);
			}

			// ListにMS発生
			msList.add(msCd);
			// Advancing by the piece's own length keeps the next chunk starting right after a
			// shortened break.
			cutLength += msCd.length();

			// 処理の正位性確認
			if (msg.length() <= cutLength) {
				return msList;
			}
		}

		return msList;
	}

	/**
	 * 文字列のbyteサイズにより指定サイズまで調整する。
	 *
	 * @param oldstr
	 *            調整文字列
	 * @param newfigure
	 *            制定サイズ
	 * @return 新しい文字列
	 */
	public static String adjustByteFigure(final String oldstr,
			final int newfigure) {
		return adjustByteFigure(oldstr, newfigure, " ", false);
	}

	/**
	 * 文字列のbyteサイズにより指定サイズまで調整する。
	 *
	 * @param oldstr
	 *            調整文字列
	 * @param newfigure
	 *            制定サイズ
	 * @return 新しい文字列
	 */
	public static String adjustByteFigureR(final String oldstr,
			final int newfigure) {
		return adjustByteFigure(oldstr, newfigure, " ", true);
	}

	/**
	 * 文字列のbyteサイズにより指定サイズまで調整する。
	 *
	 * @param oldstr
	 *            調整文字列
	 * @param newfigure
	 *            制定サイズ
	 * @param adjustString
	 *            調整の文字
	 * @param rightAlign
	 *            調整位置(右/左)
	 * @return 新しい文字列
	 */
	public static String adjustByteFigure(final String oldstr,
			final int newfigure, final String adjustString,
			final boolean rightAlign) {
		String local = oldstr;

		if (isEmpty(local)) {
			local = "";
		}

		final int oldfigure = byteSize(local);
		String newstr = new String(local);
		// Padding adds one adjustString per missing byte, so a multi-char adjustString overshoots
		// the size.
		if (oldfigure < newfigure) {
			for (int i = 0; i < newfigure - oldfigure; i++) {
				if (rightAlign) {
					newstr = adjustString + newstr;
				} else {
					newstr += adjustString;
				}
			}

		} else if (oldfigure > newfigure) {
			// Cutting never splits a char, so the result can be a byte short of newfigure.
			newstr = cutLength(local, newfigure);
		} else {
			return newstr;
		}
		return newstr;
	}

	/**
	 * 文字列を置き換える
	 *
	 * @param src
	 *            入力文字列
	 * @param orig
	 *            置き換え文字列
	 * @param replace
	 *            置き換え後の文字列
	 * @return 置き換えした後の文字列
	 */
	public static String replace(final String src, final String orig,
			final String replace) {
		String local = src;
		int j = 0;
		if (local == null) {
			return "";
		}
		int i;
		while ((i = local.indexOf(orig, j)) >= 0) {
			// Search resumes after the inserted text, so a replacement that contains orig is not
			// replaced again.
			j = (local.substring(0, i) + replace).length();
			local = local.substring(0, i) + replace
					+ local.substring(i + orig.length(), local.length());
		}

		return local;
	}

	/**
	 * 制定文字をターゲットにより、カットする。
	 *
	 * @param target
	 *            入力文字列
	 * @param character
	 *            制定文字
	 * @return 処理はされた文字列
	 */
	public static String cutCharacterBeforeString(final String target,
			final String character) {
		if (isEmpty(target)) {
			return "";
		}

		final String targetLocal = new String(target);
		final int index = targetLocal.indexOf(character);
		if (index < 0) {
			return targetLocal;
		}
		return targetLocal.substring(0, index);
	}

	/**
	 * boolean型に変換
	 *
	 * @param target
	 *            変換対象文字列
	 * @return 処理すれたboolean
	 */
	public static boolean toBoolean(final String target) {
		if (isEmpty(target)) {
			return false;
		}

		if (target.trim().equals("true")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 変換対象文字列を数値に変換
	 *
	 * @param target
	 *            変換対象
	 * @return 処理された数値
	 */
	public static int toInt(final String target) {
		if (isEmpty(target)) {
			return 0;
		}

		// Fraction is dropped before parsing, e.g. "1,234.9" becomes 1234; unparsable or
		// out-of-range text gives 0.
		String targetLocal = cutCharacterBeforeString(target, ".");

		targetLocal = targetLocal.replace(",", "");

		try {
			return Integer.parseInt(targetLocal.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 変換対象文字列をlongに変換
	 *
	 * @param target
	 *            変換対象
	 * @return 処理された数値
	 */
	public static long toLong(final String target) {
		if (isEmpty(target)) {
			return 0;
		}

		String targetLocal = cutCharacterBeforeString(target, ".");

		targetLocal = targetLocal.replace(",", "");

		try {
			return Long.parseLong(targetLocal.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 変換対象文字列をdoubleに変換
	 *
	 * @param target
	 *            変換対象文字列
	 * @return 処理された数値
	 */
	public static double toDouble(final String target) {
		if (isEmpty(target)) {
			return 0;
		}
		// Thousands separators are stripped; unparsable text yields 0.
		String targetLocal = target.replace(",", "");
		try {
			return Double.parseDouble(targetLocal.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 変換対象文字列をfloatに変換
	 *
	 * @param target
	 *            変換対象
	 * @return 処理された数値
	 */
	public static float toFloat(final String target) {
		if (isEmpty(target)) {
			return 0;
		}
		String targetLocal = target.replace(",", "");
		try {
			return Float.parseFloat(targetLocal.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 変換対象文字列をshortに変換
	 *
	 * @param target
	 *            変換対象
	 * @return 処理された数値
	 */
	public static short toShort(final String target) {
		if (isEmpty(target)) {
			return 0;
		}
		String targetLocal = cutCharacterBeforeString(target, ".");
		targetLocal = targetLocal.replace(",", "");
		try {
			return Short.parseShort(targetLocal.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * toBigDcimal
	 *
	 * @param target変換対象
	 * @return 処理されたBigDcimal
	 */
	public static BigDecimal toBigDecimal(final String target) {
		if (isEmpty(target)) {
			return new BigDecimal("0");
		}
		String targetLocal = target.replace(",", "");

		try {
			return new BigDecimal(targetLocal.trim());
		} catch (NumberFormatException e) {
			return new BigDecimal("0");
		}
	}

	/**
	 * toBigDecimal
	 *
	 * @param target
	 * @param scale
	 *            小数点以下の桁数
	 * @return
	 */
	public static BigDecimal toBigDecimal(final String target, final int scale) {
		if (isEmpty(target)) {
			return null;
		}
		final String targetLocal = target.replace(",", "");
		try {
			// setScale without a rounding mode throws ArithmeticException if digits would be lost;
			// that, blank or unparsable input returns null.
			return new BigDecimal(targetLocal.trim()).setScale(scale);
		} catch (NumberFormatException | ArithmeticException e) {
			return null;
		}
	}

	/**
	 * StringUtilに字列串をで分割します。
	 *
	 * @param target
	 * @param token
	 * @return　分割された字列
	 */
	public static String[] split(String target, final String token) {

		if (isEmpty(target) || isEmpty(token)) {
			// Returns null, not an empty array, for blank target or token.
			return null;
		}

		final ArrayList<String> retList = new ArrayList<>();
		int index = 0;
		do {
			index = target.indexOf(token);
			String temp = "";

			if (index < 0) {
				temp = target;
			} else {
				temp = target.substring(0, index);

				if (index + token.length() < target.length()) {
					target = target.substring(index + token.length());
				} else if (index + token.length() == target.length()) {
					target = "";
					index = -1;
				}
			}
			retList.add(temp);
		} while (index > -1);

		// After the loop target is the last piece; this adds a trailing "" only when that piece
		// ends with the token's last char.
		if (target.lastIndexOf(token) == target.length() - 1) {
			retList.add("");
		}

		return retList.toArray(new String[retList.size()]);
	}

	/**
	 * 対象文字列は全角か判定
	 *
	 * @param str
	 *            対象文字列
	 * @return 処理後文字列
	 */
	public static boolean isZenkaku(final String str) {
		if (isEmpty(str)) {
			// Empty, null or blank input counts as all full-width.
			return true;
		}

		final char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			String s = String.valueOf(chars[i]);
			// A char counts as full-width only if it encodes to exactly 2 bytes in
			// FrameWorkSetting.systemEncode; CR and LF are allowed so multi-line text can pass.
			if (byteSize(s) != 2 && !s.equals("\n") && !s.equals("\r")) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 対象文字列は半角カナ判定
	 *
	 * @param str
	 *            対象文字列
	 * @return   処理後文字列
	 */
	public static boolean containsHankanaKana(final String str) {
		if (isEmpty(str)) {
			return true;
		}

		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// Range is U+FF61 to U+FF9F exclusive of '｠', which covers the half-width katakana
			// block including the voiced and semi-voiced marks. An empty or blank input returns
			// true.
			if (c > '｠' && c <= 'ﾟ') {
				return true;
			}
		}
		return false;
	}

	/**
	 * 項目数と各項目のバイト長をチェック
	 *
	 * @param col
	 *            目標項目長さ
	 * @param row
	 *            最大項目数
	 * @param strs
	 *            チェック項目
	 * @param encode
	 *            CharSet文字セット
	 * @return 項目は一つでも規定のカラム数(Byte)を超えた場合、当該項目のインデックスに＋１して返す。
	 */
	public static int checkLength(final int col, final int row,
			final String[] strs, final String encode) {

		// -1 means too many items; otherwise the 1-based index of the first too-long item, or 0.
		// Items whose encoding is unknown are skipped.
		if (strs.length > row) {
			return -1;
		}

		for (int i = 0; i < strs.length; i++) {
			try {
				byte[] b = strs[i].getBytes(encode);

				if (b.length <= col) {
					continue;
				} else {
					return i + 1;
				}

			} catch (UnsupportedEncodingException e) {
				// ログは出力しない
			}
		}

		return 0;
	}

	/**
	 *
	 * [概 要] 改行で文字列を区切り、１行単位の文字列配列で返す
	 *
	 * @param str
	 *            String：改行入りの文字列
	 * @return String[]：１行単位の文字列要素
	 */
	public static String[] cvtArrayString(final String str) {

		// Splits only on CRLF; a lone LF stays inside a line, and trailing empty lines are dropped
		// by String.split.
		return str.split("\r\n");
	}

	/**
	 *
	 * [概 要] 改行で文字列を区切り、１行単位のリスト配列として取得します
	 *
	 * @param str
	 *            String：改行入りの文字列
	 * @return ArrayList<String>：１行単位の文字列リスト要素
	 */
	public static ArrayList<String> cvtListString(final String str) {
		final String target[] = cvtArrayString(str);
		final ArrayList<String> list = new ArrayList<>();
		for (int i = 0; i < target.length; i++) {
			list.add(target[i]);
		}
		return list;
	}

	/**
	 *
	 * [概 要]
	 * JavaソースコードのフィールドIDからデータベースのカラムIDを自動生成します。
	 *
	 * @param name
	 *            String：JavaソースコードのフィールドID
	 * @return String：データベースのカラムID
	 */
	public static String java2DbName(String name) {
		if (isEmpty(name)) {
			return name;
		}
		final StringBuilder ret = new StringBuilder("");
		final Pattern pattern = Pattern.compile("[A-Z]");
		for (int i = 0; i < name.length(); i++) {
			String tmp = name.substring(i, i + 1);

			// 大文字チェック
			Matcher mat = pattern.matcher(tmp);
			// Each upper-case letter gets a leading "_", e.g. "userName" becomes "USER_NAME"; a
			// leading capital yields a leading "_".
			if (mat.matches()) {
				// 大文字の場合
				ret.append("_");
			}

			ret.append(tmp.toUpperCase());
		}

		return ret.toString();
	}

	/**
	 *
	 * [概 要]
	 * データベースのカラムIDからJavaソースコードのフィールドIDを自動生成します。
	 *
	 * @param name
	 *            String：データベースのカラムID
	 * @return String：JavaソースコードのフィールドID
	 */
	public static String db2JavaName(String name) {
		if (isEmpty(name)) {
			return name;
		}
		name = toLowerCase(name);
		final StringBuilder ret = new StringBuilder("");
		final Pattern pattern = Pattern.compile("[_]");
		String tmp = "";
		boolean continueFlg = false;
		for (int i = 0; i < name.length(); i++) {
			tmp = name.substring(i, i + 1);

			// _チェック
			Matcher mat = pattern.matcher(tmp);
			if (mat.matches()) {
				// _の場合、次の文字を大文字にする
				if (i + 1 < name.length()) {
					tmp = name.substring(i + 1, i + 2);
					ret.append(tmp.toUpperCase());
					continueFlg = true;
					continue;
				}
			} else {
				if (!continueFlg) {
					ret.append(tmp);
				}
				continueFlg = false;
			}
		}

		return ret.toString();
	}

	/**
	 *
	 * [概 要]
	 * 引数で指定されたList<String>に設定されている全ての要素を"\r\n"付きに変換し、それを連結させて返す
	 *
	 * @param strs
	 *            List<String>：改行入りの文字列
	 * @return String：連結された文字列
	 */
	public static String cvtCarriageReturn(final List<String> strs) {
		String ret = "";
		for (String string : strs) {
			ret += "\r\n";
			ret += string;
		}

		if (ret.length() > 0) {
			// Removes the leading CRLF added before the first element.
			ret = ret.substring(2);
		}
		return ret;
	}

	/**
	 *
	 * [概 要] 改行で文字列を区切り、各行を指定バイト数に調整して連結し、右側をトリムして返します
	 *
	 * @param str
	 *            String：改行入りの文字列
	 * @param col
	 *            int：１行のバイト数
	 * @return String：連結された文字列
	 */
	public static String cvtLongString(final String str, final int col) {
		final ArrayList<String> vec = cvtListString(str);
		final StringBuffer sb = new StringBuffer();
		for (int i = 0; i < vec.size(); i++) {
			sb.append(adjustByteFigure(vec.get(i), col));
		}

		return rightTrim(sb.toString());
	}

	/**
	 * ターゲットの一番後ろブロックを置き換える。
	 *
	 * @param target
	 *            置き換え対象文字列
	 * @param delimiter
	 *            delimiterによりblock分け
	 * @param replaceString
	 *            置き換え後の文字列
	 * @return 加工された文字列
	 */
	public static String replaceLastBlock(final String target,
			final String delimiter, final String replaceString) {
		String formPath;

		// delimiter is placed inside a character class, so each of its chars splits, and the last
		// block is replaced by replaceString without a leading delimiter.
		String[] displayIds = target.split("[" + delimiter + "]");

		formPath = displayIds.length > 1 ? displayIds[0] : "";
		for (int i = 1; i < displayIds.length - 1; i++) {
			formPath += delimiter + displayIds[i];
		}
		formPath += replaceString;

		return formPath;
	}

	/**
	 * 空文字列に対応したsubstring
	 *
	 * @param target
	 * @param startIndex
	 * @param lastIndex
	 * @return
	 */
	public static String substring(final String target, final int startIndex,
			final int lastIndex) {
		if (isEmpty(target)) {
			return "";
		}
		return target.substring(startIndex, lastIndex);
	}

	/**
	 * 先頭または末尾から指定文字列を繰り返し削除
	 *
	 * @param target
	 *            処理対象文字列
	 * @param remove
	 *            区切り文字列
	 * @param right
	 *            true:右から、false:左から
	 * @return 文字列から指定文字列をとりのぞいた
	 */
	public static String removeString(String target, final String remove,
			final boolean right) {
		if (target == null || target.length() == 0) {
			return "";
		}

		if (!right) {
			// 左からTRIM処理する
			while (target.indexOf(remove) == 0) {
				if (target.equals(remove)) {
					target = "";
				} else {
					target = target.substring(remove.length());
				}
			}

		} else {
			// 右からTRIM処理する
			while (target.length() >= remove.length()
					&& target.lastIndexOf(remove) == (target.length() - remove
							.length())) {
				if (target.equals(remove)) {
					target = "";
				} else {
					target = target.substring(0, target.lastIndexOf(remove));
				}
			}
		}

		return target;
	}

	/**
	 * 自動に改行を入れる
	 *
	 * @param str
	 * @param cols
	 * @return
	 */
	public static String formatCol(final String str, final int cols) {

		// 変換後の文字列
		StringBuilder tmp = new StringBuilder();

		// 初期分割
		final String[] targets = str.split(FrameWorkSetting.lineFeed);

		// ループで加工する
		for (final String string : targets) {
			// Separator is added before every line and the first two chars are removed after,
			// which assumes lineFeed is two chars long.
			tmp.append(FrameWorkSetting.lineFeed);
			if (string.length() > cols) {
				List<String> list = dividByteSize(string, cols);
				tmp.append(cvtCarriageReturn(list));
			} else {
				tmp.append(string);
			}
		}

		String ret = tmp.toString();
		if (ret.length() > 0) {
			ret = ret.substring(2);
		}

		return ret;
	}

	/**
	 * 全角/半角 両方にTrimを行う
	 *
	 * @param value
	 * @return
	 */
	public static String trimWideSpace(String value) {
		value = leftTrimWideSpace(value);
		value = rightTrimWideSpace(value);
		return value;
	}

	/**
	 * 全角/半角 左側 Trim
	 *
	 * @param value
	 * @return
	 */
	public static String leftTrimWideSpace(String value) {
		String result = "";
		if (value != null) {
			// 全角・半角の空白を２段階で除去する
			result = value.replaceAll("^[\\s　]*", "");
			result = result.replaceAll("^[\\s ]*", "");
		}
		return result;
	}

	/**
	 * 全角/半角 右側 Trim
	 *
	 * @param value
	 * @return
	 */
	public static String rightTrimWideSpace(String value) {
		String result = "";
		if (value != null) {
			// 全角・半角の空白を２段階で除去する
			result = value.replaceAll("[\\s　]*$", "");
			result = result.replaceAll("[\\s ]*$", "");
		}
		return result;
	}

	public static String zenkakuKana2hankakuKana(final char c) {
		// Range test uses the first and last array chars, so any char between 'ァ' and 'ヶ' is
		// looked up by offset.
		if (c >= ZENKAKU_KANA[0] && c <= ZENKAKU_KANA[ZENKAKU_KANA.length - 1]) {
			// Index is the char's offset from 'ァ', so HANKAKU_KANA must stay parallel to
			// ZENKAKU_KANA by position; e.g. 'ガ' is offset 11 and maps to "ｶﾞ". Inserting or
			// dropping one entry shifts every later mapping.
			return String.valueOf(HANKAKU_KANA[c - ZENKAKU_KANA[0]]);
		} else {
			return String.valueOf(c);
		}
	}

	public static String zenkakuKana2hankakuKana(final String s) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char org = s.charAt(i);
			String cnv = zenkakuKana2hankakuKana(org);
			sb.append(cnv);
		}
		return sb.toString();
	}

	public static String hankakuKana2zenkakuKana(final String s) {
		// NFKC also folds other compatibility forms (full-width digits and Latin to half-width,
		// ligatures), not only half-width kana.
		return Normalizer.normalize(s, Normalizer.Form.NFKC);
	}

	/**
	 *
	 * @param data
	 * @param spStr
	 * @param addStr
	 * @param size
	 * @return
	 */
	public static String[] splitStr(final String data, final String spStr,
			final String addStr, final int size) {
		String[] result = { "", "" };

		if (data == null) {
			return result;
		}

		// split指定あり
		if (spStr != null && !spStr.isEmpty()) {
			// spStr is a regular expression; only the first two pieces are kept.
			String[] dataSp = data.split(spStr);
			// nnnn nnnnnの形
			if (dataSp.length > 1) {
				result[0] = dataSp[0];
				result[1] = dataSp[1];
			} else {
				// Without a split, the first size chars go to the first element and the rest to
				// the second.
				if (data.length() >= size) {
					result[0] = data.substring(0, size);
					result[1] = data.substring(size);
				} else {
					result[0] = data;
				}
			}

		} else { // split指定なし
			if (data.length() >= size) {
				result[0] = data.substring(0, size);
				result[1] = data.substring(size);
			} else {
				result[0] = data;
			}
		}

		// add指定あり
		if (addStr != null && !addStr.isEmpty()) {
			// 長さの足りない分にadd文字を付与
			while (result[0].length() < size) {
				result[0] = result[0] + addStr;
			}
			while (result[1].length() < size) {
				result[1] = result[1] + addStr;
			}
		}

		return result;
	}

	/**
	 *
	 * @param data
	 * @param addStr
	 * @param size
	 * @return
	 */
	public static String addStr(final String data, final String addStr,
			final int size) {
		StringBuffer result = new StringBuffer();
		if (data != null) {
			result.append(data);
			// An empty addStr with data shorter than size never ends; null data returns "".
			while (result.length() < size) {
				result.append(addStr);
			}
		}
		return result.toString();
	}
}
