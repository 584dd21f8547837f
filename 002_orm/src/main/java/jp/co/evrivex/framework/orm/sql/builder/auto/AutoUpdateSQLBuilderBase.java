/*
 * Builds an UPDATE for the constructor entity's table. The SET list comes from that entity's
 * non-null fields, and the WHERE list comes from the subclass's getWhereList on a separate
 * condition entity of type T2. SET values are collected into an SQLParameter. That parameter is
 * passed to UpdateSQLBuilder with the condition object, which supplies the WHERE values.
 */
package jp.co.evrivex.framework.orm.sql.builder.auto;

import java.util.ArrayList;
import java.util.List;

import jp.co.evrivex.framework.orm.annotation.Field;
import jp.co.evrivex.framework.orm.entity.EntityManager;
import jp.co.evrivex.framework.orm.entity.FieldManager;
import jp.co.evrivex.framework.orm.setting.FrameWorkOrmSetting;
import jp.co.evrivex.framework.orm.sql.SQLDocument;
import jp.co.evrivex.framework.orm.sql.builder.manual.UpdateSQLBuilder;
import jp.co.evrivex.framework.orm.sql.parameter.LikeParameter;
import jp.co.evrivex.framework.orm.sql.parameter.NotParameter;
import jp.co.evrivex.framework.orm.sql.parameter.OrParameter;
import jp.co.evrivex.framework.orm.sql.parameter.SQLParameter;

public abstract class AutoUpdateSQLBuilderBase<T,T2> extends AutoSQLBuilder<T>{
	/**
	 * update文の固定文字列
	 */
	public static final String UPDATE = "UPDATE";
	/**
	 * set句の固定文字列
	 */
	public static final String SET = "SET";

	public AutoUpdateSQLBuilderBase(EntityManager<T> entity) {
		super(entity);
	}

	public SQLDocument build(EntityManager<T2> conditionEntity,LikeParameter lp,NotParameter np,OrParameter op){
		UpdateSQLBuilder sqlBuilder = new UpdateSQLBuilder();
		sqlBuilder.setTableName(entity.getTableName());
		sqlBuilder.setWhereFieldInfoList(getWhereList(conditionEntity));

		SQLParameter sp = new SQLParameter();
		List<FieldManager> list = entity.getFieldListNotNull();
		List<FieldManager> setList = new ArrayList<FieldManager>();
		// Fields named after the register user, date or time settings are skipped, so an update
		// leaves those columns unchanged. The three names must have been loaded into
		// FrameWorkOrmSetting.
		for(FieldManager fm : list){
			Field fa = fm.getAnnotation(Field.class);
			if(FrameWorkOrmSetting.registUser.equals(fm.getName()) ||
					FrameWorkOrmSetting.registDate.equals(fm.getName()) ||
					FrameWorkOrmSetting.registTime.equals(fm.getName())){
				continue;
			}
			// A null value is bound as a null of the field's type.
			if(fm.getValue() == null){
				sp.addNullValue(fm.getName(), fm.getType());
			}else if((fm.getValue() instanceof String) && fa.space()){
				sp.add(fm.getName(), fm.getValue(), fa.size());
			}else{
				sp.add(fm.getName(), fm.getValue());
			}
			// Each field that is kept enters the SET list in the same order it was added to the
			// parameter.
			setList.add(fm);
		}
		sqlBuilder.setSetFieldList(setList);
		return sqlBuilder.build(lp,np,op,conditionEntity.getEntity(),sp);
	}
	public abstract List<FieldManager> getWhereList(EntityManager<T2> conditionEntity);
}
