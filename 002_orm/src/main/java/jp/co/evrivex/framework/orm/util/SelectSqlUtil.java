package jp.co.evrivex.framework.orm.util;

/**
 * SELECT文に関することを行うUtilです。
 */
public final class SelectSqlUtil {

    private SelectSqlUtil() { }

    /**
     * SELECT文から、その検索結果の件数を取得するSQLを作成する<br>
     * :名称: 形式のパラメータはそのまま残る
     * @param sql SELECT文
     * @return 1列目に件数を返すSQL
     */
    public static String createCountSQL(String sql) {
        return "SELECT COUNT(*) FROM (" + sql + ") CNT";
    }
}
