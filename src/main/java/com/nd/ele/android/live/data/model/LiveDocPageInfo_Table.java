/*
 * Column descriptors for the live_doc table. The adapter uses them for the column list and for
 * property lookup by name, and the content-provider name converter delegates to the same lookup.
 */
package com.nd.ele.android.live.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.HashMap;

/**
 * This is generated code. Please do not modify
 */
public final class LiveDocPageInfo_Table {
  /**
   * 属性字段转换
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String s) {
      return LiveDocPageInfo_Table.getProperty(s);
    }
  }
  ;

  public static final Property<String> room_id = new Property<>(LiveDocPageInfo.class, "room_id");

  /**
   * Typed as HashMap to match the model field, though the adapter stores it as TEXT.
   */
  public static final Property<HashMap> page_paths = new Property<>(LiveDocPageInfo.class, "page_paths");

  public LiveDocPageInfo_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Order matches the adapter's insert bindings: room_id, then page_paths.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{ room_id, page_paths};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets both room_id and `room_id` reach the backticked cases; any other name
    // falls through to the exception.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`room_id`": {
        return room_id;
      }
      case "`page_paths`": {
        return page_paths;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
