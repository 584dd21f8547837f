/*
 * Decimal number field sized by total, integer and decimal digit counts, kept in step so that size
 * equals integerSize plus decimalSize. setValue and getString both turn empty text into "0" before
 * number() runs, so an empty entry is treated as zero rather than as a type error. number() strips
 * commas and blanks, checks the digit counts and formats to the decimal scale. It flags typeError
 * when the text is not a number.
 */
package jp.co.evrivex.framework.common.field.impl;

import java.math.BigDecimal;

import jp.co.evrivex.framework.common.field.FieldBase;
import jp.co.evrivex.framework.common.util.CheckUtil;
import jp.co.evrivex.framework.common.util.NumberUtil;
import jp.co.evrivex.framework.common.util.StringUtil;

/**
 * 少数対応の数字フィールドクラスです。
 * 整数部、小数部の桁数が決められている数値型フィールド。
 * setSizeで数字文字列の長さを、setSize(int,int)で整数部、小数部の桁数を設定。
 *
 */
public class NumberField extends FieldBase {

    private static final long serialVersionUID = -7221236361393260420L;

    /** 整数部の長さ */
    protected int integerSize;

    /** 小数部の長さ */
    protected int decimalSize;

    /**
     * コンストラクタ
     */
    public NumberField() {
    }

    public NumberField(int size, int deciamlSize) {
        setSize(size, deciamlSize);
    }

    /**
     * 値から数字文字列を生成する
     *
     * <ul>
     * <li>カンマを除去し、トリムする</li>
     * <li>桁数チェックでエラーの場合は値をそのまま返す</li>
     * <li>小数部桁数でフォーマットする</li>
     * <li>数値に変換できない場合は型エラーとする</li>
     * </ul>
     *
     * @return String
     */
    protected String number() {

        typeError = false;

        if (StringUtil.isEmpty(value)) {
            value = "";
        } else {
            value = value.trim();
            value = value.replace(",", "");
        }
        // A non-zero result from the size check returns the cleaned text unformatted, and
        // typeError stays false.
        if (CheckUtil.checkNumberSize(value,
            integerSize,
            decimalSize) != 0)
            return value;

        String ret = value;
        try {
            // setScale pads the decimals to decimalSize; with decimalSize 2, "1234.5" becomes
            // 1234.50 before NumberUtil.formatNumber renders it.
            ret = NumberUtil.formatNumber(new BigDecimal(value.trim()).setScale(decimalSize));
        } catch (NumberFormatException e) {
            // The cleaned text is returned as is, so invalid input stays visible.
            typeError = true;
        }
        if (ret.length() == 0)
            typeError = true;
        return ret;

    }

    /**
     * 少数部の桁数を設定する。
     * 整数部の桁数は変わらず、総桁数が調整される。
     *
     * @param deciamlSize
     */
    public void setDecimalSize(int deciamlSize) {
        // decimalSize on the right is still the old field value, since the parameter is spelled
        // differently. With size 7 and decimalSize 2, setDecimalSize(3) gives size 8 and leaves
        // integerSize at 5.
        size = (size - decimalSize) + deciamlSize;
        this.decimalSize = deciamlSize;
    }

    /**
     * 整数部の桁数を設定する
     * 少数部の桁数は変わらず、総桁数が調整される。
     *
     * @param integerSize
     */
    public void setIntegerSize(int integerSize) {
        // With size 7 and integerSize 5, setIntegerSize(6) gives size 8 and keeps decimalSize at
        // 2.
        size = (size - this.integerSize) + integerSize;
        this.integerSize = integerSize;
    }

    /**
     * 桁数を設定する。
     * 少数部の桁数はそのままで、整数部の桁数が再計算される。
     *
     * @param size 数字文字列の長さ
     */
    @Override
    public void setSize(int size) {
        super.setSize(size);
        // With decimalSize 2, setSize(10) makes integerSize 8.
        this.integerSize = this.size - this.decimalSize;
    }

    /**
     *
     * 数字文字列の桁数と少数部の桁数を設定する。<br>
     *
     * @param size　数字文字列の長さ
     * @param decimalSize　そのうち少数部に使う桁数
     */
    public void setSize(int size, int decimalSize) {
        this.size = size;
        this.decimalSize = decimalSize;
        this.integerSize = this.size - this.decimalSize;
    }

    /**
     * 整数部の桁数取得
     *
     * @return int
     */
    public int getIntegerSize() {
        return integerSize;
    }

    /**
     * 少数部の桁数取得
     *
     * @return int
     */
    public int getDecimalSize() {
        return decimalSize;
    }

    @Override
    public String getString() {
        if (StringUtil.isEmpty(value)) {
            // Empty text is first replaced by "0", so number() formats zero instead of flagging an
            // empty value.
            value = "0";
            value = number();
        }
        return value;
    }

    @Override
    protected String getNumberString() {
        return value;
    }

    @Override
    protected FieldBase getNewInstance() {
        // Passing size and decimalSize makes the copy format the same way; clone's later setSize
        // call leaves integerSize unchanged.
        return new NumberField(size, decimalSize);
    }

    /**
     * 空の値は「0」として比較する
     */
    @Override
    public boolean equal(FieldBase field) {
        if (field == null)
            return false;
        String target1 = field.getString();
        target1 = StringUtil.isEmpty(target1) ? "0" : target1;
        String target2 = getString();
        target2 = StringUtil.isEmpty(target2) ? "0" : target2;
        return target1.trim().equals(target2.trim());
    }

    /**
     * 空またはゼロの場合にtrueを返す
     */
    @Override
    public boolean isEmpty() {
        if (StringUtil.isEmpty(value))
            return true;
        // Zero in any form that NumberUtil.isZero accepts also counts as empty.
        return NumberUtil.isZero(value.toString());
    }

    /**
     * Zero かどうか
     *
     * @return
     */
    public boolean isZero() {
        return isEmpty();
    }

    /**
     * フレームワークの入力チェックにて利用するメソッド
     * カンマ、符号、小数点を除いた値を出力する
     */
    @Override
    public String getCheckString() {
        // Characters are simply removed, so "-1,234.50" becomes "123450".
        String ret = getString();
        ret = StringUtil.removeString(ret, ",");
        ret = StringUtil.removeString(ret, "-");
        ret = StringUtil.removeString(ret, ".");
        return ret;
    }

    @Override
    public void setValue(String s) {
        value = StringUtil.isEmpty(s) ? "0" : s;
        value = number();
    }

    /**
     * カンマ付の文字列を取得
     * @return
     */
    public String getCommaString() {
        if (StringUtil.isEmpty(value)) {
            return "";
        }
        return NumberUtil.editComma(value);
    }
}
