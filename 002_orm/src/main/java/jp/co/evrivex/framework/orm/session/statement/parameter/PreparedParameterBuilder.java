/*
 * Binds the values for a converted SQLDocument to a PreparedStatement. build prepares the ? form
 * of the SQL and walks parameterList, resolving each dotted name against the condition map or the
 * first DTO. SQLParameter targets supply value and type directly; other objects are walked field
 * by field through reflection. Every bind goes through setTypeValue or setLikeValue, which also
 * append a SQL literal to _valueList, and getRealSql splices those literals back into the ?
 * positions.
 */
package jp.co.evrivex.framework.orm.session.statement.parameter;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.evrivex.framework.CodingMissException;
import jp.co.evrivex.framework.NoSupportedTypeException;
import jp.co.evrivex.framework.common.exception.DataBaseAccessException;
import jp.co.evrivex.framework.common.logger.Logger;
import jp.co.evrivex.framework.common.util.ArrayUtil;
import jp.co.evrivex.framework.common.util.ReflectUtil;
import jp.co.evrivex.framework.common.util.StringUtil;
import jp.co.evrivex.framework.orm.sql.SQLDocument;
import jp.co.evrivex.framework.orm.sql.parameter.LikeParameter;
import jp.co.evrivex.framework.orm.sql.parameter.LikeType;
import jp.co.evrivex.framework.orm.sql.parameter.SQLParameter;

/**
 * パラメータのセットアップを行うクラス<br />
 * ：パラメータ 名とSQLparameterクラスの定数あるいは未定数Bind変数に割り当て、
 * PreparedStatementに返す
 */
public class PreparedParameterBuilder extends ParameterBuilder {

	/**
	 * Literal text of each bound value, such as 'abc', 12 or NULL, in parameter order. getRealSql
	 * reads it positionally, so it is filled only once build has run.
	 */
	private ArrayList<String> _valueList = new ArrayList<String>();
	
	/**
	 * コンストラクタ
	 */
	public PreparedParameterBuilder(SQLDocument sqlDocument) {
		super(sqlDocument);
	}
	
	/**
	 * PreparedStatementをビルドするメソッド
	 */
	public PreparedStatement build(Connection connection) {
		
		PreparedStatement statement = null;
		try {
			// The SQL is already in ? form because the superclass constructor rewrote it. The
			// statement is returned without being executed or closed.
			statement = connection.prepareStatement(sqlDocument.getSql());
			
			setParameter(statement);
			
			
		} catch (SQLException e) {
			throw new DataBaseAccessException(e);
		}
				
		return statement;
	}

	/**
	 * SQLDocumentよりパラメータの設定を行う
	 */
	private void setParameter(PreparedStatement statement) {
		Map<String, Object> conditionMap = sqlDocument.getConditionDtoMap();

		for (int i = 0; i < parameterList.size(); i++) {
			String paramName = parameterList.get(i);
			String[] strs = paramName.split("\\.");
			List<String> pList = ArrayUtil.toList(strs);

			Object targetObj = null;
			
			// For cond.name with a condition-map entry under cond, that object becomes the target
			// and the path shrinks to [name]. Without such an entry, the whole path, for example
			// [user, name], is resolved from the first DTO.
			if (conditionMap.containsKey(strs[0])) {
				targetObj = conditionMap.get(strs[0]);
				pList.remove(0);
			} else {
				targetObj = sqlDocument.getFirstDto();
			}
			
			if (targetObj instanceof SQLParameter) {
				// A SQLParameter is keyed only by the first remaining segment, and the value is
				// bound with the type the SQLValue reports.
				SQLParameter.SQLValue sql = getSqlParameterValue(pList.get(0), (SQLParameter) targetObj);
				Logger.trace("SQLParameter#" + sql.getKey() + " : " + sql.getValue());
				setTypeValue(statement, i + 1, sql.getValue(), sql.getType());
			} else {
				// LikeParameterを渡し、LikeType.BOTH/SUFFIX/PREFIXの検索に対応する。
				setParameter(targetObj, statement, conditionMap, i + 1, pList, sqlDocument.getLikeParameter());
			}
		}
	}
	
	private SQLParameter.SQLValue getSqlParameterValue(String name, SQLParameter sp) {
		SQLParameter.SQLValue sql = sp.get(name);
		if (sql == null) {
			throw new CodingMissException("SQLParameterが指定されていません(名称："
					+ name + ")");
		}
		// A non-zero size rewrites the stored value through StringUtil.adjustByteFigure, so the
		// value must be a String and the SQLParameter entry itself changes.
		if (sql.getSize() != 0) {
			sql.setValue(StringUtil.adjustByteFigure((String) sql.getValue(), sql.getSize()));
		}
		return sql;
	}

	private void setParameter(Object targetObj, PreparedStatement statement, 
			Map<String, Object> conditionMap, int paramIndex, List<String> parameters, LikeParameter lp) {
		
		Class<? extends Object> targetCls = targetObj.getClass();
		Map<String, Field> map = ReflectUtil.getFieldMap(targetCls, false);
		
		// Each call consumes the head segment. With more segments left, it reads that field and
		// recurses on its value with the tail, keeping paramIndex so the leaf binds at the same
		// position. For example, [address, city] reads address and then binds its city field.
		Field field = map.get(parameters.get(0));
		if (field == null) {
			throw new CodingMissException(
					"SQLパラメータ「" + parameters.get(0) + "」は存在しません。");
		}
		field.setAccessible(true);
		if (parameters.size() > 1) {
			
			parameters.remove(0);
			Object obj = null;
			try {
				obj = field.get(targetObj);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			setParameter(obj, statement, conditionMap, paramIndex, parameters, lp);
		} else {
			setParameterValue(statement, field, targetObj, paramIndex, lp);
		}
	}
	
	private void setParameterValue(PreparedStatement statement, Field field, Object parentObj, int paramIndex, LikeParameter lp) {

		field.setAccessible(true);
		Object value = null;
		try {
			// A failed read leaves value null, which outside the LIKE path binds as SQL NULL.
			value = field.get(parentObj);
		} catch (Exception e) {
		}
		String msg = "";

		Class<? extends Object> clss = field.getType();

		// LikeParameterに指定された項目はLikeType.PREFIX/SUFFIX/BOTHに従って検索値を設定する。
		if (lp != null && lp.get(field.getName()) != null) {
			
			// LIKE handling takes precedence, so a field listed in the LikeParameter is never
			// space-adjusted.
			setLikeValue(statement, field, paramIndex, lp, value, clss);
		} else {
			jp.co.evrivex.framework.orm.annotation.Field fa = field.getAnnotation(jp.co.evrivex.framework.orm.annotation.Field.class);
			// With space() set, the value must be a String; it is adjusted to fa.size() and the
			// trace line gets a prefix such as space(10).
			if (fa != null && fa.space()) {
				msg = "space(" + fa.size() + ")";
				value = StringUtil.adjustByteFigure((String)value, fa.size());
			}
			setTypeValue(statement, paramIndex, value, clss);
		}
		
		Logger.trace(msg
				+ ReflectUtil.getClassName(parentObj
						.getClass()) + "#" + field.getName()
				+ " : " + value);
	}
	
	/**
	 * 部分検索の条件値を設定する
	 */
	private void setLikeValue(PreparedStatement statement, Field field,
			int paramIndex, LikeParameter lp, Object value,
			Class<? extends Object> clss){
		
		String strValue = "";
		if (value != null) {
			strValue = value.toString();
		}
		// isAssignableFrom also matches supertypes, so fields declared as java.util.Date or Object
		// are rejected as well as java.sql.Date.
		if (clss.isAssignableFrom(Date.class)) {
			throw new CodingMissException("LikeParameterにDate型を指定することはできません！(" + field.getName() + ")");
		}
		LikeType lt = lp.get(field.getName());
		// For the value abc, PREFIX gives abc%, SUFFIX gives %abc and BOTH gives %abc%; other
		// constants leave abc unchanged. A null value starts as the empty string, so BOTH binds
		// %%.
		switch (lt) {
		case PREFIX:
			strValue += "%";
			break;
		case SUFFIX:
			strValue = "%" + strValue;
			break;
		case BOTH:
			strValue = "%" + strValue + "%";
			break;
		default : //何もしない
		 	break;
		}
		// Only the recorded literal doubles quotes: O'Neil with PREFIX is logged as 'O''Neil%' but
		// bound as O'Neil%. Binding here is always setString, whatever the field type.
		_valueList.add("'" + strValue.replace("'", "''") + "'");
		try {
			statement.setString(paramIndex, strValue);
		} catch (SQLException e) {
			throw new DataBaseAccessException(e);
		}
	}

	/**
	 * バインド変数に設定値を埋め込んだSQL文字列を返す
	 */
	@SuppressWarnings("unused")
	public String getRealSql() {

		String workSql = sqlDocument.getSql();
		String retSql = "";
		String s = "";

		// This empties parameterList, so call it only after build has bound everything.
		parameterList = new ArrayList<String>();
		char[] chars = workSql.toCharArray();
		int valueIndex = 0;

		for (char c : chars) {
			s = String.valueOf(c);
			// Each ? character, including one inside quoted text, takes the next recorded literal.
			// For example, ID = ? AND N = ? with [12, 'abc'] becomes ID = 12 AND N = 'abc'.
			if (s.equals("?")) {
				s = _valueList.get(valueIndex);
				valueIndex++;				
			}
				
			retSql += s;
		}

		return retSql;
	}
	
	private void setTypeValue(PreparedStatement statement, int paramIndex, Object value, Class<? extends Object> clss) {
		try {
			String msg = null;
			int types = Types.DECIMAL;
			// Branches are tried in order with clss.isAssignableFrom, which matches supertypes, so
			// a parameter declared as Object lands in the Boolean branch. The Types code matters
			// only for setNull, and a class matching no branch is rejected.
			if (clss.isAssignableFrom(boolean.class)
					|| clss.isAssignableFrom(Boolean.class)) {
				types = Types.BOOLEAN;
				msg = ((value == null) ? "" : value.toString());
			} else if (clss.isAssignableFrom(char.class)
					|| clss.isAssignableFrom(Character.class)) {
				types = Types.VARCHAR;
				msg = ((value == null) ? "" : value.toString());
			} else if (clss.isAssignableFrom(byte.class)
					|| clss.isAssignableFrom(Byte.class)) {
				types = Types.DECIMAL;
				msg = ((value == null) ? "" : value.toString());
			} else if (clss.isAssignableFrom(short.class)
					|| clss.isAssignableFrom(Short.class)) {
				types = Types.DECIMAL;
				msg = ((value == null) ? "" : value.toString());
			} else if (clss.isAssignableFrom(int.class)
					|| clss.isAssignableFrom(Integer.class)) {
				types = Types.DECIMAL;
				msg = ((value == null) ? "" : value.toString());
			} else if (clss.isAssignableFrom(long.class)
					|| clss.isAssignableFrom(Long.class)) {
				types = Types.DECIMAL;
				msg = ((value == null) ? "" : value.toString());
			} else if (clss.isAssignableFrom(float.class)
					|| clss.isAssignableFrom(Float.class)) {
				types = Types.DECIMAL;
				msg = ((value == null) ? "" : value.toString());
			} else if (clss.isAssignableFrom(double.class)
					|| clss.isAssignableFrom(Double.class)) {
				types = Types.DECIMAL;
				msg = ((value == null) ? "" : value.toString());
			} else if (clss.isAssignableFrom(String.class)) {
				types = Types.VARCHAR;
				// Null and empty strings are both recorded as '', and embedded quotes are doubled
				// in the recorded literal only.
				msg = "'" + ((value == null || "".equals(value)) ? "" : value.toString().replace("'", "''")) + "'";
			} else if (clss.isAssignableFrom(BigDecimal.class)) {
				types = Types.DECIMAL;
				msg = ((value == null) ? "" : value.toString());
			} else if (clss.isAssignableFrom(Date.class)) {
				types = Types.DATE;
				msg = "'" + ((value == null) ? "" : value.toString()) + "'";
			} else if (clss.isAssignableFrom(Time.class)) {
				types = Types.TIME;
				msg = "'" + ((value == null) ? "" : value.toString()) + "'";
			} else if (clss.isAssignableFrom(Timestamp.class)) {
				types = Types.TIMESTAMP;
				msg = "'" + ((value == null) ? "" : value.toString()) + "'";
			} else if (clss.isAssignableFrom(InputStream.class)) {
				types = Types.BLOB;
				msg = ((value == null) ? "" : value.toString());
			} else {
				throw new NoSupportedTypeException(clss.getName());
			}

			if (value == null) {
				statement.setNull(paramIndex, types);
				_valueList.add("NULL");
			} else {
				// Non-null values go through setObject, leaving the SQL type to the driver; null
				// values use the Types code chosen above and are recorded as NULL.
				statement.setObject(paramIndex, value);
				_valueList.add(msg);
			}
				
		} catch (SQLException e) {
			throw new DataBaseAccessException(e);
		}
	}
}
