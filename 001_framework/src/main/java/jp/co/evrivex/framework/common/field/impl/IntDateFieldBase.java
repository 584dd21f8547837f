/*
 * Base for date and time fields kept purely as text. setValue normalises through the subclass's
 * getValueTemp, which reads the value field itself, so value is assigned first; a null result
 * leaves the text unformatted and sets typeError. Time fields are recognised by testing a
 * throwaway getNewInstance against IntTimeField. They treat empty or "0" as zero hours and
 * minutes, while other fields treat "0" as empty. When minus is enabled, the sign is stripped
 * before formatting and put back in front afterwards.
 */
package jp.co.evrivex.framework.common.field.impl;

import jp.co.evrivex.framework.common.field.FieldBase;
import jp.co.evrivex.framework.common.setting.FrameWorkSetting;
import jp.co.evrivex.framework.common.util.StringUtil;

/**
 * 数値形式の日付・時間型フィールドの基底クラスです
 * 
 */
public abstract class IntDateFieldBase extends FieldBase {

    private static final long serialVersionUID = 6236073851363743411L;

    /** 負数を許可する */
    protected boolean minus = false;

    @Override
    public String getString() {

        if (value == null)
            return "";

        return value;
    }

    @Override
    protected abstract FieldBase getNewInstance();

    @Override
    protected String getNumberString() {
        return StringUtil.removeString(getString(), getSeparator());
    }

    @Override
    public boolean isEmpty() {
        // Counts both empty text and a lone "0", after trimming, as empty.
        if (!super.isEmpty() && !"0".equals(value.trim())) {
            return false;
        }
        return true;
    }

    @Override
    public String getCheckString() {

        /** 時間の場合の空/０は「0000」扱いとする */
        if (getNewInstance() instanceof IntTimeField) {
            /** エラーのリセット */
            typeError = false;
            if (isEmpty()) {
                // For time fields this rewrites value itself, so calling getCheckString can change
                // what getString later returns.
                value = "0000";
            }
        }
        /** 「0」は空とする */
        if (value != null && "0".equals(value.trim())) {
            value = "";
        }

        if (value == null) {
            return "";
        }

        String valueTemp = getValueTemp();

        /** nullだった場合はそのまま返す */
        if (valueTemp == null) {
            /** 時間の場合だけ型エラーとする */
            if (getNewInstance() instanceof IntTimeField) {
                typeError = true;
            }
            return value;
        } else {
            // Returns the normalised text with separators removed, the digits-only form used for
            // input checks.
            return StringUtil.removeString(valueTemp, getSeparator());
        }
    }

    /**
     *　値を格納
     *　　負数を許可する場合はマイナス記号を外して整形し、最後に付け直す
     *
     *　時間の場合の空/「0」は「00:00」と同じ扱いとする
     */
    @Override
    public void setValue(String val) {
        value = val == null ? "" : val;
        inputValue = val;

        // 値のセットにより、既存の型エラーは解除されるものとする
        typeError = false;

        /** 時間の場合の空/０は「0000」扱いとする */
        if (getNewInstance() instanceof IntTimeField) {
            if (isEmpty()) {
                value = "00" + FrameWorkSetting.timeSeparator + "00";
            }
            if (value != null && "0".equals(value.trim())) {
                value = "";
            }
        } else {
            /** 「0」は空とする */
            if (val != null && "0".equals(val.trim())) {
                value = "";
            }
        }

        /** マイナス符号の有無 */
        boolean is_minus = false;
        // Every "-" is removed, not only a leading one, so "12-30" with minus enabled becomes
        // "1230" and is then re-signed as negative.
        if (minus && this.value.contains("-")) {
            is_minus = true;
            /** マイナス記号を外しておく */
            this.value = this.value.replaceAll("-", "");
        }

        // Empty text skips normalisation, so a non-time field given "0" or nothing stays empty
        // without a type error.
        if (!this.value.equals("")) {
            String valueTemp = getValueTemp();

            /** nullだった場合は入力データをそのまま格納し、型エラーフラグも立てる */
            if (valueTemp == null) {
                typeError = true;
            } else {
                this.value = valueTemp;
            }
        }

        if (is_minus) {
            this.value = "-" + this.value;
        }
    }

    protected abstract String getValueTemp();

    protected abstract String getSeparator();

    public boolean isMinus() {
        return minus;
    }

    public void setMinus(boolean minus) {
        this.minus = minus;
    }

}
