/*
 * Holds named bind values for SQL, each wrapped in an SQLValue with its value, a maximum character
 * size and an optional explicit type. Values are keyed by name in a HashMap, so adding the same
 * key twice keeps only the last. A null value gets in only through addNullValue, because the
 * SQLValue constructor throws CodingMissException when both value and type are null.
 */
package jp.co.evrivex.framework.orm.sql.parameter;

import java.util.HashMap;
import java.util.Map;

import jp.co.evrivex.framework.CodingMissException;

public class SQLParameter {

    /**
     * @param size 最大文字数
     */
    public void add(String key, Object value, int size) {
        SQLValue sql = new SQLValue(key, value, size, null);
        sqlMap.put(key, sql);
    }


    private Map<String, SQLValue> sqlMap = new HashMap<>();

    public void add(String key, Object value) {
        // Size 0 is passed here because no maximum character count is given.
        SQLValue sql = new SQLValue(key, value, 0, null);
        sqlMap.put(key, sql);
    }
    
    /**
     * カラムとnullをセットする場合
     * @param key
     * @param type
     */
    public void addNullValue(String key, Class<? extends Object> type) {
        // Passing the type lets the constructor accept the null value and lets getType still
        // report a column type.
        SQLValue sql = new SQLValue(key, null, 0, type);
        sqlMap.put(key, sql);
    }

    public SQLValue get(String key) {
        return sqlMap.get(key);
    }


    /**
     * A non-static inner class, so creating one needs an enclosing SQLParameter instance.
     */
    public class SQLValue {
        private String key;
        private Object value;
        private int size;
        private Class<? extends Object> type;
        public SQLValue() {}

        /**
         * カラムタイプの取得
         * @return
         */
        public Class<? extends Object> getType() {
            // An explicit type wins; otherwise the value's runtime class is used, e.g. an Integer
            // value with no type gives Integer.class.
            if (type != null) {
                return type;
            } else if (value != null) {
                return value.getClass();
            } else {
                return null;
            }
        }

        public SQLValue(String key, Object value, int size, Class<? extends Object> type) {
            this.key = key;
            if (type == null && value == null) {
                throw new CodingMissException("valueにnullを指定することはできません");
            }
            this.value = value;
            this.size = size;
            this.type = type;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            // Unlike the constructor, this rejects null even when a type is set.
            if (value == null) {
                throw new CodingMissException("valueにnullを指定することはできません");
            }
            this.value = value;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setType(Class<? extends Object> type) {
            this.type = type;
        }
    }
}
