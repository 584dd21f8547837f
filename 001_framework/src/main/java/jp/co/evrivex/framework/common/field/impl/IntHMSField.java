/*
 * Hours-minutes-seconds field that DateUtil.toHMS normalises with the configured time separator.
 * getString also rewrites empty or "0" as three "00" groups joined by that separator, and it
 * reformats value in place on each call.
 */
package jp.co.evrivex.framework.common.field.impl;

import jp.co.evrivex.framework.common.field.FieldBase;
import jp.co.evrivex.framework.common.setting.FrameWorkSetting;
import jp.co.evrivex.framework.common.util.DateUtil;

/**
 * 時分秒型のフィールドクラスです
 * 
 */
public class IntHMSField extends IntDateFieldBase {

    private static final long serialVersionUID = 9209721060159265653L;

    /**
     * コンストラクタ
     */
    public IntHMSField() {
        this.size = 6;
    }

    public IntHMSField(boolean minus) {
        this.minus = minus;
        if (minus) {
            // The extra character leaves room for a leading minus sign.
            this.size = 7;
        } else {
            this.size = 6;
        }
    }

    @Override
    protected FieldBase getNewInstance() {
        // Passing minus on keeps the sign rule in copies made by clone.
        return new IntHMSField(minus);
    }

    /**
     *　空/「0」の場合は「00:00:00」として扱い、整形した値を返す
     *　整形できない場合は値を変更せず、型エラーとする
     */
    @Override
    public String getString() {

        /** ここではリフレッシュしておく */
        typeError = false;

        if (isEmpty()) {
            value = "00" + getSeparator() + "00" + getSeparator() + "00";
        }
        /** 「0」は空とする */
        if (value != null && "0".equals(value.trim())) {
            value = "";
        }

        String valueLocal = DateUtil.toHMS(value, getSeparator());
        /** 整形して変換できない場合、変更せず、エラーとする */
        if (valueLocal == null) {
            // On failure, value keeps its unformatted text and typeError, which getString cleared
            // at the start, is raised.
            typeError = true;
        } else {
            this.value = valueLocal;
        }
        return value;
    }

    @Override
    protected String getValueTemp() {
        return DateUtil.toHMS(value, getSeparator());
    }

    @Override
    protected String getSeparator() {
        return FrameWorkSetting.timeSeparator;
    }

}
