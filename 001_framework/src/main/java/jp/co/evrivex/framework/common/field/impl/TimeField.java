package jp.co.evrivex.framework.common.field.impl;

import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.evrivex.framework.common.field.FieldBase;
import jp.co.evrivex.framework.common.setting.FrameWorkSetting;
import jp.co.evrivex.framework.common.util.DateUtil;

/**
 * Time-of-day field. Displayed as HH:mm, and numeric input is parsed with HHmm, so "0930" reads as
 * 09:30.
 */
public class TimeField extends DateFieldBase {
	
	private static final long serialVersionUID = 6366823356317227540L;
	
	public static final String NUMBER_FORMAT ="HHmm";

	public static final String DEFAULT_FORMAT = "HH:mm";
	
	public static final String DEFAULT_DATABASE_FORMAT = "yyyy-MM-dd HH.mm.ss";


	public TimeField() {
	    // コンストラクタ
	}

	public TimeField(String value) {
        // 値指定コンストラクタ
	    setValue(value);
	}
	@Override
	protected FieldBase getNewInstance() {
        // インスタンス生成
		return new TimeField();
	}

	@Override
	protected String getSeparator() {
	    // 区切り文字
		return FrameWorkSetting.timeSeparator;
	}
	
	@Override
	protected String getValueTemp(String value) {
        // Value編集
		return DateUtil.toHM(value,FrameWorkSetting.timeSeparator,true);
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
	 * Accepts a Date directly, clears the type error and stores both the HH:mm text and the Date.
	 * A null Date gives an empty value.
	 */
	@Override
	public void setValue(Date dateValue) {
	    // エラーフラグ
		typeError=false;
		// Value
		SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_FORMAT);
	    // Always uses DEFAULT_FORMAT, so the configured time separator has no effect on values set
	    // from a Date.
	    value = dateValue == null ? "" : sdf.format(dateValue);
	    // 日付
	    this.dateValue = dateValue;
       
        
	}

}
