/*
 * Supplies the SQL Server variant of AutoSequenceBuilder; its build method returns null as
 * written.
 */
package jp.co.evrivex.framework.orm.sql.builder.seq.impl;

import jp.co.evrivex.framework.orm.sql.builder.seq.AutoSequenceBuilder;

public class SQLServerAutoSequenceBuilder implements AutoSequenceBuilder {

    @Override
    public String build() {
        return null;
    }

}
