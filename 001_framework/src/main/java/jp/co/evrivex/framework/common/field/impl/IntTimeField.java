/*
 * Hours-minutes field that DateUtil.toHM normalises with the configured time separator, with
 * over24 passed through as its third argument. Unlike setValue, which leaves empty
 * hours-minutes-seconds text alone, getString rewrites empty or "0" as "00" and "00" joined by the
 * separator. It also reformats value in place on every call.
 */
package jp.co.evrivex.framework.common.field.impl;

import jp.co.evrivex.framework.common.field.FieldBase;
import jp.co.evrivex.framework.common.setting.FrameWorkSetting;
import jp.co.evrivex.framework.common.util.DateUtil;

/**
 * 時分型のフィールドクラスです
 * 
 */
public class IntTimeField extends IntDateFieldBase {

    private static final long serialVersionUID = -1242402904845587958L;

    /** 24時間以上を許可するかどうかフラグ */
    protected boolean over24 = false;

    /**
     * コンストラクタ
     */
    public IntTimeField() {
        this.size = 4;
    }

    public IntTimeField(boolean over24) {
        this.over24 = over24;
        // Leaves minus off, so the size stays four.
        this.size = 4;
    }

    public IntTimeField(boolean over24, boolean minus) {
        this.over24 = over24;
        this.minus = minus;
        if (minus) {
            // The extra character makes room for a leading minus sign.
            this.size = 5;
        } else {
            this.size = 4;
        }
    }

    @Override
    protected FieldBase getNewInstance() {
        // Carries both flags into the copy; IntDateFieldBase also uses this instance to recognise
        // time fields.
        return new IntTimeField(over24, minus);
    }

    /**
     *　空/「0」の場合は「00:00」として扱い、整形した値を返す
     *　整形できない場合は値を変更せず、型エラーとする
     */
    @Override
    public String getString() {

        /** ここではリフレッシュしておく */
        typeError = false;

        if (isEmpty()) {
            value = "00" + getSeparator() + "00";
        }
        /** 「0」は空とする */
        if (value != null && "0".equals(value.trim())) {
            value = "";
        }

        String valueLocal = DateUtil.toHM(value, getSeparator(), over24);
        /** 整形して変換できない場合、変更せず、エラーとする */
        if (valueLocal == null) {
            // The unformatted text stays in place, and typeError, cleared above, is raised again.
            typeError = true;
        } else {
            this.value = valueLocal;
        }
        return value;
    }

    public boolean isOver24() {
        return over24;
    }

    public void setOver24(boolean over24) {
        this.over24 = over24;
    }

    @Override
    protected String getValueTemp() {
        return DateUtil.toHM(value, getSeparator(), over24);
    }

    @Override
    protected String getSeparator() {
        return FrameWorkSetting.timeSeparator;
    }

}
