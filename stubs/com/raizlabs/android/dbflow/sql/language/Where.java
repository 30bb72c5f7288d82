// Stand-in for DBFlow (not served): a whole SELECT ... WHERE, ready to run.
package com.raizlabs.android.dbflow.sql.language;

public class Where<T> extends BaseModelQueriable<T> {

    Where(String columns, Class<T> table, ConditionGroup conditions) {
        super(columns, table, conditions);
    }
}
