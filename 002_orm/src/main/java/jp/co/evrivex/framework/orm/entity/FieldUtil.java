/*
 * Static helpers that read an entity's fields by reflection and turn each into a FieldManager
 * holding its name, type, current value, annotations and display alias. Two converters map
 * camelCase Java names to upper-case underscore DB names and back. getAnnotationFieldList and
 * getFieldList differ only in which fields ReflectUtil selects; both build their result through
 * createFieldListMap.
 */
package jp.co.evrivex.framework.orm.entity;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.evrivex.framework.common.util.ReflectUtil;
import jp.co.evrivex.framework.common.util.StringUtil;
import jp.co.evrivex.framework.orm.annotation.ManyToOne;
import jp.co.evrivex.framework.orm.annotation.OneToMany;
import jp.co.evrivex.framework.orm.annotation.OneToOne;

/**
 * Fieldリストに関することを行うUtilです。
 */
public class FieldUtil {

    /**
     * Private constructor; the class offers only static methods.
     */
    private FieldUtil() {
    }

    /**
     * Fieldオブジェクトからアノテーション付きフィールドリストを取得
     * 
     * @param entity
     *            entity
     * @param annotation
     *            annotation
     * @param <T>
     *            T
     * @param <T2>
     *            T2
     * @return フィールド情報リスト
     */
    public static <T, T2 extends Annotation> List<FieldManager> getAnnotationFieldList(T entity, Class<T2> annotation) {

        // アノテーションがついたフィールドオブジェクトを取得する
        List<Field> list = ReflectUtil.getAnnotaionFieldList(entity.getClass(), annotation);
        return createFieldListMap(list, entity);
    }

    /**
     * Fieldオブジェクトからフィールドリストを取得
     * 
     * @param entity
     *            entity
     * @param <T>
     *            T
     * @return フィールド情報リスト
     */
    public static <T> List<FieldManager> getFieldList(T entity) {
        List<Field> list = ReflectUtil.getAllFiled(entity.getClass());

        return createFieldListMap(list, entity);
    }

    /**
     * Field要素からFieldManager要素への変換を行います。
     * 
     * @param list
     *            フィールド一覧
     * @param obj
     *            Entity
     * @param <T>
     *            T
     * @return フィールド情報リスト
     */
    private static <T> List<FieldManager> createFieldListMap(List<Field> list, T obj) {
        List<FieldManager> retList = new ArrayList<FieldManager>();

        for (Field field : list) {

            FieldManager fieldManager = new FieldManager();
            fieldManager.setName(field.getName());
            fieldManager.setType(field.getType());
            // The value is read when this method runs, so a later reassignment of the entity's
            // field is not seen by this FieldManager.
            fieldManager.setValue(ReflectUtil.getValue(obj, field.getName()));

            Set<Annotation> set = new HashSet<Annotation>();
            Annotation[] annotations;
            // getAnnotations returns only annotations kept at runtime, which is why the
            // framework's annotations declare RUNTIME retention.
            int length = (annotations = field.getAnnotations()).length;
            for (int i = 0; i < length; i++) {
                Annotation annotation = annotations[i];

                set.add(annotation);

                //以下 alias 項目の設定
                if (annotation instanceof jp.co.evrivex.framework.orm.annotation.Field) {
                    jp.co.evrivex.framework.orm.annotation.Field one = (jp.co.evrivex.framework.orm.annotation.Field) annotation;
                    fieldManager.setAlias(one.alias());
                } else if (annotation instanceof OneToOne) {
                    OneToOne one = (OneToOne) annotation;
                    fieldManager.setAlias(one.alias());
                } else if (annotation instanceof ManyToOne) {
                    ManyToOne one = (ManyToOne) annotation;
                    fieldManager.setAlias(one.alias());
                } else if (annotation instanceof OneToMany) {
                    OneToMany one = (OneToMany) annotation;
                    fieldManager.setAlias(one.alias());
                }

            }
            fieldManager.setAnnotation(set);
            retList.add(fieldManager);
        }

        return retList;

    }

    /**
     * Java上のフィールド名をDB上のフィールド名に変換します。<br>
     * 具体例：　testFieldを渡した場合　→　TEST_FIELD が返却される。
     * 
     * @param name
     *            java上のフィールド名
     * @return DB上のフィールド名
     */
    public static String java2DbName(String name) {
        // Input for which StringUtil.isEmpty is true is returned unchanged.
        if (StringUtil.isEmpty(name)) {
            return name;
        }

        StringBuilder ret = new StringBuilder("");
        // Only ASCII A to Z count as upper case. For "testField", the letters t, e, s, t are
        // copied in upper case, then "_" is added before F, giving TEST_FIELD.
        Pattern pattern = Pattern.compile("[A-Z]");

        for (int i = 0; i < name.length(); i++) {
            String tmp = name.substring(i, i + 1);
            Matcher mat = pattern.matcher(tmp);
            if (mat.matches()) {
                // 大文字の場合その前に _ を追加
                ret.append("_");
            }
            // Every character is upper-cased, so a capital first letter also gets a leading
            // underscore: "UserId" becomes "_USER_ID".
            ret.append(tmp.toUpperCase());

        }

        return ret.toString();
    }

    /**
     * DB上フィールドをJavaのフィールド名に変換します。<br>
     * 具体例：　TEST_FIELDを渡した場合　→　testField が返却される。
     * 
     * @param name
     *            DB上のフィールド名
     * @return JAVA上のフィールド名
     */
    public static String db2JavaName(String name) {
        if (StringUtil.isEmpty(name)) {
            return name;
        }
        // The whole name is lower-cased first, so only characters that follow an underscore come
        // out in upper case.
        name = StringUtil.toLowerCase(name);

        StringBuilder ret = new StringBuilder("");
        Pattern pattern = Pattern.compile("[_]");

        boolean continueFlg = false;
        for (int i = 0; i < name.length(); i++) {
            String tmp = name.substring(i, i + 1);
            Matcher mat = pattern.matcher(tmp);
            if (mat.matches()) {

                // A trailing underscore has no following character and is dropped, so "ABC_"
                // becomes "abc".
                if (i + 1 < name.length()) {
                    tmp = name.substring(i + 1, i + 2);
                    // _ の次の文字を大文字にして追加
                    ret.append(tmp.toUpperCase());
                    // The flag makes the next pass skip the character that was just appended in
                    // upper case.
                    continueFlg = true;
                }

            } else {

                // Trace for "TEST_FIELD": it is lowered to "test_field", t, e, s and t are copied,
                // "_" appends "F", the flag skips "f", and i, e, l, d are copied, giving
                // testField.
                if (!continueFlg) {
                    ret.append(tmp);
                }
                continueFlg = false;
            }

        }

        return ret.toString();
    }

}
