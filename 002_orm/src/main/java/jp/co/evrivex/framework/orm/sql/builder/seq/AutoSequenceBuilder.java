/*
 * Declares a single build method returning the generated sequence text.
 */
package jp.co.evrivex.framework.orm.sql.builder.seq;

public interface AutoSequenceBuilder {

	/**
	 * seqを作成します
	 */
	String build();
}
