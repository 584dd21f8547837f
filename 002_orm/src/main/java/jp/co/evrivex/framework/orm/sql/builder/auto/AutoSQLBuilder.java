/*
 * Common base for the automatic builders. It holds the entity the statement is built for and
 * shared helpers that choose WHERE fields. buildWhereEx returns the condition entity's key fields
 * with its haita fields added.
 */
package jp.co.evrivex.framework.orm.sql.builder.auto;

import java.math.BigDecimal;
import java.util.List;

import jp.co.evrivex.framework.orm.entity.EntityManager;
import jp.co.evrivex.framework.orm.entity.FieldManager;

public abstract class AutoSQLBuilder<T> {
	/**
	 * from句の固定文字列
	 */
	public static final String FROM = "FROM";
	/**
	 * where句の固定文字列
	 */
	public static final String WHERE = "WHERE";
	/**
	 * The target entity; subclasses read its table name, fields and object when building.
	 */
	protected EntityManager<T> entity;

	public AutoSQLBuilder(EntityManager<T> entity){
		this.entity = entity;
	}
	protected List<FieldManager> buildWhereEx(EntityManager<?> conditionEntity) {
		List<FieldManager> keyFieldlist = conditionEntity.getKeyFieldList();
		addHaita(conditionEntity,keyFieldlist);
		return keyFieldlist;

	}

	/**
	 * Appends to fieldlist in place and may change the haita fields themselves: a null value is
	 * replaced with BigDecimal -1 as a dummy comparison value. This alters the condition entity's
	 * own field managers.
	 */
	protected void addHaita(EntityManager<?> conditionEntity,List<FieldManager> fieldlist){
		 List<FieldManager> haitaFieldList = conditionEntity.getHaitaFieldList();
		 for(FieldManager fm : haitaFieldList){
		     if(fm.getValue()==null){
		         //比較用ダミーデータ
		         fm.setValue(new BigDecimal(-1));
		     }
		     fieldlist.add(fm);
		 }
	}
}
