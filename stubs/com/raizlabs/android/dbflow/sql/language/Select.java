// Stand-in for DBFlow (not served): SELECT of the given columns (all when none) from a model's table.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {

    private final String mColumns;

    public Select(IProperty... properties) {
        StringBuilder columns = new StringBuilder();
        for (IProperty property : properties) {
            columns.append(columns.length() > 0 ? "," : "").append(property.getQuery());
        }
        mColumns = columns.length() > 0 ? columns.toString() : "*";
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(mColumns, table);
    }
}
