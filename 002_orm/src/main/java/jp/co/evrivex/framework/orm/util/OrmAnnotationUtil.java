/*
 * Turns ORM annotations found by reflection into ordered or keyed field collections for building
 * SQL: key fields by key number, mapped fields with their database column names, and result-class
 * fields by alias. Everything is static, and the private constructor stops instantiation.
 */
package jp.co.evrivex.framework.orm.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.evrivex.framework.common.util.ReflectUtil;
import jp.co.evrivex.framework.common.util.StringUtil;
import jp.co.evrivex.framework.orm.annotation.Field;
import jp.co.evrivex.framework.orm.annotation.Key;
import jp.co.evrivex.framework.orm.annotation.ManyToOne;
import jp.co.evrivex.framework.orm.annotation.OneToMany;
import jp.co.evrivex.framework.orm.annotation.OneToOne;
import jp.co.evrivex.framework.orm.entity.FieldManager;
import jp.co.evrivex.framework.orm.entity.FieldUtil;

public class OrmAnnotationUtil {

    private OrmAnnotationUtil() {	}

    /**
     *
     * キーのリストを取得
     * @param entity
     * @return
     */
    public static <T> List<FieldManager> getKeySortedFieldList(T entity) {

        List<FieldManager> list = FieldUtil.getAnnotationFieldList(entity, Key.class);


        // Sorts ascending by Key.no; Collections.sort is stable, so equal numbers keep FieldUtil's
        // order, e.g. no values 2, 1, 2 become 1, 2, 2.
        Collections.sort(list, new Comparator<FieldManager>() {
            @Override
            public int compare(FieldManager o1, FieldManager o2) {
                Key key1 = o1.getAnnotation(Key.class);
                Key key2 = o2.getAnnotation(Key.class);
                if (key1.no() < key2.no()) {
                    return -1;
                } else if (key1.no() > key2.no()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        return list;
    }


    /**
     * フィールドリストの取得
     * @param entity
     * @return
     */
    public static <T> List<FieldManager> getFieldNameList(T entity) {
        List<FieldManager> list = FieldUtil.getAnnotationFieldList(entity, Field.class);

        for (FieldManager fieldManager : list) {
            Field field = fieldManager.getAnnotation(Field.class);
            // A non-empty name attribute is used as is; otherwise FieldUtil.java2DbName converts
            // the Java field name. The FieldManager objects are changed in place before being
            // returned.
            if (StringUtil.isNotEmpty(field.name())) {
                fieldManager.setDatabaseName(field.name());
            } else {
                fieldManager.setDatabaseName(FieldUtil.java2DbName(fieldManager.getName()));
            }
        }

        return list;
    }

    /**
     * 結果クラスに対するエイリアスを返す
     * @param target
     * @return
     */
    public static Map<String, java.lang.reflect.Field> getAnnotationAliasMap(Class target) {
        Map<String, java.lang.reflect.Field> ret = new HashMap<>();

        List<java.lang.reflect.Field> fields = ReflectUtil.getFields(target);
        for (java.lang.reflect.Field field : fields) {
            // Every field, annotated or not, is made accessible, so the returned Field objects can
            // reach private members.
            field.setAccessible(true);
            Field fieldAnnotation = field.getAnnotation(Field.class);
            // Checks run in a fixed priority of Field, ManyToOne, OneToOne, then OneToMany, so a
            // field carrying several is filed only under the first one's alias; fields with none
            // are left out.
            if (fieldAnnotation != null) {
                // HashMap put replaces, so if two fields share an alias, the later one in
                // ReflectUtil's order wins.
                ret.put(fieldAnnotation.alias(), field);
                continue;
            }

            ManyToOne manyToOne = field.getAnnotation(ManyToOne.class);
            if (manyToOne != null) {
                ret.put(manyToOne.alias(), field);
                continue;
            }

            OneToOne oneToOne = field.getAnnotation(OneToOne.class);
            if (oneToOne != null) {
                ret.put(oneToOne.alias(), field);
                continue;
            }

            OneToMany oneToMany = field.getAnnotation(OneToMany.class);
            if (oneToMany != null) {
                ret.put(oneToMany.alias(), field);
            }
        }
        return ret;
    }


}
