// Stand-in for DBFlow (not served): a named column of a table.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public class BaseProperty<P> implements IProperty {

    private final Class<?> mTable;
    private final String mName;

    public BaseProperty(Class<?> table, String name) {
        mTable = table;
        mName = name;
    }

    public Class<?> getTable() {
        return mTable;
    }

    /** The column name as a cursor knows it. */
    public String getCursorKey() {
        return mName;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(mName);
    }
}
