/*
 * Eight-character date field whose text DateUtil.toYMD normalises with the configured date
 * separator. It is not a time field, so "0" is stored as empty.
 */
package jp.co.evrivex.framework.common.field.impl;

import jp.co.evrivex.framework.common.field.FieldBase;
import jp.co.evrivex.framework.common.setting.FrameWorkSetting;
import jp.co.evrivex.framework.common.util.DateUtil;

/**
 * 数値形式の日付型フィールドクラスです
 * 
 */
public class IntDateField extends IntDateFieldBase {

    private static final long serialVersionUID = -2554221433421731171L;

    /**
     * コンストラクタ
     */
    public IntDateField() {
        this.size = 8;
    }

    @Override
    protected FieldBase getNewInstance() {
        return new IntDateField();
    }

    @Override
    protected String getValueTemp() {
        // Reads the current value field, which is why IntDateFieldBase assigns value before
        // calling this.
        return DateUtil.toYMD(value, getSeparator());
    }

    @Override
    protected String getSeparator() {
        return FrameWorkSetting.dateSeparator;
    }

}
