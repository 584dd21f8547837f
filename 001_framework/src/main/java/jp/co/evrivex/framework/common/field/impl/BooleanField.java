/*
 * Holds a yes/no value as text and reads it against a configurable pair of true and false markers,
 * "Y" and "N" by default. Stored text counts as true when, after trimming and ignoring case, it
 * matches the true marker or "true". getString always reports one of the two markers, never the
 * raw text.
 */
package jp.co.evrivex.framework.common.field.impl;

import jp.co.evrivex.framework.common.field.FieldBase;
import jp.co.evrivex.framework.common.util.StringUtil;

/**
 * BooleanField クラス
 * 
 * Boolean型値を格納するクラス。
 * デフォルトでは真となる文字は、”Y”或いは”true”
 * setBooleanValueで任意に設定する事も出来る。
 * 
 */
public class BooleanField extends FieldBase {

    private static final long serialVersionUID = -6534848090363522119L;

    /** 真となる文字のデフォルト値"Y" */
    public static final String TRUE_VALUE = "Y";
    /** 偽となる文字のデフォルト値"N" */
    public static final String FALSE_VALUE = "N";


    /** 真となる文字 */
    protected String trueValue = TRUE_VALUE;
    /** 偽となる文字 */
    protected String falseValue = FALSE_VALUE;


    public BooleanField() {
        // Starts as the false marker, so a fresh field reads as false.
        value = FALSE_VALUE;
    }

    public String getFalseValue() {
        return falseValue;
    }

    public void setFalseValue(String falseValue) {
        this.falseValue = falseValue;
    }

    public String getTrueValue() {
        return trueValue;
    }

    public void setTrueValue(String trueValue) {
        this.trueValue = trueValue;
    }

    /**
     * コンストラクタ
     * 入力される値の真偽となる文字列を指定する
     * 
     * @param trueValue 真となる文字列
     * @param falseValue 偽となる文字列
     */
    public BooleanField(String trueValue, String falseValue) {
        this.trueValue = trueValue;
        this.falseValue = falseValue;
        this.value = falseValue;
    }

    @Override
    public String getString() {
        if (getBoolean())
            return trueValue;
        else
            return falseValue;
    }

    @Override
    public boolean getBoolean() {
        if (StringUtil.isEmpty(this.value))
            return false;
        // With markers "1" and "0", stored " TRUE " or "1 " gives true, while "0", "x" or empty
        // give false.
        if ((this.trueValue.equalsIgnoreCase(this.value.trim()))
                || ("true".equalsIgnoreCase(this.value.trim())))
            return true;
        return false;
    }

    /**
     * フィールド独自の型チェック
     * trueValue もしくは falseValue のみがtrueを返す。
     * 
     * @param s チェック文字列
     * @return
     */
    protected boolean checkTypeLocal(String s) {
        /** 空の場合は型チェックをパスする */
        if (StringUtil.isEmpty(s))
            return true;
        // Unlike getBoolean, this test is case-sensitive and rejects "true" unless it is itself a
        // marker, so " y " fails with the default markers.
        if ((this.trueValue.equals(s.trim())) || (this.falseValue.equals(s.trim())))
            return true;
        return false;
    }

    /**
     * 真と偽となる文字列を設定する
     * 
     * @param trueValue 真となる文字列
     * @param falseValue 偽となる文字列
     */
    public void setBooleanValue(String trueValue, String falseValue) {
        // Only the markers change; the stored text stays and is read against the new pair from
        // then on.
        this.trueValue = trueValue;
        this.falseValue = falseValue;
    }

    @Override
    protected String getNumberString() {
        return value;
    }

    @Override
    protected FieldBase getNewInstance() {
        return new BooleanField(trueValue, falseValue);
    }

    @Override
    public void setValue(boolean booleanValue) {
        // Writes a marker directly instead of going through setValue(String), so typeError is left
        // as it was.
        this.value = falseValue;
        if (booleanValue)
            this.value = trueValue;
    }

    @Override
    public String getCheckString() {
        return getString();
    }

    @Override
    public void setValue(String s) {
        this.value = s == null ? "" : s;

        // 値のセットにより、既存の型エラーは解除されるものとする
        typeError = false;
    }

}
