/*
 * DBFlow database definition that registers the LiveDocPageInfo table and its model adapter with
 * the holder, and reports the name and version declared on EleLiveDatabase.
 */
package com.nd.ele.android.live.data.db;

import com.nd.ele.android.live.data.model.LiveDocPageInfo;
import com.nd.ele.android.live.data.model.LiveDocPageInfo_Adapter;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * This is generated code. Please do not modify
 */
public final class EleLiveDatabase_Database extends DatabaseDefinition {
  public EleLiveDatabase_Database(DatabaseHolder holder) {
    // Maps the table class to this database in the holder, so lookups by LiveDocPageInfo find it;
    // the adapter then handles its rows.
    holder.putDatabaseForTable(LiveDocPageInfo.class, this);
    modelAdapters.put(LiveDocPageInfo.class, new LiveDocPageInfo_Adapter(holder, this));
  }

  @Override
  public final String getDatabaseName() {
    return EleLiveDatabase.NAME;
  }

  @Override
  public final int getDatabaseVersion() {
    return EleLiveDatabase.VERSION;
  }
}
