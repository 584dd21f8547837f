/*
 * Concrete delete builder that adds nothing, so its WHERE fields come unchanged from the base
 * getWhereList.
 */
package jp.co.evrivex.framework.orm.sql.builder.auto;

import jp.co.evrivex.framework.orm.entity.EntityManager;

public class AutoDeleteSQLBuilder<T> extends AutoDeleteSQLBuilderBase<T>{

	public AutoDeleteSQLBuilder(EntityManager<T> entity) {
		super(entity);
	}
}
