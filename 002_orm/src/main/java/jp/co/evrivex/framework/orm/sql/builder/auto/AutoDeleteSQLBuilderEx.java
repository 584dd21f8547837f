/*
 * Delete builder that appends the entity's haita fields to the base WHERE fields. Any haita field
 * without a value gets -1, so the delete also matches on those columns.
 */
package jp.co.evrivex.framework.orm.sql.builder.auto;

import java.util.List;

import jp.co.evrivex.framework.orm.entity.EntityManager;
import jp.co.evrivex.framework.orm.entity.FieldManager;

public class AutoDeleteSQLBuilderEx<T> extends AutoDeleteSQLBuilderBase<T>{

	public AutoDeleteSQLBuilderEx(EntityManager<T> entity) {
		super(entity);
	}
	@Override
	public List<FieldManager> getWhereList(EntityManager<T> conditionEntity) {
		// addHaita appends in place to the list returned by the base method.
		List<FieldManager> list = super.getWhereList(conditionEntity);
		addHaita(conditionEntity, list);
		return list;
	}
}
