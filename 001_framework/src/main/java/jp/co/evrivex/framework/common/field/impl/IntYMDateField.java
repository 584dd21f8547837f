/*
 * Six-character year-month field that DateUtil.toYM normalises with the configured date separator.
 * It is not a time field, so "0" is stored as empty.
 */
package jp.co.evrivex.framework.common.field.impl;

import jp.co.evrivex.framework.common.field.FieldBase;
import jp.co.evrivex.framework.common.setting.FrameWorkSetting;
import jp.co.evrivex.framework.common.util.DateUtil;

/**
 * 数値形式の年月型フィールドクラスです
 * 
 */
public class IntYMDateField extends IntDateFieldBase {

    private static final long serialVersionUID = -6322371153242620036L;

    /**
     * コンストラクタ
     */
    public IntYMDateField() {
        this.size = 6;
    }

    @Override
    protected FieldBase getNewInstance() {
        return new IntYMDateField();
    }

    @Override
    protected String getValueTemp() {
        // A null result here makes setValue keep the entered text and set typeError.
        return DateUtil.toYM(value, getSeparator());
    }

    @Override
    protected String getSeparator() {
        return FrameWorkSetting.dateSeparator;
    }

}
