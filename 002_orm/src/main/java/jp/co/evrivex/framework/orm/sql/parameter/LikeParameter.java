/*
 * Maps each field name to a LikeType; a second add for the same name replaces the first, and get
 * gives null for names never added.
 */
package jp.co.evrivex.framework.orm.sql.parameter;

import java.util.HashMap;

public class LikeParameter {
    private HashMap<String, LikeType> likeMap = new HashMap<>();

    public void add(String fieldName, LikeType likeType) {
        likeMap.put(fieldName, likeType);
    }
    public LikeType get(String fieldName) {
        return likeMap.get(fieldName);
    }
}
