package com.raizlabs.android.dbflow.config;

import com.nd.ele.android.live.data.db.EleLiveDatabase_Database;

/**
 * This is generated code. Please do not modify
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    // Built only to be handed this holder; the instance itself is not kept.
    new EleLiveDatabase_Database(this);
  }
}
