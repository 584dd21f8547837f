/*
 * Base for date fields that keep both display text and a parsed Date. setValue(String) has the
 * subclass's getValueTemp normalise the input and parses the result with getDefaltFormat into
 * dateValue. On failure it keeps the raw text and sets typeError. getString reformats dateValue.
 * getDefaltFormat runs while formatString initialises, before subclass constructors, so
 * implementations must not rely on instance state.
 */
package jp.co.evrivex.framework.common.field.impl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.evrivex.framework.common.field.FieldBase;
import jp.co.evrivex.framework.common.util.StringUtil;

/**
 * 日付型のフィールドの基底クラスです
 * 
 */
public abstract class DateFieldBase extends FieldBase {

    private static final long serialVersionUID = -8687943095209242473L;

    /** データベース保存時の形式 */
    public static final String DEFAULT_DATABASE_FORMAT = "yyyy-MM-dd HH.mm.ss";

    /**
     * 日付型として値を持つ
     */
    protected Date dateValue;

    /**
     * 出力時のフォーマット
     */
    protected String formatString = getDefaltFormat();

    public String getString(String format) {

        // Without a parsed Date, as after failed input, the stored text is returned as is, so a
        // bad entry stays visible.
        if (this.dateValue == null)
            return value == null ? "" : value;

        String str = "";

        if (StringUtil.isEmpty(format)) {
            str = this.formatString;
        } else {
            str = new String(format);
        }

        SimpleDateFormat sdf = new SimpleDateFormat(str);

        return sdf.format(this.dateValue);
    }

    /**
     * コンストラクタ
     */
    public DateFieldBase() {
    }

    /**
     * コンストラクタ
     * 
     * @param value
     */
    public DateFieldBase(String value) {
    }

    @Override
    public String getString() {
        return getString(formatString);
    }

    @Override
    public void setValue(String val) {

        /** エラーのリセット */
        typeError = false;

        /** 入れ物をリセット */
        dateValue = null;

        // The text from getValueTemp must follow getDefaltFormat, since the parse below uses that
        // pattern.
        String valueTemp = getValueTemp(val);

        /** nullだった場合は入力データをそのまま格納し、型エラーフラグも立てる */
        if (valueTemp == null) {
            typeError = true;
            valueTemp = val;
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(getDefaltFormat());
            try {
                dateValue = sdf.parse(valueTemp);
            } catch (ParseException e) {
                assert false : "フォーマット変換に成功しているのになぜかparseできない";//ありえないけど一応
                typeError = true;
                dateValue = null;
            }
        }

        /** 入力値は変換できればformatで規定の形、だめなら生値を入れる */
        this.value = valueTemp == null ? "" : valueTemp;
        // inputValue keeps the caller's untouched text, even null, while value holds the
        // normalised or raw form.
        inputValue = val;
    }

    /**
     * 日付型として値をセット
     * @param dateValue
     */
    public abstract void setValue(Date dateValue);

    protected abstract String getValueTemp(String val);

    @Override
    protected String getNumberString() {
        return getString(getNumberFormat());
    }

    @Override
    protected abstract FieldBase getNewInstance();

    @Override
    public String getCheckString() {
        // Strips the separator from the output pattern; when the separator is "/", the pattern
        // yyyy/MM/dd becomes yyyyMMdd for input checks.
        return getString(StringUtil.removeString(formatString, getSeparator()));
    }

    /**
     * 日付型として値を返す
     * @return 日付型の中身
     */
    public Date getDate() {
        return dateValue;
    }

    protected abstract String getSeparator();

    protected abstract String getNumberFormat();

    protected abstract String getDefaltFormat();

}
