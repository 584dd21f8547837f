/*
 * Update builder whose WHERE is the condition entity's key fields plus its haita fields, with -1
 * set on any haita field that has no value.
 */
package jp.co.evrivex.framework.orm.sql.builder.auto;

import java.util.List;

import jp.co.evrivex.framework.orm.entity.EntityManager;
import jp.co.evrivex.framework.orm.entity.FieldManager;

public class AutoUpdateSQLBuilderEx<T,T2> extends AutoUpdateSQLBuilderBase<T,T2>{

	public AutoUpdateSQLBuilderEx(EntityManager<T> entity) {
		super(entity);
	}
	@Override
	public List<FieldManager> getWhereList(EntityManager<T2> conditionEntity) {
		return buildWhereEx(conditionEntity);
	}
}
