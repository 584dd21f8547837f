package jp.co.evrivex.framework.orm.util;

import jp.co.evrivex.framework.common.util.StringUtil;

public final class SQLUtil {
    private SQLUtil() { }

    /**
     * エスケープ文字列に変換
     * @param text 文字列
     * @return エスケープした文字列
     */
    public static String escape(String text) {
        text = StringUtil.replace(text, "'", "''");
        return text;
    }

    /**
     * エスケープ文字列に変換
     * @param c 文字
     * @return エスケープした文字列
     */
    public static String escape(char c) {
        String text = StringUtil.replace(String.valueOf(c), "'", "''");
        return text;
    }

    /**
     * LIKE用エスケープ文字列に変換
     * @param text 文字列
     * @return エスケープした文字列
     */
    public static String likeEscape(String text) {
        text = StringUtil.replace(text, "\\", "\\\\");
        text = StringUtil.replace(text, "%", "\\%");
        text = StringUtil.replace(text, "_", "\\_");
        text = StringUtil.replace(text, "'", "''");
        return text;
    }


    /**
     * like文でつかう　確定している文言
     * @return
     */
    public static String getLikeEscapeSQL() {
        return " escape '\\' ";
    }
}
