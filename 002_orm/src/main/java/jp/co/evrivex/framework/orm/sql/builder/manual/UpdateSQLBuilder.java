/*
 * Builds UPDATE table SET with column=bind pairs from setFieldList, followed by the inherited
 * WHERE clause, and attaches the condition entities and LIKE parameter.
 */
package jp.co.evrivex.framework.orm.sql.builder.manual;

import java.util.List;

import jp.co.evrivex.framework.orm.entity.FieldManager;
import jp.co.evrivex.framework.orm.sql.SQLDocument;
import jp.co.evrivex.framework.orm.sql.parameter.LikeParameter;
import jp.co.evrivex.framework.orm.sql.parameter.NotParameter;
import jp.co.evrivex.framework.orm.sql.parameter.OrParameter;

/**
 * UPDATE文を作成する
 *
 */
public class UpdateSQLBuilder extends SQLBuilder {

	public static final String UPDATE = "UPDATE";
	public static final String SET = "SET";

	protected List<FieldManager> setFieldList;

	public SQLDocument build(LikeParameter lp, NotParameter np, OrParameter op, Object... entitys) {
		SQLDocument sqlDocument = new SQLDocument();

		sqlDocument.append(UPDATE);
		sqlDocument.append(tableName);
		sqlDocument.append(SET);
		sqlDocument.append(buildSet());
		sqlDocument.append(buildWhere(lp, np, op));

		sqlDocument.addConditionDto(entitys);
		sqlDocument.setLikeParameter(lp);
		return sqlDocument;
	}

	/**
	 * Joins each field as column=bind, e.g. NAME and AGE give NAME=<bind>,AGE=<bind>; setFieldList
	 * must be set before build.
	 */
	protected String buildSet() {
		StringBuilder sb = new StringBuilder();

		for (FieldManager fieldManager : setFieldList) {
			if (sb.length() > 0) sb.append(",");
			sb.append(fieldManager.getDatabaseName());
			sb.append("=");
			// SET values use getSqlParameterBindName, unlike the getBindName used for WHERE terms.
			sb.append(fieldManager.getSqlParameterBindName());
		}

		return sb.toString();
	}

	public void setSetFieldList(List<FieldManager> setFieldList) {
		this.setFieldList = setFieldList;
	}

}
