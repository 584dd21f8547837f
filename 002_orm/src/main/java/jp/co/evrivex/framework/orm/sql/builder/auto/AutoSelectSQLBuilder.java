/*
 * Builds SELECT statements from an entity, optionally joining related entities reached through
 * ManyToOne or OneToOne fields, up to the depth set by setKaisou. The root table is aliased A1 and
 * each related table takes the next number (A2, A3) in depth-first order. buildSelect and
 * buildFrom each reset aliasNo to 1 and walk the relations in the same order, so the column
 * aliases and join aliases stay in step. Columns of joined entities are aliased with their
 * relation path, each step followed by "__". build puts the select list, the FROM with LEFT JOINs,
 * the WHERE on root fields and the ORDER BY into SelectSQLBuilder.
 */
package jp.co.evrivex.framework.orm.sql.builder.auto;

import java.lang.reflect.Field;
import java.util.List;

import jp.co.evrivex.framework.common.util.ReflectUtil;
import jp.co.evrivex.framework.common.util.StringUtil;
import jp.co.evrivex.framework.orm.annotation.ManyToOne;
import jp.co.evrivex.framework.orm.annotation.OneToOne;
import jp.co.evrivex.framework.orm.entity.EntityManager;
import jp.co.evrivex.framework.orm.entity.FieldManager;
import jp.co.evrivex.framework.orm.sql.SQLDocument;
import jp.co.evrivex.framework.orm.sql.builder.manual.SelectSQLBuilder;
import jp.co.evrivex.framework.orm.sql.parameter.LikeParameter;
import jp.co.evrivex.framework.orm.sql.parameter.NotParameter;
import jp.co.evrivex.framework.orm.sql.parameter.OrParameter;
import jp.co.evrivex.framework.orm.sql.parameter.SortParameter;

public class AutoSelectSQLBuilder<T> extends AutoSQLBuilder<T> {
    /**
     * Table alias counter shared by the select and join walks; it is reset to 1 at the start of
     * each walk.
     */
    protected int aliasNo;
    /**
     * Maximum relation depth. At the default 0 no joins are built and only the root entity's
     * columns are selected.
     */
    protected int kaisou;

    public AutoSelectSQLBuilder(EntityManager<T> entity){
        super(entity);
    }
    /**
     * LEFT JOIN句の固定文字列
     */
    public static final String LEFT_JOIN = " LEFT JOIN ";
    /**
     * on句の固定文字列
     */
    public static final String ON = " ON ";

    /**
     * buildSelect runs before buildFrom, and each assigns aliases from A1. buildWhere qualifies
     * the root entity's field names with A1.
     */
    public SQLDocument build(SortParameter sp,LikeParameter lp,NotParameter np,OrParameter op){
        SelectSQLBuilder sqlBuilder = new SelectSQLBuilder();
        sqlBuilder.setSelectNames(buildSelect());
        sqlBuilder.setTableName(buildFrom());
        sqlBuilder.setWhereFieldInfoList(buildWhere(entity));
        sqlBuilder.setOrderNames(buildOrder(sp));
        return sqlBuilder.build(lp,np,op,entity.getEntity());
    }

    protected String[] buildSelect() {
        StringBuilder select = new StringBuilder();

        // Reset so the root entity takes alias A1 and the numbering matches buildFrom.
        aliasNo=1;

        // The walk starts at the root entity, at depth 0 with an empty column prefix.
        buildRelationSelect(select, entity, 0, "");
        // When the walk appends nothing, as for an entity with no fields, the select list falls
        // back to "*".
        if(select.length() < 1){
            return new String[]{"*"};
        }
        return new String[]{select.toString()};
    }

    /**
     * Sets this entity's alias from the current aliasNo and adds "alias.COLUMN AS prefix+name" for
     * each field. It then recurses into each relation while the depth is below kaisou. For a field
     * with database name CD and name cd on the root, this yields "A1.CD AS cd".
     */
    private void buildRelationSelect(StringBuilder select,EntityManager entityManager,int currentKaisou,String aliasPrefix) {
        List<FieldManager> list = entityManager.getRelationFieldList();
        entityManager.setAlias( "A" + aliasNo);
        List<FieldManager> fieldList = entityManager.getFieldList();
        for(int i = 0 ; i < fieldList.size() ; i++){
            // Tests the shared builder, so a comma goes before every item but the very first,
            // across all recursion levels.
            if(StringUtil.isNotEmpty(select.toString())){
                select.append(",");
            }
            FieldManager fm = fieldList.get(i);
            select.append(entityManager.getAlias());
            select.append(".");
            select.append(fm.getDatabaseName());
            select.append(" AS ");
            select.append(aliasPrefix);
            // A field's alias, when not empty, is used instead of its name as the column alias.
            if(StringUtil.isNotEmpty(fm.getAlias())){
                select.append(fm.getAlias());
            }else{
                select.append(fm.getName());
            }
        }
        // This entity's own columns are already added; the walk stops here when it has no
        // relations or joins are disabled.
        if(list.size() < 1 || kaisou < 1){
            return;
        }
        for(FieldManager manager : list){
            Field f = ReflectUtil.getField(entityManager.getEntity().getClass(), manager.getName());
            Class c = f.getType();
            // Creates a fresh instance of the relation field's declared type only to read its
            // table mapping.
            EntityManager em = new EntityManager(ReflectUtil.newInstance(c));
            // Advanced for every relation, even one whose columns are not selected, because
            // buildLeftJoin joins every relation of each entity it visits; this keeps the A
            // numbers of both walks equal.
            aliasNo++;
            String preAliasPrefix = aliasPrefix;
            // Descends only while the current depth is below kaisou.
            if(kaisou > currentKaisou){
                em.buildRelation();
                if(StringUtil.isNotEmpty(manager.getAlias())){
                    // The prefix grows with the relation path: relation dept, then its relation
                    // sec, gives the prefix "dept__sec__".
                    aliasPrefix = aliasPrefix +manager.getAlias() + "__";
                }else{
                    aliasPrefix = aliasPrefix + manager.getName() + "__";
                }
                buildRelationSelect(select, em, ++currentKaisou, aliasPrefix);
                // Restores the prefix and, after the call, the depth, so the next sibling relation
                // starts from the parent's values.
                aliasPrefix = preAliasPrefix;
                currentKaisou--;
            }
        }
    }

    /**
     * The root table is aliased A1 here, and the LEFT JOINs are appended after it.
     */
    protected String buildFrom() {
        StringBuilder from = new StringBuilder(entity.getTableName() + " " + "A1");

        aliasNo=1;
        buildLeftJoin(from, entity, 0);

        return from.toString();
    }

    /**
     * For each relation, appends " LEFT JOIN table alias ON condition", with the condition built
     * from the keys of the ManyToOne or OneToOne annotation. The walk then recurses while the
     * depth is below kaisou.
     */
    protected void buildLeftJoin(StringBuilder from, EntityManager entityManager, int currentKaisou) {
        List<FieldManager> list = entityManager.getRelationFieldList();
        if(list.size() < 1 || kaisou < 1){
            return;
        }
        for(FieldManager manager : list){
            Field f = ReflectUtil.getField(entityManager.getEntity().getClass(), manager.getName());
            Class c = f.getType();
            EntityManager em = new EntityManager(ReflectUtil.newInstance(c));
            ManyToOne many2one = manager.getAnnotation(ManyToOne.class);
            OneToOne one2one = manager.getAnnotation(OneToOne.class);
            String[] keys = null;
            if(many2one != null){
                keys = many2one.keys();
            }
            // When a field has both annotations, the OneToOne keys replace the ManyToOne keys.
            if(one2one != null){
                keys = one2one.keys();
            }
            aliasNo++;
            em.setAlias("A" + aliasNo);
            from.append(LEFT_JOIN);
            from.append(em.getTableName());
            from.append(" ");
            from.append(em.getAlias());
            from.append(ON);
            // Each key has the form "parentSide=joinedSide". A plain name is qualified with the
            // parent's or the joined table's alias. A side starting with "#" is used as written
            // without the "#", and one starting with a quote is left as written. With parent A1
            // and joined A2, "DEPT_CD=CD" becomes "A1.DEPT_CD=A2.CD"; several keys are joined with
            // AND.
            for(int i = 0 ; i < keys.length ; i++){
                String key = keys[i];
                // An empty key stops the reading of any further keys.
                if(StringUtil.isEmpty(key)){
                    break;
                }
                String[] ks = StringUtil.split(key, "=");
                if(ks[0].trim().startsWith("#")){
                    ks[0] = ks[0].trim().substring(1);
                }else if(!ks[0].trim().startsWith("'")){
                    ks[0] = entityManager.getAlias() + "." + ks[0].trim();
                }
                if(ks[1].trim().startsWith("#")){
                    ks[1] = ks[1].trim().substring(1);
                }else if(!ks[1].trim().startsWith("'")){
                    ks[1] = em.getAlias() + "." + ks[1].trim();
                }
                from.append(ks[0]);
                from.append("=");
                from.append(ks[1]);
                if((i+1) != keys.length){
                    from.append(" AND ");
                }
            }
            // The depth is raised for the nested walk and lowered afterwards, so sibling relations
            // are joined at the same level.
            if(kaisou > currentKaisou){
                em.buildRelation();
                buildLeftJoin(from, em, ++currentKaisou);
                currentKaisou--;
            }
        }
    }

    /**
     * Uses every field of the condition entity and prefixes each database name with "A1." in
     * place, on the entity's own FieldManager objects.
     */
    protected List<FieldManager> buildWhere(EntityManager<? extends Object> conditionEntity) {
        List<FieldManager> list = conditionEntity.getFieldList();
        for(FieldManager manager : list){
            manager.setDatabaseName("A1." + manager.getDatabaseName());
        }
        return list;

    }

    /**
     * Without a SortParameter, orders by the root entity's key columns qualified with A1; an
     * entity with no keys gives an empty array. With one, each sort's database name is used as
     * given, plus " DESC" when descending, so sorts (NAME ascending, CD descending) give ["NAME",
     * "CD DESC"].
     */
    protected String[] buildOrder(SortParameter sp) {
        if(sp == null){
            List<FieldManager> list = entity.getKeyFieldList();
            String[] ret = new String[list.size()];
            for(int i = 0 ; i < list.size() ; i++){
                FieldManager fm = list.get(i);
                ret[i] = "A1." + fm.getDatabaseName();
            }
            return ret;
        }
        List<SortParameter.Sort> list = sp.getSortList();
        String[] ret = new String[list.size()];
        for(int i = 0 ; i < list.size() ; i++){
            SortParameter.Sort sort = list.get(i);
            ret[i] = sort.getDabaseName() + (sort.isDesc() ? " DESC" : "");
        }
        return ret;
    }

    /**
     * Call before build; 0 disables joins, and 1 joins the root's relations.
     */
    public void setKaisou(int kaisou){
        this.kaisou = kaisou;
    }

}
