/*
 * Accumulates SQL text together with the objects that supply its values. append joins fragments
 * with a trailing space. addConditionDto stores an SQLParameter under the key "p" and every other
 * object under its class name, and it remembers the first non-parameter object passed.
 */
package jp.co.evrivex.framework.orm.sql;

import java.util.HashMap;
import java.util.Map;

import jp.co.evrivex.framework.CodingMissException;
import jp.co.evrivex.framework.common.util.ReflectUtil;
import jp.co.evrivex.framework.orm.sql.parameter.LikeParameter;
import jp.co.evrivex.framework.orm.sql.parameter.SQLParameter;

public class SQLDocument {

    private String sql = "";
    private LikeParameter lp;
    private Map<String, Object> conditionDtoMap;
    private Object firstDto;

    /**
     * Every fragment gets one trailing space, so append("SELECT") then append("*") yields "SELECT
     * * ".
     */
    public void append(String str) {
        sql += str;
        sql += " ";
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    /**
     * Each call with arguments builds a new map, replacing the earlier one. A null or empty
     * argument returns at once and changes nothing.
     */
    public void addConditionDto(Object... conditionDto) {
        if(conditionDto == null || conditionDto.length == 0){
            return;
        }
        conditionDtoMap = new HashMap<String, Object>(conditionDto.length);
        boolean first = true;
        for(Object o : conditionDto){
            if(o instanceof SQLParameter){
                // At most one SQLParameter may be passed per call; a second one throws
                // CodingMissException.
                if(conditionDtoMap.containsKey("p")){
                    throw new CodingMissException("SQLParameterを2つ以上指定することはできません");
                }
                conditionDtoMap.put("p", o);
            }else{
                // firstDto takes the first non-SQLParameter object in argument order, so for
                // (param, dtoA, dtoB) it becomes dtoA.
                if(first){
                    firstDto = o;
                    first = false;
                }
                String clsName = ReflectUtil.getClassName(o.getClass());
                // Keys are class names, so two objects of the same class in one call throw
                // CodingMissException.
                if(conditionDtoMap.containsKey(clsName)){
                    throw new CodingMissException("同一のクラスを2つ以上指定する事はできません");
                }
                conditionDtoMap.put(ReflectUtil.getClassName(o.getClass()), o);
            }
        }
    }

    /**
     * Null until addConditionDto has been called with at least one object.
     */
    public Map<String, Object> getConditionDtoMap() {
        return conditionDtoMap;
    }

    public Object getFirstDto() {
        return firstDto;
    }
    public LikeParameter getLikeParameter() {
		return lp;
	}
	public void setLikeParameter(LikeParameter lp) {
		this.lp = lp;
	}

}
