// Stand-in for DBFlow (not served): a table's adapter, which the generated *_Adapter classes fill in;
// save() inserts the model's row, or updates it when its primary key is already stored.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class ModelAdapter<T> {

    private final DatabaseDefinition mDatabaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        mDatabaseDefinition = databaseDefinition;
    }

    public DatabaseDefinition getDatabaseDefinition() {
        return mDatabaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues contentValues, T model);

    public abstract void bindToContentValues(ContentValues contentValues, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract ConditionGroup getPrimaryConditionClause(T model);

    public abstract T newInstance();

    public abstract BaseProperty getProperty(String columnName);

    /**
     * Unlike DBFlow's own save, this stub drops the row id that insert returns, so an
     * auto-increment key is not written back into the model; it also does not fall back to an
     * insert when the update changes no row.
     */
    public void save(T model) {
        DatabaseWrapper database = mDatabaseDefinition.getWritableDatabase();
        ContentValues values = new ContentValues();
        if (exists(model, database)) {
            bindToContentValues(values, model);
            List<String> args = new ArrayList<>();
            String where = getPrimaryConditionClause(model).getQuery(args);
            database.update(getTableName(), values, where, args.toArray(new String[0]));
        } else {
            bindToInsertValues(values, model);
            database.insert(getTableName(), values);
        }
    }
}
