/*
 * Abstract base for a form field whose value is held as text, with flags for type error, error,
 * warning and focus. Subclasses decide how text is normalised in setValue(String), how getString
 * shows it, what getNumberString passes to numeric parsing and what getCheckString passes to input
 * checks. Each typed setValue overload turns its argument into a String and routes it through the
 * subclass's setValue(String). getInt, getLong, getShort and getBigDecimal all parse
 * getNumberString through StringUtil. Copies come from clone, which asks the subclass for a fresh
 * instance and replays the shared state onto it.
 */
package jp.co.evrivex.framework.common.field;

import java.io.Serializable;
import java.math.BigDecimal;

import jp.co.evrivex.framework.common.util.StringUtil;

/**
 * フィールドの基底クラス
 *
 */
public abstract class FieldBase implements Serializable {

    private static final long serialVersionUID = 7423414573593017684L;

    /** フィールドの長さ */
    protected int size;

    /** 入力値 */
    protected String inputValue;

    /** 値 */
    protected String value;

    /** 入力チェック結果（型） */
    protected boolean typeError;

    /** エラーか */
    protected boolean error;

    /** 警告か */
    protected boolean warning;

    /** フォーカスがあたっているか */
    protected boolean focus;

    /**
     * 出力時の表示タイプ
     * 
     * getter経由で参照すると、nullの場合は「""」が返る。
     */
    protected String displayType;

    /**
     * 対象フィールドと文字列が等しいか調べる。
     * 等しい（true）　　それ以外（false）
     * 前後の空白は無視して比較する。
     * 
     * @param field
     * @return
     */
    public boolean equal(FieldBase field) {

        /** 比較対象がない場合 */
        if (field == null)
            return false;
        // Compares what getString returns on both sides, trimmed, so subclasses that format in
        // getString are compared by their formatted text, not by their raw value.
        return field.getString().trim().equals(getString().trim());

    }

    public BigDecimal getBigDecimal() {
        return StringUtil.toBigDecimal(getNumberString());
    }

    @Override
    public FieldBase clone() {
        // Uses getNewInstance instead of Object.clone, so the subclass constructor's own settings
        // apply first. The value is replayed through setValue(String), which runs the subclass's
        // normalisation again. inputValue is not copied, and typeError ends up wherever that
        // setValue leaves it.
        FieldBase field = getNewInstance();
        field.setFocus(focus);
        field.setSize(size);
        field.setValue(value);
        field.setDisplayType(displayType);
        field.setError(isError());
        field.setWarning(isWarning());
        return field;
    }

    /**
     * FieldBaseの継承クラスをnewする
     * 
     * @return
     */
    protected abstract FieldBase getNewInstance();

    /**
     * 文字列をbooleanに変換する boolean型に変換！
     * 
     * @return
     */
    public boolean getBoolean() {
        // Matches "true" or "Y" ignoring case; any other text, including null or empty, yields
        // false.
        if ("true".equalsIgnoreCase(getString()) || "Y".equalsIgnoreCase(getString())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 文字列をintに変換する int型に変換！
     * 
     * @return
     */
    public int getInt() {
        return StringUtil.toInt(getNumberString());
    }

    /**
     * フィールドのlongに変換したものを取得
     * 
     * @return longに変換した値
     */
    public long getLong() {
        return StringUtil.toLong(getNumberString());
    }

    protected abstract String getNumberString();

    /**
     * 入力チェック用の文字列を取得
     * 
     * @return 入力チェック用の文字列
     */
    public abstract String getCheckString();

    /**
     * フィールドのshortに変換したものを取得
     * 
     * @return shortに変換した値
     */
    public short getShort() {
        return StringUtil.toShort(getNumberString());
    }

    /**
     * 桁数を取得
     * 
     * @return 桁数
     */
    public int getSize() {
        return size;
    }

    /**
     * 文字列を取得
     * 
     * @return 文字列
     */
    public String getString() {
        return value;
    }

    /**
     * 値が空の場合にtrueを返します
     * 
     * @return
     */
    public boolean isEmpty() {
        return StringUtil.isEmpty(value);
    }

    /**
     * フレームワーク内で入力値の型エラーが発生したかどうか
     * 
     * @return フレームワーク内で入力値の型エラーが発生したらtrue
     */
    public boolean isTypeError() {
        return typeError;
    }

    /**
     * フォーカスがあたっているかどうかを取得する
     * 
     * @return
     */
    public boolean isFocus() {
        return focus;
    }

    /**
     * フィールドの値が空でないかチェックする
     * 
     * @return true 非空データ false 空データ
     */
    public boolean isNotEmpty() {
        return !isEmpty();
    }

    /**
     * フォーカスのセットをします
     * 
     * @param focus
     */
    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    /**
     * 桁数を設定
     * 
     * @param size
     *            　桁数
     */
    public void setSize(int size) {
        this.size = size;
    }

    /**
     * booleanからデータを設定する boolean型の値をセットするとき！
     * 
     * @param booleanValue
     */
    public void setValue(boolean booleanValue) {
        // Stores the text "true" or "false", which the base getBoolean reads back as the same
        // boolean.
        setValue(booleanValue + "");
    }

    /**
     * BigDecimalからデータを設定する BigDecimalの値をセットするとき！
     * 
     * @param bigDecimal
     */
    public void setValue(BigDecimal bigDecimal) {
        // A null BigDecimal becomes an empty string. Otherwise BigDecimal.toString is used, which
        // can give exponent notation such as 1E+3 for some scales.
        String val = "";
        if (bigDecimal != null)
            val = bigDecimal.toString();
        setValue(val);
    }

    /**
     * FieldBaseからデータを設定する
     * 
     */
    public void setValue(FieldBase field) {
        // Copies the other field's displayed text from getString, not its raw value, so the
        // source's formatting carries over; null becomes empty.
        String val = "";
        if (field != null)
            val = field.getString();
        setValue(val);
    }

    /**
     * intからデータを設定する int型の値をセットするとき！
     * 
     * @param i
     */
    public void setValue(int i) {
        setValue(String.valueOf(i));
    }

    /**
     * longからデータを設定する long型の値をセットするとき！
     * 
     * @param i
     */
    public void setValue(long i) {
        setValue(String.valueOf(i));
    }

    /**
     * shortからデータを設定する short型の値をセットするとき！
     * 
     * @param s
     */
    public void setValue(short s) {
        setValue(String.valueOf(s));
    }

    /**
     * 文字列を設定する 文字列の値をセットするとき！
     * 
     * @param s
     */
    public abstract void setValue(String s);

    public void setError(boolean error) {
        this.error = error;
    }

    public String getInputValue() {
        return inputValue;
    }

    public void setInputValue(String inputValue) {
        this.inputValue = inputValue;
    }

    public boolean isError() {
        return error;
    }

    public String getDisplayType() {
        // Lazily swaps a null display type for an empty string and keeps it, so this getter never
        // returns null.
        if (displayType == null)
            displayType = "";
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    @Override
    public String toString() {
        return getString();
    }

    public boolean isWarning() {
        return warning;
    }

    public void setWarning(boolean warning) {
        this.warning = warning;
    }


}
