package com.nd.android.weiboui.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** Where an audio or video attachment (by its dentry id) was saved on the device. */
@DatabaseTable(tableName = "tb_weibo_video_local_storage_info")
public class AudioOrVideoLocalStorageInfo {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "dentry_id")
    private String dentryId;
    @DatabaseField(columnName = "local_storage_path")
    private String weiboVideoLocalStoragePath;

    public String getDentryId() { return dentryId; }
    public void setDentryId(String dentryId) { this.dentryId = dentryId; }
    public String getWeiboVideoLocalStoragePath() { return weiboVideoLocalStoragePath; }
    public void setWeiboVideoLocalStoragePath(String path) { this.weiboVideoLocalStoragePath = path; }
}
