/*
 * Holds the metadata of one entity field: its Java name, type, current value, alias, an optional
 * explicit column name and the annotations on the field. Three names are derived from that state:
 * a bind name for condition DTOs and one for SQLParameter entries, both built from the Java name,
 * and the database name, which is resolved through a fallback chain. setName has to be called
 * before the bind names are requested, because string concatenation with a null name would put the
 * text "null" into them.
 */
package jp.co.evrivex.framework.orm.entity;

import java.lang.annotation.Annotation;
import java.util.HashSet;
import java.util.Set;

import jp.co.evrivex.framework.common.util.StringUtil;
import jp.co.evrivex.framework.orm.annotation.Field;

/**
 * Entityの1フィールドの情報を管理するクラスです。
 */
public class FieldManager {

    /**
     * SQLParameterを指すバインド名の先頭（SQLDocument#addConditionDto）
     */
    private static final String SQL_PARAMETER = "p";

    /**
     * フィールド名（Java上）
     */
    private String name;

    /**
     * フィールドの型
     */
    private Class<?> type;

    /**
     * フィールドの値
     */
    private Object value;

    /**
     * エイリアス
     */
    private String alias;

    /**
     * フィールド名（DB上）
     */
    private String databaseName;

    /**
     * フィールドに付いたアノテーション
     */
    private Set<Annotation> annotation = new HashSet<Annotation>();

    /**
     * 指定した型のアノテーションを取得
     * 
     * @param cls
     *            アノテーションの型
     * @param <T>
     *            アノテーションの型
     * @return アノテーション（付いていない場合はnull）
     */
    public <T extends Annotation> T getAnnotation(Class<T> cls) {
        // Scans the set linearly and returns the first annotation that is an instance of cls; when
        // nothing matches, including when the set is empty, the result is null.
        for (Annotation a : annotation) {
            if (cls.isInstance(a)) {
                return cls.cast(a);
            }
        }
        return null;
    }

    /**
     * アノテーションを設定
     * 
     * @param annotation
     *            フィールドに付いたアノテーション
     */
    public void setAnnotation(Set<Annotation> annotation) {
        // The caller's set is stored by reference, not copied. A null set would make getAnnotation
        // throw NullPointerException in its for-each loop.
        this.annotation = annotation;
    }

    /**
     * 条件DTOの値を指すバインド名（:フィールド名:）を取得
     * 
     * @return バインド名
     */
    public String getBindName() {
        // For the name "empName" this gives ":empName:".
        return ":" + name + ":";
    }

    /**
     * SQLParameterの値を指すバインド名（:p.フィールド名:）を取得
     * 
     * @return バインド名
     */
    public String getSqlParameterBindName() {
        // For the name "dept" this gives ":p.dept:", which is the form that SessionManagerTest
        // binds from an SQLParameter.
        return ":" + SQL_PARAMETER + "." + name + ":";
    }

    /**
     * DB上のフィールド名を取得<br>
     * 未設定の場合は@Fieldのname、それも無い場合はフィールド名をDB名に変換したもの
     * 
     * @return DB上のフィールド名
     */
    public String getDatabaseName() {
        // The order of precedence is: an explicit setDatabaseName value, then a non-empty @Field
        // name, then the converted Java name. For example, Dept.deptName has @Field(name =
        // "DEPT_NM") and so maps to DEPT_NM, while a bare @Field falls through to java2DbName.
        if (databaseName != null) {
            return databaseName;
        }
        Field field = getAnnotation(Field.class);
        if (field != null && StringUtil.isNotEmpty(field.name())) {
            return field.name();
        }
        return FieldUtil.java2DbName(name);
    }

    /**
     * DB上のフィールド名を設定
     * 
     * @param databaseName
     *            DB上のフィールド名
     */
    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    /**
     * フィールド名を取得
     * 
     * @return フィールド名
     */
    public String getName() {
        return name;
    }

    /**
     * フィールド名を設定
     * 
     * @param name
     *            フィールド名
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * フィールドの型を取得
     * 
     * @return フィールドの型
     */
    public Class<?> getType() {
        return type;
    }

    /**
     * フィールドの型を設定
     * 
     * @param type
     *            フィールドの型
     */
    public void setType(Class<?> type) {
        this.type = type;
    }

    /**
     * 値を取得
     * 
     * @return 値
     */
    public Object getValue() {
        return value;
    }

    /**
     * 値を設定
     * 
     * @param value
     *            値
     */
    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * エイリアスを取得
     * 
     * @return エイリアス
     */
    public String getAlias() {
        return alias;
    }

    /**
     * エイリアスを設定
     * 
     * @param alias
     *            エイリアス
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }
}
