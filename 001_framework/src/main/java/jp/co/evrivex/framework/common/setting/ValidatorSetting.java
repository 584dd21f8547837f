/*
 * Holds the validator settings E001 to E021 as static strings, filled by SettingLoader under the
 * validator setting id when the class is first used.
 */
package jp.co.evrivex.framework.common.setting;

import jp.co.evrivex.framework.common.constant.FrameworkConst;

/**
 * 共通ロジック設定値
 *
 */
public class ValidatorSetting {

    public static String E001;
    public static String E002;
    public static String E003;
    public static String E004;
    public static String E005;
    public static String E006;
    public static String E007;
    public static String E008;
    public static String E009;
    public static String E010;
    public static String E011;
    public static String E012;
    public static String E013;
    public static String E014;
    public static String E015;
    public static String E016;
    public static String E017;
    public static String E018;
    public static String E019;
    public static String E020;
    public static String E021;

    static {
        // This runs once, at class initialisation, and any field the loader does not supply stays
        // null.
        SettingLoader.load(ValidatorSetting.class, FrameworkConst.FRAME_WORK_VALIDATOR);
    }
}
