/*
 * Wraps one entity object and sorts its fields into the groups used when building statements: key
 * fields in key order, the table name, ordinary fields, and fields the framework sets itself. The
 * constructor runs build at once. buildRelation is separate and must be called afterwards to
 * collect OneToOne and ManyToOne fields; until then the relation list stays empty. setEntity only
 * swaps the entity reference and does not rerun build. getFieldList and the NotNull getters return
 * new lists, while the other getters hand out the internal lists.
 */
package jp.co.evrivex.framework.orm.entity;

import java.util.ArrayList;
import java.util.List;

import jp.co.evrivex.framework.common.util.ReflectUtil;
import jp.co.evrivex.framework.orm.annotation.Entity;
import jp.co.evrivex.framework.orm.annotation.ManyToOne;
import jp.co.evrivex.framework.orm.annotation.OneToOne;
import jp.co.evrivex.framework.orm.setting.FrameWorkOrmSetting;
import jp.co.evrivex.framework.orm.util.OrmAnnotationUtil;

/**
 * Ormにおいての、Entityを管理するクラスです。
 * 
 * @param <E>
 *            Entity
 */
public class EntityManager<E> {

    /**
     * エンティティ情報
     */
    private E entity;
    /**
     * テーブル名
     */
    private String tableName;
    /**
     * エイリアス
     */
    private String alias;

    /**
     * キーフィールド
     */
    private List<FieldManager> keyFieldList = new ArrayList<FieldManager>();

    /**
     * フィールド
     */
    private List<FieldManager> fieldList = new ArrayList<FieldManager>();

    /**
     * 排他フィールド（更新日付・更新時間）
     */
    private List<FieldManager> haitaFieldList = new ArrayList<FieldManager>();

    /**
     * 自動セットフィールドリスト
     */
    private List<FieldManager> autoSetFieldList = new ArrayList<FieldManager>();

    /**
     * リレーションフィールドリスト
     */
    private List<FieldManager> relationFieldList = new ArrayList<FieldManager>();

    /**
     * コンストラクタ
     * 
     * @param entity
     *            エンティティ
     */
    public EntityManager(E entity) {

        this.entity = entity;

        // 初期化
        build();
    }

    /**
     * ビルド処理
     */
    protected void build() {

        // キーの見出しの作成 （sort順に並び替え済み）
        keyFieldList = OrmAnnotationUtil.getKeySortedFieldList(entity);

        // Looks up the Entity annotation on the entity's class to read the declared table name.
        Entity en = ReflectUtil.getAnnotationClass(entity.getClass(), Entity.class);

        // テーブル名の見出しの作成
        tableName = en.tableName();
        // A null or blank tableName falls back to the class name run through java2DbName, for
        // example "UserMaster" becomes "_USER_MASTER".
        if (tableName == null || tableName.trim().length() == 0) {
            tableName = FieldUtil.java2DbName(ReflectUtil.getClassName(entity.getClass()));
        }

        // フィールドの見出しの作成
        fieldList = OrmAnnotationUtil.getFieldNameList(entity);
        for (int i = 0; i < fieldList.size(); i++) {
            FieldManager fm = fieldList.get(i);
            // Names are matched against the configured column names ignoring case; update date and
            // time fields serve both as conflict-check fields and as auto-set fields, and they are
            // taken out of fieldList.
            if (fm.getName().equalsIgnoreCase(FrameWorkOrmSetting.updateDate) || fm.getName().equalsIgnoreCase(FrameWorkOrmSetting.updateTime)) {
                haitaFieldList.add(fm);
                autoSetFieldList.add(fm);
                // Removing shifts the next element into index i, so i is stepped back to examine
                // it; for example, removing index 2 of 5 moves the old index 3 to index 2.
                fieldList.remove(i);
                i--;
            } else if (fm.getName().equalsIgnoreCase(FrameWorkOrmSetting.registDate) || fm.getName().equalsIgnoreCase(FrameWorkOrmSetting.registTime)
                    || fm.getName().equalsIgnoreCase(FrameWorkOrmSetting.registUser) || fm.getName().equalsIgnoreCase(FrameWorkOrmSetting.updateUser)) {
                // Register date, register time, register user and update user are auto-set but are
                // not used for the conflict check.
                autoSetFieldList.add(fm);
                fieldList.remove(i);
                i--;
            }
        }

    }

    /**
     * EntityManagerのビルドが終わった状態でリレーションの見出しを作成するメソッド
     */
    public void buildRelation() {

        // 紐づく先のキーの見出しの作成
        relationFieldList = FieldUtil.getAnnotationFieldList(entity, OneToOne.class);
        // ManyToOne fields are appended after the OneToOne ones.
        relationFieldList.addAll(FieldUtil.getAnnotationFieldList(entity, ManyToOne.class));
    }

    /**
     * エンティティの値を取得
     * 
     * @return エンティティ
     */
    public Object getEntity() {
        return entity;
    }

    /**
     * キーフィールド取得
     * 
     * @return キーフィールド
     */
    public List<FieldManager> getKeyFieldList() {
        return keyFieldList;
    }

    /**
     * テーブル名取得
     * 
     * @return テーブル名
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * 全フィールドリストの取得
     * 
     * @return 全フィールドリスト
     */
    public List<FieldManager> getFieldList() {
        // Ordinary fields come first, then auto-set fields, which already include the update date
        // and time; a new list is built on each call.
        List<FieldManager> retList = new ArrayList<FieldManager>();
        retList.addAll(fieldList);
        retList.addAll(autoSetFieldList);
        return retList;
    }

    /**
     * 全フィールドリストの取得（null除く）
     * 
     * @return 全フィールドリスト（null除く）
     */
    public List<FieldManager> getFieldListNotNull() {
        List<FieldManager> retList = new ArrayList<FieldManager>();
        retList.addAll(fieldList);
        retList.addAll(autoSetFieldList);

        // Applies the same null and blank filtering as getNoAutoSetFieldListNotNull, but to the
        // combined list.
        return getNotNull(retList);

    }

    /**
     * EntityManagerにエンティティをセットする
     * 
     * @param entity
     *            Entity
     */
    public void setEntity(E entity) {
        this.entity = entity;
    }

    /**
     * リレーションフィールドリスト取得
     * 
     * @return リレーションフィールドリスト
     */
    public List<FieldManager> getRelationFieldList() {
        // Empty until buildRelation has run.
        return relationFieldList;
    }

    /**
     * エイリアス取得
     * 
     * @return エイリアス
     */
    public String getAlias() {
        return alias;
    }

    /**
     * エイリアスを設定する
     * 
     * @param alias
     *            Entityの別名
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * 自動セットフィールドリストを取得
     * 
     * @return 自動セットフィールドリスト
     */
    public List<FieldManager> getAutoSetFieldList() {
        return autoSetFieldList;
    }

    /**
     * 排他フィールドリストを取得
     * 
     * @return 排他フィールドリスト
     */
    public List<FieldManager> getHaitaFieldList() {
        return haitaFieldList;
    }

    /**
     * 通常フィールドリストを取得
     * 
     * @return 通常フィールドリスト
     */
    public List<FieldManager> getNoAutoSetFieldList() {
        // Returns the internal list itself, so a caller that changes it also changes this
        // manager's state.
        return fieldList;
    }

    /**
     * Null値を排除した、通常フィールドリストを取得
     * 
     * @return Null値を排除した、通常フィールドリスト
     */
    public List<FieldManager> getNoAutoSetFieldListNotNull() {

        // No copy is needed here, because getNotNull only reads this list and builds a fresh one.
        List<FieldManager> list = fieldList;
        return getNotNull(list);

    }

    /**
     * nullまたは、空白を除いたフィールドリストを返す
     * 
     * @param list
     *            フィールドリスト
     * @return List<FieldManager> null, 空白除去済みフィールドリスト
     */
    private List<FieldManager> getNotNull(List<FieldManager> list) {
        List<FieldManager> list2 = new ArrayList<FieldManager>();
        for (FieldManager fm : list) {
            // A null value is always dropped. An empty String is dropped only when blankToNull is
            // set. A whitespace-only string such as " " is kept in both cases, and non-String
            // values are kept whenever they are not null.
            if (fm.getValue() != null) {
                if (FrameWorkOrmSetting.blankToNull && fm.getValue() instanceof String) {
                    if (!"".equals(fm.getValue().toString())) {
                        list2.add(fm);
                    }
                } else {
                    list2.add(fm);
                }
            }
        }

        return list2;
    }

}
