// Stand-in for DBFlow (not served): a part of a WHERE clause; values go to the argument list.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {

    /** The SQL text, with "?" for each value added to args. */
    String getQuery(List<String> args);
}
