/*
 * Builds an INSERT INTO statement whose column list comes from valuesFieldList. The columns are
 * followed either by a VALUES list of bind names or, when selectSQL is set, by that select text
 * instead. The entities passed to build are attached as condition objects for binding.
 */
package jp.co.evrivex.framework.orm.sql.builder.manual;

import java.util.List;

import jp.co.evrivex.framework.orm.entity.FieldManager;
import jp.co.evrivex.framework.orm.sql.SQLDocument;

public class InsertSQLBuilder extends SQLBuilder {

	public static final String INSERT = "INSERT INTO";
	public static final String VALUES = "VALUES";

	protected List<FieldManager> valuesFieldList;
	protected String selectSQL;

	public SQLDocument build(Object... entitys) {
		SQLDocument sqlDocument = new SQLDocument();

		sqlDocument.append(INSERT);
		sqlDocument.append(tableName);
		sqlDocument.append("(");
		// Columns and bind names both walk valuesFieldList in the same order, so the nth column
		// lines up with the nth value; an empty list gives ().
		sqlDocument.append(buildInsert());
		sqlDocument.append(")");
		if (selectSQL == null) {
			sqlDocument.append(VALUES);
			sqlDocument.append("(");
			sqlDocument.append(buildValues());
			sqlDocument.append(")");
		} else {
			sqlDocument.append(selectSQL);
		}
		sqlDocument.addConditionDto(entitys);
		return sqlDocument;
	}

	protected String buildInsert() {
		StringBuilder sb = new StringBuilder();

		for (FieldManager fieldManager : valuesFieldList) {
			if (sb.length() > 0) sb.append(",");
			sb.append(fieldManager.getDatabaseName());
		}

		return sb.toString();
	}

	protected String buildValues() {
		StringBuilder sb = new StringBuilder();

		for (FieldManager fieldManager : valuesFieldList) {
			if (sb.length() > 0) sb.append(",");
			sb.append(fieldManager.getBindName());
		}

		return sb.toString();
	}


	public void setValuesFieldList(List<FieldManager> valuesFields) {
		this.valuesFieldList = valuesFields;
	}

	public String getSelectSQL() {
		return selectSQL;
	}

	public void setSelectSQL(String selectSQL) {
		this.selectSQL = selectSQL;
	}

}
