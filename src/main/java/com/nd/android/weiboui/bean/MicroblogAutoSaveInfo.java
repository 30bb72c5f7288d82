package com.nd.android.weiboui.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A compose page's auto-saved state: its id (user, scope, topic and business) and the state as JSON. */
@DatabaseTable(tableName = "tb_weibo_autosave_info")
public class MicroblogAutoSaveInfo {
    @DatabaseField(id = true, columnName = "id")
    private String id;
    @DatabaseField(columnName = "content")
    private String content;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
