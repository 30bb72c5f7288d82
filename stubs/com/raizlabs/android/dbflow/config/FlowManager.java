// Stand-in for DBFlow (not served): finds a table's adapter through the app's generated database
// holder (GeneratedDatabaseHolder), loaded on first use.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The holder is loaded here on first use with no setup, while DBFlow's FlowManager throws until
 * FlowManager.init has run.
 */
public final class FlowManager {

    private static DatabaseHolder sHolder;

    private FlowManager() {
    }

    private static synchronized DatabaseHolder holder() {
        if (sHolder == null) {
            try {
                sHolder = (DatabaseHolder) Class.forName("com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder").newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No generated database holder", e);
            }
        }
        return sHolder;
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        DatabaseDefinition database = holder().getDatabaseForTable(table);
        if (database == null) {
            throw new IllegalArgumentException("No database holds the table of " + table.getName());
        }
        return database.getModelAdapterForTable(table);
    }
}
