// Stand-in for DBFlow (not served): "column = value" (or IS NULL), the value passed as a parameter.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Condition implements SQLOperator {

    private final String mColumn;
    private final Object mValue;

    Condition(String column, Object value) {
        mColumn = column;
        mValue = value;
    }

    @Override
    public String getQuery(List<String> args) {
        if (mValue == null) {
            return mColumn + " IS NULL";
        }
        // The value goes in as a bound text argument; DBFlow writes it inline in the SQL.
        args.add(String.valueOf(mValue));
        return mColumn + "=?";
    }

    /** A condition on the column named. */
    public static Condition column(String quotedName, Object value) {
        return new Condition(quotedName, value);
    }
}
