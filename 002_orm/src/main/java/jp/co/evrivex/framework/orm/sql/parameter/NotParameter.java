/*
 * Maps each field name to one NotType; re-adding a name replaces it, and get gives null when
 * absent.
 */
package jp.co.evrivex.framework.orm.sql.parameter;

import java.util.HashMap;

public class NotParameter {
    private HashMap<String, NotType> notMap = new HashMap<>();

    public void add(String fieldName, NotType notType) {
        notMap.put(fieldName, notType);
    }
    public NotType get(String fieldName) {
        return notMap.get(fieldName);
    }
}
