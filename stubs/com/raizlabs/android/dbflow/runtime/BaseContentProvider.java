// Stand-in for DBFlow (not served): holds the converter from a column name to its property, which
// the generated *_Table classes provide.
package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public abstract class BaseContentProvider {

    public interface PropertyConverter {
        IProperty fromName(String columnName);
    }
}
