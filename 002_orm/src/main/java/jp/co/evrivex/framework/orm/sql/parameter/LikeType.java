/*
 * Choices of which side of a value a LIKE pattern matches.
 */
package jp.co.evrivex.framework.orm.sql.parameter;

public enum LikeType {
    /**
     * 前方一致
     */
    PREFIX,
    /**
     * 後方一致
     */
    SUFFIX,
    /**
     * 前後一致
     */
    BOTH
}
