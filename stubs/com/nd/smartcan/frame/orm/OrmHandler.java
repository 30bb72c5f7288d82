// Stand-in for the smartcan ORM: the database of the running application (a new application, a
// new helper).
package com.nd.smartcan.frame.orm;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

public final class OrmHandler {
    private static OrmDatabaseHelper sHelper;
    private static Context sOwner;

    private OrmHandler() {
    }

    public static synchronized OrmDatabaseHelper getOrmDatabaseHelper() {
        Context context = AppFactory.instance().getApplicationContext();
        if (context == null) {
            return null;
        }
        if (sHelper == null || sOwner != context) {
            sHelper = new OrmDatabaseHelper(context);
            sOwner = context;
        }
        return sHelper;
    }
}
