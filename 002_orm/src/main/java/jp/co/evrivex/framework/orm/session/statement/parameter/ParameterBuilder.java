/*
 * Base for classes that turn a SQLDocument with :name: placeholders into JDBC ? markers. The
 * constructor runs the conversion once, rewriting the document's SQL in place, and keeps the names
 * in parameterList in order of appearance for subclasses to bind.
 */
package jp.co.evrivex.framework.orm.session.statement.parameter;

import java.util.ArrayList;

import jp.co.evrivex.framework.orm.sql.SQLDocument;

/**
 * パラメータのセットアップを行う抽象クラス
 */
public abstract class ParameterBuilder {

	/**
	 * :パラメータ 名がセットされたSQL文書
	 */
	protected SQLDocument sqlDocument;
	
	/**
	 * Placeholder names in SQL order; entry i pairs with JDBC parameter i + 1.
	 */
	protected ArrayList<String> parameterList;
	
	/**
	 * コンストラクタ
	 */
	public ParameterBuilder(SQLDocument sqlDocument) {
		this.sqlDocument = sqlDocument;
		
		init();
	}

	/**
	 * 初期化処理（:名称: 形式のパラメータを ? に置き換え、名称を保持する）
	 */
	private void init() {
		String workSql = sqlDocument.getSql();
	
		boolean first = true;
		boolean singleQuat = false;
		String paramName = "";
		String retSql = "";
		parameterList = new ArrayList<String>();
		char[] chars = workSql.toCharArray();
		for (char c : chars) {
			if (c == '\'') {
				if (singleQuat) {
					singleQuat = false;
				} else {
					singleQuat = true;
				}
			}
			// Colons inside single quotes are copied as text. Outside quotes, one colon starts a
			// name and the next ends it and emits ?. For example, ID = :dto.id: AND N = 'a:b'
			// becomes ID = ? AND N = 'a:b' with dto.id recorded. Text after an unclosed colon
			// lands in neither the SQL nor the list.
			if (c == ':' && !singleQuat) {
				if (first) {
					first = false;
					continue;
				} else {
					first = true;
					parameterList.add(paramName);
					
					paramName = "";
					
					retSql += "?";
					continue;
				}
				
			}
			
			if (!first) {
				paramName += String.valueOf(c);
			} else {
				retSql += String.valueOf(c);
			}
		}
		sqlDocument.setSql(retSql);
	}
}
