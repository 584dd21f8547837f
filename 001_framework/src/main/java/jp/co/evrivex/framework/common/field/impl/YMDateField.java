/*
 * A year-and-month date field. Text input is normalised through DateUtil.toYM with the configured
 * date separator, and then read with either the yyyyMM number pattern or the yyyy/MM default
 * pattern. A Date can also be set directly. DateFieldBase drives these hooks, and this class
 * supplies only the format strings, the separator and new instances of its own type.
 */
package jp.co.evrivex.framework.common.field.impl;

import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.evrivex.framework.common.field.FieldBase;
import jp.co.evrivex.framework.common.setting.FrameWorkSetting;
import jp.co.evrivex.framework.common.util.DateUtil;

/**
 * YMDateField 「年」「月」項目
 *
 */
public class YMDateField extends DateFieldBase {

    private static final long serialVersionUID = 5216673476300258626L;

    
    
    /**
     * Used when the value is plain digits: six digits, four for the year and then two for the
     * month.
     */
    public static final String NUMBER_FORMAT = "yyyyMM";
    
    public static final String DEFAULT_FORMAT = "yyyy/MM";
    
    public static final String DEFAULT_DATABASE_FORMAT = "yyyy-MM-dd HH.mm.ss";

    protected String formatString = DEFAULT_FORMAT;


    public YMDateField() {
        // コンストラクタ
    }
    
    public YMDateField(String value) {
        // 値指定コンストラクタ
        setValue(value);
    }
    
    @Override
    protected FieldBase getNewInstance() {
        // インスタンス生成
        return new YMDateField();
    }

    @Override
    protected String getSeparator() {
        // 区切り文字
        return FrameWorkSetting.dateSeparator;
    }
    @Override
    protected String getValueTemp(String value) {
        // Value編集
        return DateUtil.toYM(value,FrameWorkSetting.dateSeparator);
    }
    
    @Override
    protected String getDefaltFormat() {
        // デフォルト値
        return DEFAULT_FORMAT;
    }

    @Override
    protected String getNumberFormat() {
        // 数値解析時用のフォーマット
        return NUMBER_FORMAT;
    }
    
    /**
     * Formats with the fixed yyyy/MM pattern, so the stored text uses a slash even when
     * FrameWorkSetting.dateSeparator is set to something else. A null Date stores an empty string,
     * and typeError is cleared in both cases.
     */
    @Override
    public void setValue(Date dateValue) {
        // エラーフラグ
        typeError=false;
        // Value
        SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_FORMAT);
        value = dateValue == null ? "" : sdf.format(dateValue);
        // 日付
        this.dateValue = dateValue;
       
        
    }
    
}
