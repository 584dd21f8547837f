/*
 * Builds a DELETE for the table of the condition entity passed to build, not the entity given to
 * the constructor. getWhereList chooses the WHERE fields: key fields when deleteByKey is set,
 * otherwise the non-auto-set fields. The manual DeleteSQLBuilder turns those fields, together with
 * the like, not and or parameters, into SQL, taking values from the condition entity's object.
 * Subclasses override getWhereList to extend the field list.
 */
package jp.co.evrivex.framework.orm.sql.builder.auto;

import java.util.List;

import jp.co.evrivex.framework.orm.entity.EntityManager;
import jp.co.evrivex.framework.orm.entity.FieldManager;
import jp.co.evrivex.framework.orm.sql.SQLDocument;
import jp.co.evrivex.framework.orm.sql.builder.manual.DeleteSQLBuilder;
import jp.co.evrivex.framework.orm.sql.parameter.LikeParameter;
import jp.co.evrivex.framework.orm.sql.parameter.NotParameter;
import jp.co.evrivex.framework.orm.sql.parameter.OrParameter;

public abstract class AutoDeleteSQLBuilderBase<T> extends AutoSQLBuilder<T> {
	/**
	 * delete文の固定文字列
	 */
	public static final String DELETE = "DELETE";
	/**
	 * Defaults to false, so unless set, the WHERE clause covers every non-auto-set field rather
	 * than just the keys.
	 */
	private boolean deleteByKey = false;
	public AutoDeleteSQLBuilderBase(EntityManager<T> entity) {
		super(entity);
	}
	public SQLDocument build(EntityManager<T> conditionEntity, LikeParameter lp,NotParameter np,OrParameter op){
		DeleteSQLBuilder sqlBuilder = new DeleteSQLBuilder();
		sqlBuilder.setTableName(conditionEntity.getTableName());
		// getWhereList is called through the instance, so a subclass override decides the WHERE
		// fields here.
		sqlBuilder.setWhereFieldInfoList(getWhereList(conditionEntity));
		return sqlBuilder.build(lp,np,op,conditionEntity.getEntity());
	}
	/**
	 *
	 * @param conditionEntity
	 * @return deleteByKeyがtrueの時はキー項目を、falseの時は自動設定以外の項目を返す
	 */
	public List<FieldManager> getWhereList(EntityManager<T> conditionEntity){
		if(isDeleteByKey()){
			List<FieldManager> list = conditionEntity.getKeyFieldList();
			return list;
		}
		return conditionEntity.getNoAutoSetFieldList();
	}
	public boolean isDeleteByKey() {
		return deleteByKey;
	}
	public void setDeleteByKey(boolean deleteByKey) {
		this.deleteByKey = deleteByKey;
	}
}
