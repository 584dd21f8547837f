/*
 * Builds a DELETE FROM statement for the table, with the WHERE clause from the inherited
 * buildWhere, then attaches the condition entities and LIKE parameter to the returned document.
 */
package jp.co.evrivex.framework.orm.sql.builder.manual;

import jp.co.evrivex.framework.orm.sql.SQLDocument;
import jp.co.evrivex.framework.orm.sql.parameter.LikeParameter;
import jp.co.evrivex.framework.orm.sql.parameter.NotParameter;
import jp.co.evrivex.framework.orm.sql.parameter.OrParameter;

public class DeleteSQLBuilder extends SQLBuilder {

	public static final String DELETE = "DELETE";

	public SQLDocument build(LikeParameter lp, NotParameter np, OrParameter op, Object... entitys) {
		SQLDocument sqlDocument = new SQLDocument();

		sqlDocument.append(DELETE);
		sqlDocument.append(FROM);
		// setTableName and setWhereFieldInfoList must have been called before build.
		sqlDocument.append(tableName);
		sqlDocument.append(buildWhere(lp, np, op));

		sqlDocument.addConditionDto(entitys);
		sqlDocument.setLikeParameter(lp);
		return sqlDocument;
	}

}
