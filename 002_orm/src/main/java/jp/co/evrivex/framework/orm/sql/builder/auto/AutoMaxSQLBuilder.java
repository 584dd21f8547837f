/*
 * Select builder that returns only the maximum of one column, aliased MAX, with no ORDER BY. Call
 * setKomokuNm before build. The name is pasted into the SQL as given, so "A1.PRICE" yields
 * MAX(A1.PRICE) AS MAX.
 */
package jp.co.evrivex.framework.orm.sql.builder.auto;

import jp.co.evrivex.framework.orm.entity.EntityManager;
import jp.co.evrivex.framework.orm.sql.parameter.SortParameter;

public class AutoMaxSQLBuilder<T> extends AutoSelectSQLBuilder<T> {
	private String komokuNm;
	public AutoMaxSQLBuilder(EntityManager<T> entity){
		super(entity);
	}
	@Override
	protected String[] buildSelect() {
		return new String[]{"MAX("+getKomokuNm()+") AS MAX"};
	}
	@Override
	protected String[] buildOrder(SortParameter sp) {
		return null;
	}
	public String getKomokuNm() {
		return komokuNm;
	}
	public void setKomokuNm(String komokuNm) {
		this.komokuNm = komokuNm;
	}
}
