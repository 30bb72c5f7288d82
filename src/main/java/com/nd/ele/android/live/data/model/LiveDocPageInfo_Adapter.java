/*
 * Maps LiveDocPageInfo objects to and from the live_doc SQLite table for DBFlow. Writes go through
 * either ContentValues or a compiled statement with two placeholders, binding room_id first and
 * page_paths second. Reads pull both columns back from a cursor by name. The page map crosses this
 * boundary as text through one HashMapConverter instance. Existence checks and primary-key
 * conditions identify a row by room_id alone.
 */
package com.nd.ele.android.live.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.ele.android.live.data.model.converter.HashMapConverter;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * This is generated code. Please do not modify
 */
public final class LiveDocPageInfo_Adapter extends ModelAdapter<LiveDocPageInfo> {

  /**
   * One converter serves both directions, so the text it writes must be what getModelValue can
   * read back into a HashMap.
   */
  private final HashMapConverter hashMapConverter = new HashMapConverter();

  public LiveDocPageInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<LiveDocPageInfo> getModelClass() {
    return LiveDocPageInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`live_doc`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return LiveDocPageInfo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, LiveDocPageInfo model) {
    if (model.getRoomId() != null) {
      contentValues.put(LiveDocPageInfo_Table.room_id.getCursorKey(), model.getRoomId());
    } else {
      contentValues.putNull(LiveDocPageInfo_Table.room_id.getCursorKey());
    }
    String pagePathsDbValue;
    // A null map is stored as SQL NULL without calling the converter, and a converter result of
    // null is treated the same way.
    if (model.getPagePaths() != null) {
    pagePathsDbValue = hashMapConverter.getDBValue(model.getPagePaths());
    } else {
    pagePathsDbValue = null;
    }
    if (pagePathsDbValue != null) {
      contentValues.put(LiveDocPageInfo_Table.page_paths.getCursorKey(), pagePathsDbValue);
    } else {
      contentValues.putNull(LiveDocPageInfo_Table.page_paths.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, LiveDocPageInfo model) {
    // Inserts and updates share one column binding, so both write room_id and page_paths.
    bindToInsertValues( contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, LiveDocPageInfo model, int start) {
    // Statement indices are one-based and offset by start. With start 0, room_id binds to 1 and
    // page_paths to 2, matching the placeholder order in the insert query.
    if (model.getRoomId() != null) {
      statement.bindString(start + 1, model.getRoomId());
    } else {
      statement.bindNull(start + 1);
    }
    String pagePathsDbValue;
    if (model.getPagePaths() != null) {
    pagePathsDbValue = hashMapConverter.getDBValue(model.getPagePaths());
    } else {
    pagePathsDbValue = null;
    }
    if (pagePathsDbValue != null) {
      statement.bindString(start + 2, pagePathsDbValue);
    } else {
      statement.bindNull(start + 2);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, LiveDocPageInfo model) {
    bindToInsertStatement( statement,  model,  0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return ("INSERT INTO `live_doc`"
        + "(`room_id`,`page_paths`) VALUES (?,?)");
  }

  @Override
  public final String getCompiledStatementQuery() {
    return ("INSERT INTO `live_doc`"
        + "(`room_id`,`page_paths`) VALUES (?,?)");
  }

  @Override
  public final String getCreationQuery() {
    // room_id is the primary key and the insert query has no conflict clause, so SQLite rejects a
    // plain insert of an existing room_id.
    return ("CREATE TABLE IF NOT EXISTS `live_doc`"
        + "(`room_id` TEXT,`page_paths` TEXT, PRIMARY KEY(`room_id`));");
  }

  @Override
  public final void loadFromCursor(Cursor cursor, LiveDocPageInfo model) {
    // getColumnIndex returns -1 when the cursor lacks the column. That case and SQL NULL both set
    // the field to null, so a reused model keeps no stale value.
    int index_roomId = cursor.getColumnIndex("room_id");
    if (index_roomId != -1 && !cursor.isNull(index_roomId)) {
       model.setRoomId(cursor.getString(index_roomId));
    } else {
       model.setRoomId(null);
    }
    int index_pagePaths = cursor.getColumnIndex("page_paths");
    if (index_pagePaths != -1 && !cursor.isNull(index_pagePaths)) {
       model.setPagePaths(hashMapConverter.getModelValue(cursor.getString(index_pagePaths)));
    } else {
       model.setPagePaths(null);
    }
  }

  @Override
  public final boolean exists(LiveDocPageInfo model, DatabaseWrapper wrapper) {
    // Counts rows matching the primary-key clause; any count above zero means the row exists.
    return new Select(Method.count()).from(LiveDocPageInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(LiveDocPageInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(LiveDocPageInfo_Table.room_id.eq(model.getRoomId()));
    return clause;
  }

  @Override
  public final LiveDocPageInfo newInstance() {
    return new LiveDocPageInfo();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Unknown column names throw IllegalArgumentException from the table class.
    return LiveDocPageInfo_Table.getProperty(columnName);
  }
}
