/*
 * Update builder whose WHERE uses every field that the condition entity's getFieldList returns.
 */
package jp.co.evrivex.framework.orm.sql.builder.auto;

import java.util.List;

import jp.co.evrivex.framework.orm.entity.EntityManager;
import jp.co.evrivex.framework.orm.entity.FieldManager;

public class AutoUpdateSQLBuilder<T,T2> extends AutoUpdateSQLBuilderBase<T,T2>{

	public AutoUpdateSQLBuilder(EntityManager<T> entity) {
		super(entity);
	}
	@Override
	public List<FieldManager> getWhereList(EntityManager<T2> conditionEntity) {
		return conditionEntity.getFieldList();
	}
}
