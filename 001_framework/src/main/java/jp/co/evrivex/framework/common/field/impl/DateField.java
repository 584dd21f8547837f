/*
 * Calendar date field. DateUtil.toYMD normalises text input with the configured date separator,
 * and DateFieldBase then parses and formats the result with the yyyy/MM/dd pattern. setValue(Date)
 * formats a Date directly into that same pattern.
 */
package jp.co.evrivex.framework.common.field.impl;

import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.evrivex.framework.common.field.FieldBase;
import jp.co.evrivex.framework.common.setting.FrameWorkSetting;
import jp.co.evrivex.framework.common.util.DateUtil;

/**
 * 日付型のフィールドクラスです
 * 
 */
public class DateField extends DateFieldBase {

    private static final long serialVersionUID = -102774231365724246L;

    /** 数値形式 */
    public static final String NUMBER_FORMAT = "yyyyMMdd";

    /** 入力時のフォーマット */
    public static final String DEFAULT_FORMAT = "yyyy/MM/dd";

    /** データベース保存時の形式 */
    public static final String DEFAULT_DATABASE_FORMAT = "yyyy-MM-dd HH.mm.ss";

    /**
     * コンストラクタ
     */
    public DateField() {
    }

    /**
     * コンストラクタ
     * 
     * @param value
     */
    public DateField(String value) {
        setValue(value);
    }

    @Override
    protected FieldBase getNewInstance() {
        return new DateField();
    }

    @Override
    protected String getSeparator() {
        return FrameWorkSetting.dateSeparator;
    }

    @Override
    protected String getValueTemp(String value) {
        // A null return marks text that could not be normalised; DateFieldBase.setValue then keeps
        // the raw input and sets a type error.
        return DateUtil.toYMD(value, FrameWorkSetting.dateSeparator);
    }

    @Override
    protected String getDefaltFormat() {
        return DEFAULT_FORMAT;
    }

    @Override
    protected String getNumberFormat() {
        return NUMBER_FORMAT;
    }

    @Override
    public void setValue(Date date) {
        // 値のセットにより、既存の型エラーは解除されるものとする
        typeError = false;

        // A new SimpleDateFormat is created on each call because that class is not thread-safe. A
        // null date gives an empty value.
        SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_FORMAT);
        // Unlike the String path, this leaves inputValue untouched and stores the Date object as
        // given.
        this.value = date == null ? "" : sdf.format(date);
        this.dateValue = date;
    }

}
