// Stand-in for DBFlow (not served): one database, its tables' adapters (put by its generated
// definition) and its SQLite file, which is created with each table on first use.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.smartcan.frame.util.AppContextUtils;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * An upgrade here only reruns each table's creation query, while DBFlow's helper also runs the
 * database's migrations and view creations.
 */
public abstract class DatabaseDefinition {

    protected final Map<Class<?>, ModelAdapter> modelAdapters = new HashMap<>();
    private DatabaseWrapper mWritable;

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    public ModelAdapter getModelAdapterForTable(Class<?> table) {
        return modelAdapters.get(table);
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (mWritable == null) {
            SQLiteOpenHelper helper = new SQLiteOpenHelper(AppContextUtils.getContext(), getDatabaseName() + ".db", null, getDatabaseVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (ModelAdapter adapter : modelAdapters.values()) {
                        db.execSQL(adapter.getCreationQuery());
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    onCreate(db);
                }
            };
            mWritable = new DatabaseWrapper(helper.getWritableDatabase());
        }
        return mWritable;
    }
}
