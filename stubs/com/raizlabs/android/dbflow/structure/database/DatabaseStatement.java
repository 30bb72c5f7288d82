// Stand-in for DBFlow (not served): a compiled statement that an adapter binds a model's values to.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseStatement {

    void bindString(int index, String value);

    void bindNull(int index);
}
