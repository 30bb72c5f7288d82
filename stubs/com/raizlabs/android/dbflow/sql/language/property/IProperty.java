// Stand-in for DBFlow (not served): a column of a table, or a function over its rows.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {

    /** The name as it goes into SQL. */
    String getQuery();
}
