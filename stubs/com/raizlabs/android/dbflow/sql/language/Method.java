// Stand-in for DBFlow (not served): an SQL function as a selected column.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Method implements IProperty {

    private final String mQuery;

    private Method(String query) {
        mQuery = query;
    }

    public static Method count() {
        return new Method("COUNT(*)");
    }

    @Override
    public String getQuery() {
        return mQuery;
    }
}
