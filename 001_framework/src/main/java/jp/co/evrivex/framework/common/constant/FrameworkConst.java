/*
 * Holds fixed strings shared across the framework: a multiple-selection prefix, two button-prefix
 * keys, identifiers for the framework and its MVC, ORM, Excel, text and mail areas, a validator
 * identifier and a servlet name. The class has no state or methods. Callers only read these
 * constants, so one edit changes the value for every user.
 */
package jp.co.evrivex.framework.common.constant;

public class FrameworkConst {

    /** 複数選択時のプレフィクス */
    public static final String SELECT_PREFIX = "SELECT_P_";

    /** ボタンプレフィクス存在のキー */
    public static final String BUTTON_PREFIX_EXISTS = "FRAME_WORK_BUTTON_PREFIX_EXISTS";

    /** ボタンプレフィクスのキー */
    public static final String BUTTON_PREFIX = "FRAME_WORK_BUTTON_PREFIX";

    /** 基本のシステムID */
    public static final String FRAME_WORK_BASIC_SYSTEM_ID = "FrameWork";

    /** MVC関連のシステムID */
    public static final String FRAME_WORK_MVC_SYSTEM_ID = "FrameWork-mvc";

    /** ORM関連のシステムID */
    public static final String FRAME_WORK_ORM_SYSTEM_ID = "FrameWork-orm";

    /** Excel関連のシステムID */
    public static final String FRAME_WORK_EXCEL_SYSTEM_ID = "FrameWork-excel";

    /** Text関連のシステムID */
    public static final String FRAME_WORK_TEXT_SYSTEM_ID = "FrameWork-text";

    /** Mail関連のシステムID */
    public static final String FRAME_WORK_MAIL_SYSTEM_ID = "FrameWork-mail";

    /** バリデーターIDの定数 */
    public static final String FRAME_WORK_VALIDATOR = "FrameWork-common-validator";

    /** FrameWorkServletの名称 */
    public static final String SERVLET_NAME = "framework";

}
