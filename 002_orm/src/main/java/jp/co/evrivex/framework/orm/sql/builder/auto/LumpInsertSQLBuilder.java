/*
 * Combines one INSERT per entity manager into a single INSERT ALL statement that ends with SELECT
 * * FROM DUAL. Each row is built by InsertSQLBuilder from the table name and the non-null fields.
 * It is then passed through PreparedParameterBuilder on the session connection, and its getRealSql
 * text is embedded.
 */
package jp.co.evrivex.framework.orm.sql.builder.auto;

import java.util.List;

import jp.co.evrivex.framework.orm.entity.EntityManager;
import jp.co.evrivex.framework.orm.session.statement.StatementManager;
import jp.co.evrivex.framework.orm.session.statement.parameter.PreparedParameterBuilder;
import jp.co.evrivex.framework.orm.sql.SQLDocument;
import jp.co.evrivex.framework.orm.sql.builder.manual.InsertSQLBuilder;

public class LumpInsertSQLBuilder<T> extends AutoInsertSQLBuilder {

	protected List<EntityManager> emList = null;


	public LumpInsertSQLBuilder(List<EntityManager> emList) {
		super(null);
		this.emList = emList;
	}

	public SQLDocument build(StatementManager db) {
		SQLDocument sqlDocument = new SQLDocument();
		//クエリ作成
		if (emList.size() == 0) {
			return sqlDocument;
		}
		sqlDocument.append("INSERT ALL \n");

		InsertSQLBuilder sqlBuilder = null;
		for (EntityManager em : emList) {
			sqlBuilder = new InsertSQLBuilder();
			sqlBuilder.setTableName(em.getTableName());
			sqlBuilder.setValuesFieldList(em.getFieldListNotNull());
			SQLDocument insertSQL = sqlBuilder.build(em.getEntity());

			PreparedParameterBuilder builder = new PreparedParameterBuilder(insertSQL);
			builder.build(db.getConnection());
			// Rewrites INSERT INTO to INTO, so each row becomes one INTO clause of the INSERT ALL.
			sqlDocument.append(builder.getRealSql().replaceAll("INSERT INTO", "INTO") + " \n");
		}
		sqlDocument.append("SELECT * FROM DUAL");
		return sqlDocument;
	}

}
