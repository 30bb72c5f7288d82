// Stand-in for DBFlow (not served): conditions joined with AND.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class ConditionGroup implements SQLOperator {

    private final List<SQLOperator> mConditions = new ArrayList<>();

    public static ConditionGroup clause() {
        return new ConditionGroup();
    }

    public ConditionGroup and(SQLOperator condition) {
        mConditions.add(condition);
        return this;
    }

    @Override
    public String getQuery(List<String> args) {
        StringBuilder sql = new StringBuilder();
        for (SQLOperator condition : mConditions) {
            if (sql.length() > 0) {
                sql.append(" AND ");
            }
            sql.append('(').append(condition.getQuery(args)).append(')');
        }
        return sql.length() > 0 ? sql.toString() : "1";
    }
}
