// Stand-in for DBFlow (not served): a typed column, which builds conditions on it.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

public class Property<T> extends BaseProperty<Property<T>> {

    public Property(Class<?> table, String name) {
        super(table, name);
    }

    public Condition eq(T value) {
        return Condition.column(getQuery(), value);
    }
}
