/*
 * Table-based AutoSequenceBuilder that holds a protected seqField for subclasses; build returns
 * null.
 */
package jp.co.evrivex.framework.orm.sql.builder.seq.impl;

import jp.co.evrivex.framework.orm.sql.builder.seq.AutoSequenceBuilder;

public class TableAutoSeqBuilder implements AutoSequenceBuilder {
    protected String seqField;

    @Override
    public String build() {

        return null;
    }
}
