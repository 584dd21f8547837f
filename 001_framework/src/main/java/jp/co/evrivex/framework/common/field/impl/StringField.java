/*
 * Free-text field. setValue turns null into empty text and otherwise stores the input as given.
 * getString, the check string and equal all see that text with trailing blanks removed.
 */
package jp.co.evrivex.framework.common.field.impl;

import jp.co.evrivex.framework.common.field.FieldBase;
import jp.co.evrivex.framework.common.util.StringUtil;

/**
 * 文字列型のフィールドクラスです
 * 
 */
public class StringField extends FieldBase {

    private static final long serialVersionUID = -2473340456695876020L;

    /**
     * コンストラクタ
     */
    public StringField() {
    }

    public StringField(int size) {
        this.size = size;
    }

    /**
     * フィールド独自の型チェック
     * 
     * @param s
     *            チェック文字列
     * @return 常にtrue
     */
    protected boolean checkTypeLocal(String s) {

        /** 任意の文字列なのでローカルの型チェックはスルー */
        return true;
    }

    /**
     * 右トリムした文字列を取得
     */
    @Override
    public String getString() {
        if (StringUtil.isEmpty(value))
            return "";
        // Only trailing blanks are cut, so leading spaces survive in the displayed text.
        return StringUtil.rightTrim(value);
    }

    /**
     * 数値の文字列を返す
     */
    @Override
    protected String getNumberString() {
        // The raw, untrimmed value is what numeric parsing receives.
        return value;
    }

    /** StringFieldのnew */
    @Override
    protected FieldBase getNewInstance() {
        // Size is not passed here because clone sets it afterwards.
        return new StringField();
    }

    /**
     * フレームワークの入力チェックにて利用するメソッド
     */
    @Override
    public String getCheckString() {
        return getString();
    }

    /**
     * 文字列を設定する 文字列の値をセットするとき！
     * 
     * @param s
     */
    @Override
    public void setValue(String s) {
        this.value = s == null ? "" : s;
    }

    /**
     * 前後の空白を無視して比較する
     */
    @Override
    public boolean equal(FieldBase field) {

        /** 比較対象がない場合 */
        if (field == null)
            return false;

        String target1 = field.getString();
        String target2 = getString();
        // Both sides are also trimmed at the front, so " a" equals "a" here.
        return target1.trim().equals(target2.trim());
    }

}
