/*
 * Collects OrType conditions per field name in the order they are added. Unlike the like and not
 * maps, repeated add calls for one name accumulate instead of replacing. get hands back that same
 * list, or null for an unknown name.
 */
package jp.co.evrivex.framework.orm.sql.parameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrParameter {
    private HashMap<String, List<OrType>> orMap = new HashMap<>();

    public void add(String fieldName, OrType orType) {
        if (orMap.containsKey(fieldName)) {
            List<OrType> orTypeList = orMap.get(fieldName);
            orTypeList.add(orType);
        } else {
            List<OrType> orTypeList = new ArrayList<>();
            orTypeList.add(orType);
            orMap.put(fieldName, orTypeList);
        }
    }

    public List<OrType> get(String fieldName) {
        return orMap.get(fieldName);
    }
}
