// Stand-in for DBFlow (not served): runs a query on the model's table in SQLite and reads rows back
// into models through the table's adapter.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class BaseModelQueriable<T> {

    private final String mColumns;
    private final Class<T> mTable;
    private final ConditionGroup mConditions;

    BaseModelQueriable(String columns, Class<T> table, ConditionGroup conditions) {
        mColumns = columns;
        mTable = table;
        mConditions = conditions;
    }

    private Cursor query(DatabaseWrapper database, String suffix) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(mTable);
        List<String> args = new ArrayList<>();
        String sql = "SELECT " + mColumns + " FROM " + adapter.getTableName()
                + " WHERE " + mConditions.getQuery(args) + suffix;
        return database.rawQuery(sql, args.toArray(new String[0]));
    }

    /** The first row as a model; null when none matches. */
    public T querySingle() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(mTable);
        Cursor cursor = query(adapter.getDatabaseDefinition().getWritableDatabase(), " LIMIT 1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            return model;
        } finally {
            cursor.close();
        }
    }

    public long count(DatabaseWrapper database) {
        Cursor cursor = query(database, "");
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
