/*
 * Supplies the DB2 variant of AutoSequenceBuilder; its build method returns null.
 */
package jp.co.evrivex.framework.orm.sql.builder.seq.impl;

import jp.co.evrivex.framework.orm.sql.builder.seq.AutoSequenceBuilder;

public class DB2AutoSequenceBuilder implements AutoSequenceBuilder {

    @Override
    public String build() {
        return null;
    }

}
