/*
 * Builds a SELECT statement from selectNames, the table name, the inherited WHERE clause and an
 * optional ORDER BY, then attaches the condition entities and LIKE parameter.
 */
package jp.co.evrivex.framework.orm.sql.builder.manual;

import jp.co.evrivex.framework.common.util.ArrayUtil;
import jp.co.evrivex.framework.orm.sql.SQLDocument;
import jp.co.evrivex.framework.orm.sql.parameter.LikeParameter;
import jp.co.evrivex.framework.orm.sql.parameter.NotParameter;
import jp.co.evrivex.framework.orm.sql.parameter.OrParameter;

public class SelectSQLBuilder extends SQLBuilder {

	public static final String SELECT = "SELECT";
	public static final String ORDER = "ORDER BY";

	protected String [] selectNames;
	protected String [] orderNames;

	public SQLDocument build(LikeParameter lp, NotParameter np, OrParameter op, Object... entitys) {

		SQLDocument sqlDocument = new SQLDocument();

		sqlDocument.append(SELECT);
		sqlDocument.append(buildSelect());
		sqlDocument.append(FROM);
		sqlDocument.append(tableName);
		sqlDocument.append(buildWhere(lp, np, op));
		sqlDocument.append(buildOrder());

		sqlDocument.addConditionDto(entitys);
		sqlDocument.setLikeParameter(lp);
		return sqlDocument;
	}

	/**
	 * Joins selectNames with commas, so {ID, NAME} gives ID,NAME; the array must be set, since it
	 * is iterated without a null check.
	 */
	protected String buildSelect() {
		StringBuilder sb = new StringBuilder();

		for (String select : selectNames) {
			if (sb.length() > 0) sb.append(",");
			sb.append(select);
		}
		return sb.toString();
	}

	protected String buildOrder() {
		StringBuilder sb = new StringBuilder();

		// A null or empty orderNames drops the ORDER BY clause entirely.
		if(ArrayUtil.isEmpty(orderNames)) {
			return "";
		}

		for (String order : orderNames) {
			if (sb.length() > 0) sb.append(",");
			sb.append(order);
		}
		// Prefixing after the loop means {ID, NAME DESC} gives ORDER BY ID,NAME DESC, while
		// elements that are all empty strings add no clause.
		if(sb.length() > 0) sb.insert(0, ORDER + " ");
		return sb.toString();
	}


	public void setSelectNames(String[] selectNames) {
		this.selectNames = selectNames;
	}

	public void setOrderNames(String[] orderNames) {
		this.orderNames = orderNames;
	}
}
