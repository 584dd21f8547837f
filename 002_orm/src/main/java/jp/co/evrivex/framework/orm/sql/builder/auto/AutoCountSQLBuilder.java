/*
 * Reuses the select builder's FROM, join and WHERE logic, but selects only a row count aliased CNT
 * and returns null order names so there is no ORDER BY.
 */
package jp.co.evrivex.framework.orm.sql.builder.auto;

import jp.co.evrivex.framework.orm.entity.EntityManager;
import jp.co.evrivex.framework.orm.sql.parameter.SortParameter;

public class AutoCountSQLBuilder<T> extends AutoSelectSQLBuilder<T> {
	public AutoCountSQLBuilder(EntityManager<T> entity){
		super(entity);
	}
	@Override
	protected String[] buildSelect() {
		return new String[]{"COUNT(*) AS CNT"};
	}
	@Override
	protected String[] buildOrder(SortParameter sp) {
		return null;
	}
}
