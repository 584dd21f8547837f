/*
 * Base for the manual builders: it holds the table name and the field list used for conditions,
 * and turns that list into a WHERE clause. Subclasses set both through the setters, then call
 * buildWhere. That method picks an operator for each non-empty field, joins plain terms with AND,
 * and gathers OR-marked terms into one parenthesised OR group.
 */
package jp.co.evrivex.framework.orm.sql.builder.manual;

import java.util.List;

import jp.co.evrivex.framework.common.util.ReflectUtil;
import jp.co.evrivex.framework.common.util.StringUtil;
import jp.co.evrivex.framework.orm.entity.FieldManager;
import jp.co.evrivex.framework.orm.sql.parameter.LikeParameter;
import jp.co.evrivex.framework.orm.sql.parameter.NotParameter;
import jp.co.evrivex.framework.orm.sql.parameter.NotType;
import jp.co.evrivex.framework.orm.sql.parameter.OrParameter;
import jp.co.evrivex.framework.orm.sql.parameter.OrType;

/**
 * SQL文作成クラス
 *
 */
public class SQLBuilder {

	/** FROM句 */
	public static final String FROM = "FROM";
	/** WHERE句 */
	public static final String WHERE = "WHERE";

	/** テーブル名 */
	protected String tableName;
	/** Where句 */
	protected List<FieldManager> whereFieldInfoList;

	/**
	 * where句を作成する
	 */
	protected String buildWhere(LikeParameter lp, NotParameter np, OrParameter op) {
		StringBuilder sb = new StringBuilder();
		StringBuilder sb2 = new StringBuilder();

		for (FieldManager fm : whereFieldInfoList) {

			// 空の場合
			if (ReflectUtil.isEmpty(fm.getValue())) {
				continue;
			}

			// ＝か、LIKEか
			String eq = "";
			// A LIKE entry wins over a NotParameter entry for the same field name; fields in
			// neither use =.
			if (lp != null && lp.get(fm.getName()) != null) {
				eq = " LIKE ";
			} else if (np != null && np.get(fm.getName()) != null) {
				if (np.get(fm.getName()).equals(NotType.NOT)) eq = "<>";
				else if (np.get(fm.getName()).equals(NotType.GREATTHAN)) eq = ">";
				else if (np.get(fm.getName()).equals(NotType.GREATTHAN_EQ)) eq = ">=";
				else if (np.get(fm.getName()).equals(NotType.LESSTHAN)) eq = "<";
				else if (np.get(fm.getName()).equals(NotType.LESSTHAN_EQ)) eq = "<=";
			} else {
				eq = "=";
			}

			// OR条件
			if (op != null && op.get(fm.getName()) != null)
			{
				List<OrType> opTypeList = op.get(fm.getName());
				for(OrType orType : opTypeList)
				{
					if (sb2.length() > 0) sb2.append(" OR ");

					if (orType == OrType.VALUE){
						sb2.append(fm.getDatabaseName());
						sb2.append(eq);
						sb2.append(fm.getBindName());

					}else if (orType == OrType.ISNULL){
						sb2.append(fm.getDatabaseName());
						sb2.append(" Is NULL");

					}else if (orType == OrType.NOTNULL){
						sb2.append(fm.getDatabaseName());
						sb2.append(" Is Not NULL");
					}
				}

			}//AND条件
			else {
				if (sb.length() > 0) sb.append(" AND ");
				sb.append(fm.getDatabaseName());
				sb.append(eq);
				sb.append(fm.getBindName());
			}
		}

		if (sb2.length() > 0)
		{
			// The OR group is ANDed after the plain terms, e.g. WHERE a=<bind of a> AND (c=<bind
			// of c> OR c Is NULL).
			if (sb.length() > 0) sb.append(" AND ");
			sb.append("(" +sb2.toString()+")");
		}


		// With no usable conditions the clause becomes WHERE 1=1, which stays valid and matches
		// every row.
		if (StringUtil.isEmpty(sb.toString())) {
			sb.append(" 1=1 ");
		}
		sb.insert(0, WHERE + " ");
		return sb.toString();
	}


	/**
	 * テーブル名を設定
	 *
	 * @param fromTableName テーブル名
	 */
	public void setTableName(String fromTableName) {
		this.tableName = fromTableName;
	}

	/**
	 * Where句を設定
	 *
	 * @param whereFieldInfoList Where句
	 */
	public void setWhereFieldInfoList(List<FieldManager> whereFieldInfoList) {
		this.whereFieldInfoList = whereFieldInfoList;
	}



}
