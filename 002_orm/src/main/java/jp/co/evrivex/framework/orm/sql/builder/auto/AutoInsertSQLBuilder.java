/*
 * Builds an INSERT for the constructor entity: its table name and non-null fields go to the manual
 * InsertSQLBuilder, which reads the values from the entity object. Fields whose value is null are
 * therefore left out of the column list.
 */
package jp.co.evrivex.framework.orm.sql.builder.auto;

import jp.co.evrivex.framework.orm.entity.EntityManager;
import jp.co.evrivex.framework.orm.sql.SQLDocument;
import jp.co.evrivex.framework.orm.sql.builder.manual.InsertSQLBuilder;

public class AutoInsertSQLBuilder<T> extends AutoSQLBuilder<T> {

    public AutoInsertSQLBuilder(EntityManager<T> entity) {
        super(entity);
    }

    public SQLDocument build() {
        InsertSQLBuilder sqlBuilder = new InsertSQLBuilder();
        sqlBuilder.setTableName(entity.getTableName());
        sqlBuilder.setValuesFieldList(entity.getFieldListNotNull());
        return sqlBuilder.build(entity.getEntity());
    }

    protected String buildInsert() {
        return null;
    }

    protected String buildInto() {
        return null;
    }

    protected String buildValues() {
        return null;
    }
}
