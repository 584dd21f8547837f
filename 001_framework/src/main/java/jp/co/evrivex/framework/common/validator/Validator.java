package jp.co.evrivex.framework.common.validator;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.evrivex.framework.CodingMissException;
import jp.co.evrivex.framework.common.field.FieldBase;
import jp.co.evrivex.framework.common.message.FrameWorkMessage;
import jp.co.evrivex.framework.common.message.MessageUtil;
import jp.co.evrivex.framework.common.setting.FrameWorkSetting;
import jp.co.evrivex.framework.common.setting.ValidatorSetting;
import jp.co.evrivex.framework.common.util.CheckUtil;
import jp.co.evrivex.framework.common.util.StringUtil;

/**
 * ＜概要＞
 * Validator抽象クラス
 * 
 * ＜説明＞
 * 入力値のチェックを行う
 * 各アプリケーションでこのクラスが継承されValidatorクラスを作成する
 */
public abstract class Validator {
	/** 言語 */
	protected String language;
	/** サブシステムID */
	protected String subSystemId;
	/** 機能ID */
	protected String functionId;

	/** 
	 * エラーとなった最初のフィールド
	 * （フォーカスを設定する用に使う）
	 */
	private FieldBase firstErrorField = null;
	/** エラーメッセージリスト */
	private ArrayList<FrameWorkMessage> messageList;
	
	/**
	 * コンストラクタ
	 * 
	 * @param language 言語
	 * @param subSystemId サブシステムID
	 * @param functionId 機能ID
	 */
	public Validator(String language, String subSystemId, String functionId) {
		this.language = language;
		this.subSystemId = subSystemId;
		this.functionId = functionId;		
	}
	
	/**
	 * 機能：必須チェック<br />
	 * 必須に対する未入力チェック
	 * 
	 * @param field チェックフィールド
	 * @param label 表示用ラベル（Fieldと対となる、「名前」など）
	 * @return false:エラー true:正常
	 */
	protected boolean checkRequire(FieldBase field, String... label){
		// A field already flagged by an earlier check is skipped and reported as passing, so only
		// the first failing check per field adds a message; later checks rely on this order.
		if(!field.isError()) if(field.isEmpty()) {	
			setMessage(new FieldBase[]{field}, ValidatorSetting.E001, label);
			return false;
		}
		return true;
	}
	
	/**
	 * 機能：長さチェック<br />
	 * 入力された文字列の長さを、設定されたサイズに対してチェックする
	 * 
	 * @param field チェック対象フィールド
	 * @param attributeName フィールド属性名称
	 * @return 検査結果 false:エラー true:正常
	 */
	protected boolean checkLength(FieldBase field, String attributeName) {
		// Only the size limit is passed in; how length is counted is decided inside
		// CheckUtil.checkLength on the check string, not the raw string.
		if(!field.isError()) if(!CheckUtil.checkLength(field.getCheckString(), field.getSize())){
			String[] args = new String[]{attributeName, String.valueOf(field.getSize())};
			setMessage(new FieldBase[]{field}, ValidatorSetting.E002, args);
			return false;
		}
		return true;
	}
	
	/**
	 * 機能：文字コードチェック<br />
	 * Field値が指定文字コードで表現可能かどうかをチェックし、不可能であれば表現できない文字をエラーに表示する
	 * 
	 * @param field チェック対象のフィールド
	 * @param charCode 文字コード
	 * @param name エラー時に表示するフィールド名
	 * @return チェック結果 false:エラー true:正常
	 */
	protected boolean checkCharCode(FieldBase field, String charCode, String name) {
		if (!field.isError()) {
			try {
				ArrayList<String> errorStringList = new ArrayList<String>();
				// Each character is converted to the target charset and back; if the round trip
				// changes it, that charset cannot represent it.
				for (int i = 0; i < field.getString().length(); i = field.getString().offsetByCodePoints(i, 1)) {
					// This works on code points, so a surrogate pair is checked as one character.
					String target = field.getString().substring(i, field.getString().offsetByCodePoints(i, 1));
					String temp = new String(target.getBytes(charCode), charCode);
					if (!temp.equals(target)) {
						// Each failing character is reported once, in order of first appearance,
						// e.g. "a①b①" gives "[①]".
						if (!errorStringList.contains(target)) {
							errorStringList.add(target);
						}
					}
				}
				if (errorStringList.size() > 0) {
					// The bad characters are joined as "[x,y]" and passed as the second message
					// argument after the field name.
					String errorString = "[";
					for (int i = 0; i < errorStringList.size(); i++) {
						if ( i != 0) {
							errorString += ",";
						}
						errorString += errorStringList.get(i);
					}
					errorString += "]";
					String[] args = new String[]{name, errorString};
					setMessage(new FieldBase[]{field}, ValidatorSetting.E021, args);
					return false;
				}
			} catch (UnsupportedEncodingException e) {
				// An unknown charset name is treated as a programming error and thrown unchecked,
				// not reported as a user error.
				throw new CodingMissException(e);
			}

		}
		return true;
	}

	/**
	 * 機能：型チェック<br />
	 * 指定されたField型の整合性チェックをおこなう。<br />
	 * ・日付・時刻の書式が正しいか<br />
	 * ・数値の書式が正しいか<br />
	 * ・数値の整数部・小数部がサイズを超えていないか
	 * 
	 * @param field 整合性チェックを行うFiled
	 * @param labels メッセージの引数
	 * @return 検査結果 false:エラー true:正常
	 */
	protected boolean checkType(FieldBase field, String... labels){
		if(!field.isError()){
			CheckUtil.TypeError ret = CheckUtil.checkType(field);
			switch (ret) {
				
			case E_DATE_FORMAT:
				setMessage(new FieldBase[]{field}, ValidatorSetting.E003, labels);
				return false;
			case E_TIME_FORMAT:
				setMessage(new FieldBase[]{field}, ValidatorSetting.E004, labels);
				return false;
			case E_NUMBER_FORMAT:
				setMessage(new FieldBase[]{field}, ValidatorSetting.E005, labels);
				return false;
			case E_RADIXOVER:
				setMessage(new FieldBase[]{field}, ValidatorSetting.E007, labels);
				return false;
			case E_NUMERICOVER:
				setMessage(new FieldBase[]{field}, ValidatorSetting.E006, labels);
				return false;
			// When both the integer and decimal parts are over size, two messages are added, E006
			// then E007, for the same field.
			case E_BOTHOVER:
				setMessage(new FieldBase[]{field}, ValidatorSetting.E006, labels);
				setMessage(new FieldBase[]{field}, ValidatorSetting.E007, labels);
				return false;
			// Any other result from CheckUtil.checkType, including success, passes.
			default:
				break;
			}
		}
		return true;
	}
	
	
	/**
	 * 機能：全角チェック<br />
	 * 文字列が全角のみかどうかをチェックする
	 * 
	 * @param field チェック対象フィールド
	 * @param label 表示用ラベル（Fieldと対となる、「名前」など）
	 * @return false:エラー true:正常
	 */
	protected boolean checkZenkaku(FieldBase field, String... label){
		if(!field.isError()) if(!CheckUtil.checkZenkaku(field.getString())){
			setMessage(new FieldBase[]{field}, ValidatorSetting.E008, label);
			return false;
		}
		return true;
	}
	
	/**
	 * 機能：半角チェック<br />
	 * 文字列が半角のみかどうかをチェックする
	 * 
	 * @param field チェック対象フィールド
	 * @param label 表示用ラベル（Fieldと対となる、「名前」など）
	 * @return 検査結果 false:エラー true:正常
	 */
	protected boolean checkHankaku(FieldBase field, String... label){
		if(!field.isError()) if(!CheckUtil.checkHankaku(field.getString())){
			setMessage(new FieldBase[]{field}, ValidatorSetting.E009, label);
			return false;
		}
		return true;
	}
	
	/**
	 * 機能：エラーメッセージセット<br />
	 * フレームワーク用のメッセージを生成しエラーリストにセットする。
	 * 
	 * @param field エラーのFiled
	 * @param errorCode エラーコード
	 * @param args エラーメッセージの引数となるオブジェクト
	 */
	protected void setMessage(FieldBase[] field, String errorCode, String[] args) {
		// Level 2 marks the fields as errors, so later check methods skip them.
		setMessage(field, errorCode, args, 2);
	}

	/**
	 * 機能：ワーニングメッセージセット<br />
	 * フレームワーク用のワーニングメッセージを生成しワーニングリストにセットする。
	 * 
	 * @param field 警告のField
	 * @param errorCode 警告コード
	 * @param args 警告メッセージの引数となるオブジェクト
	 */
	protected void setWarning(FieldBase[] field, String errorCode, String[] args) {
		// Level 3 only sets the warning flag, so later checks on the same field still run.
		setMessage(field, errorCode, args, 3);
	}

	/**
	 * 機能：メッセージセット<br />
	 * メッセージをエラーもしくはワーニングリストにセットする。
	 * 
	 * @param field フォーカスセットするフィールド。配列にする事で、複数のフィールドに一度にフォーカスセットすることが出来る。
	 * エラーメッセージの場合はエラー状態、ワーニングの場合は警告状態をONにする。
	 * @param errorCode エラー・メッセージコード
	 * @param args エラー・メッセージの引数となるオブジェクト
	 * @param level エラー・ワーニングのレベル（2:エラー 3:ワーニング）
	 */
	protected void setMessage(FieldBase[] field, String errorCode, String[] args, int level) {
		// The list is created on the first message, so getMessageList returns null until something
		// is reported.
		if(messageList == null) messageList = new ArrayList<FrameWorkMessage>();
		FrameWorkMessage frameworkMessage = MessageUtil.getMessage
		(language, functionId, errorCode, args, level, subSystemId);
		messageList.add(frameworkMessage);
		
		if(field != null){
			for (int i = 0; i < field.length; i++) {
				if(field[i] != null){
					// Only the first field ever reported, across all calls on this instance, gets
					// focus; it may be a warning field.
					if(firstErrorField == null) {
						firstErrorField = field[i];
						firstErrorField.setFocus(true);
					}
					
					// Levels other than 2 and 3 add the message but change no field state.
					if(level == 2) {
						field[i].setError(true);
					}
					
					if(level == 3) {
						field[i].setWarning(true);
					}
				}				
			}
		}
		// The subclass receives every message after the list and field flags have been updated.
		setMessage(frameworkMessage);
	}
	
	protected abstract void setMessage(FrameWorkMessage frameworkMessage);
	
	/**
	 * 機能：最大桁数チェック<br />
	 * フィールドの数値がサイズから計算される最大桁数を超えていないかをチェックする。
	 * @param field チェック対象数値フィールド
	 * @param label 表示用ラベル（Fieldと対となる、「金額」など）（省略可）
	 * @return 検査結果 true:正常 false:エラー
	 */
	protected boolean checkMaxDigit(FieldBase field, String... label){
		if(!field.isError()) if(!CheckUtil.checkMaxDigit(field)){
			setMessage(new FieldBase[]{field}, ValidatorSetting.E010, label);
			return false;
		}
		return true;
	}
	
	/**
	 * 機能：数値チェック<br />
	 * 数値型のフィールドの文字データが数値として正しいかをチェックする。
	 * 
	 * @param field チェック対象数値フィールド
	 * @param label 表示用ラベル（Fieldと対となる、「数量」など）
	 * @return 検査結果 true:正常 false:エラー
	 */
	protected boolean checkNumber(FieldBase field, String... label){
		if(!field.isError()) if(!CheckUtil.checkNumber(field)){
			setMessage(new FieldBase[]{field}, ValidatorSetting.E011, label);
			return false;
		}
		return true;
	}

	
	/**
	 * 機能：マイナスチェック<br />
	 * フィールドの値が負数かどうかをチェックする
	 * 
	 * @param field チェック対象数値フィールド
	 * @param label 表示用ラベル（Fieldと対となる、「数量」など）
	 * @return 検査結果 false:エラー true:正常
	 */
	protected boolean checkMinus(FieldBase field, String... label){
		// The value is compared as a double, so a value too small to survive the conversion can
		// compare as zero.
		if(!field.isError()) if(field.getBigDecimal().doubleValue() < 0){
			setMessage(new FieldBase[]{field}, ValidatorSetting.E012, label);
			return false;
		}
		return true;
	}
	
	/**
	 * 機能：ゼロチェック<br />
	 * フィールドの入力データがゼロかを調べる。
	 * 
	 * @param field チェック対象数値フィールド
	 * @param label 表示用ラベル（Fieldと対となる、「数量」など）
	 * @return 検査結果 false:エラー true:正常
	 */
	protected boolean checkZero(FieldBase field, String... label){
		// As a double, 0, 0.00 and -0 all count as zero.
		if(!field.isError()) if(field.getBigDecimal().doubleValue() == 0){
			setMessage(new FieldBase[]{field}, ValidatorSetting.E013, label);
			return false;
		}
		return true;
	}
	
	/**
	 * 機能：日付範囲のチェック(FromとTo)<br />
	 * ２つの日付がともに入力されている場合、FromがToより大きければエラーとする
	 * 
	 * @param fromDateField FromのＤａｔｅＦｉｅｌｄ
	 * @param toDateField  ＴｏのＤａｔｅＦｉｅｌｄ
	 * @param fromLabel FromのＤａｔｅＦｉｅｌｄの日付ラベル
	 * @param toLabel	ＴｏのＤａｔｅＦｉｅｌｄの日付ラベル
	 * @return 検査結果 false:エラー true:正常
	 */
	protected boolean checkDateFromTo(FieldBase fromDateField, FieldBase toDateField, String fromLabel, String toLabel){
		// Unlike the other checks, this ignores the error flags, so it can add a message for
		// fields already in error. A value of 0 means not entered, and then no comparison is made.
		if ( (fromDateField.getInt() != 0 ) && (toDateField.getInt() != 0) ) {
			// Dates are compared as integers, so the field value must sort in date order, e.g.
			// 20240105 > 20231231.
			if (fromDateField.getInt() > toDateField.getInt()) {
				// Both fields are passed, so both are flagged as errors and the From field gets
				// focus if none has it yet.
				setMessage(new FieldBase[]{fromDateField,toDateField}, ValidatorSetting.E016, new String[]{fromLabel, toLabel});
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * 機能：大文字チェック<br />
	 * 入力データ中に小文字が含まれていないかをチェックする
	 * @param field チェック対象フィールド
	 * @param label 表示用ラベル（Fieldと対となる、「文字レベル」など）
	 * @return 検査結果 false:エラー true:正常
	 */
	protected boolean checkOhmoji(FieldBase field, String... label){
		
		// An empty field passes, so a required field must also be checked with checkRequire.
		if(!field.isError()){
			if( !field.isEmpty()){	
		
				// 文字列を大文字に変換	
				String  oomoji_str = field.getString().toUpperCase();
					
				// 一緒でなければ小文字が含まれている
				if ( !(oomoji_str.equals(field.getString())) ){
					setMessage(new FieldBase[]{field}, ValidatorSetting.E014, label);
					return false;	
				}
			}
		}
		return true;
	}
	
	/**
	 * 機能：小文字チェック<br />
	 * 入力データ中に大文字が含まれていないかをチェックする
	 * 
	 * @param field チェック対象フィールド
	 * @param label 表示用ラベル（Fieldと対となる、「文字レベル」など）
	 * @return 検査結果 false:エラー true:正常
	 */
	protected boolean checkKomoji(FieldBase field, String... label){
		
		if(!field.isError()){
			if( !field.isEmpty()){	
				// 文字列を小文字に変換
				String  komoji_str = field.getString().toLowerCase();
				
				//  一緒でなければ大文字が含まれている
				if ( !(komoji_str.equals(field.getString())) ){
					setMessage(new FieldBase[]{field}, ValidatorSetting.E015, label);
					return false;	
				}
			}
		}
		return true;
	}
	
	/**
	 * 機能：英数チェック<br />
	 * 文字列が英数字として正しいかをチェックする 
	 * 
	 * @param field チェック対象フィールド
	 * @param label 表示用ラベル（Fieldと対となる、「文字レベル」など）
	 * @return 検査結果 false:エラー true:正常
	 */
	protected boolean checkEisu(FieldBase field, String... label){
		if(!field.isError()) if(!CheckUtil.checkEisu(field)){
			setMessage(new FieldBase[]{field}, ValidatorSetting.E017, label);
			return false;
		}
		return true;
	}
	
	/**
	 * 機能:メールアドレス形式チェック<br />
	 * Fieldに空文字''や、ナルがセットされていない場合、
	 * メールアドレスとして正しい書式かチェックする。
	 * @param field チェック対象フィールド
	 * @param label フィールド名称
	 * @return false:エラー（エラーメッセージがセットされた事を表す）<br />
	 * true:正常（エラーでない場合、もしくは空文字のため、チェックせずにすり抜け状態）
	 */
	protected boolean checkMailAddress(FieldBase field, String... label){
		
		// Empty input passes without a message, and this check runs even if the field is already
		// in error.
		if(StringUtil.isNotEmpty(field.getString())){
			String ptnStr =
				"^(?:(?:(?:(?:[a-zA-Z0-9_!#\\$\\%&'*+/=?\\^`{}~|\\-]+)";
			ptnStr += "(?:\\.(?:[a-zA-Z0-9_!#\\$\\%&'*+/=?\\^`{}~|\\-]+))*)";
			ptnStr += "|(?:\"(?:\\\\[^\\r\\n]|[^\\\\\"])*\")))";
			ptnStr += "\\@(?:(?:(?:(?:[a-zA-Z0-9_!#\\$\\%&'*+/=?\\^`{}~|\\-]+)";
			ptnStr += "(?:\\.(?:[a-zA-Z0-9_!#\\$\\%&'*+/=?\\^`{}~|\\-]+))*)";
			ptnStr += "|(?:\\[(?:\\\\[\\x01-\\x09\\x0B-\\x0c\\x0e-\\x7f]";
			ptnStr += "|[\\x21-\\x5a\\x5e-\\x7e])*\\])))$";
			// The pattern is compiled on every call.
			Pattern ptn = Pattern.compile(ptnStr);
			Matcher mc = ptn.matcher(field.getString());
			if (!mc.matches()){
				setMessage(new FieldBase[]{field}, ValidatorSetting.E020, label);
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 機能：テキストエリアの文字列チェック<br />
	 * 以下の２つのチェックを行う
	 * <br/>・カラム数値を超えていないか
	 * <br/>・行の制約が守られているか
	 * 
	 * @param field チェック対象フィールド
	 * @param label 表示用ラベル（Fieldと対となる、「備考」など）
	 * @param col 1行のカラム数
	 * @return 検査結果 false:エラー true:正常
	 */
	protected boolean checkColNum(FieldBase field, String label, int col){
		String target = StringUtil.formatCol(field.getString(), col);
		String[] strs = StringUtil.cvtArrayString(target);
		// The allowed line count is the field size divided by the column count, using integer
		// division, e.g. size 100 and col 30 gives 3 lines.
		int num = CheckUtil.checkTextArea(col,
				field.getSize() / col, strs, FrameWorkSetting.systemEncode);
		if(num != 0){
			setMessage(new FieldBase[]{field}, ValidatorSetting.E018,
					new String[]{label, String.valueOf(field.getSize() / col)});
			return false;
		}

		return true;
	}

	/**
	 * エラーとなった最初のフィールドを取得する
	 * 
	 * @return 最初のエラーフィールド
	 */
	public FieldBase getFirstErrorField() {
		return firstErrorField;
	}

	/**
	 * メッセージリストを取得する
	 * 
	 * @return メッセージリスト（未設定の場合はnull）
	 */
	public ArrayList<FrameWorkMessage> getMessageList() {
		return messageList;
	}

}
