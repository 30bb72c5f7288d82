// Stand-in for DBFlow (not served): a SELECT with its table, waiting for its WHERE.
package com.raizlabs.android.dbflow.sql.language;

public class From<T> {

    private final String mColumns;
    private final Class<T> mTable;

    From(String columns, Class<T> table) {
        mColumns = columns;
        mTable = table;
    }

    public Where<T> where(SQLOperator... conditions) {
        ConditionGroup group = ConditionGroup.clause();
        for (SQLOperator condition : conditions) {
            group.and(condition);
        }
        return new Where<>(mColumns, mTable, group);
    }
}
