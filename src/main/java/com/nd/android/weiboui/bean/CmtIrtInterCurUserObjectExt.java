package com.nd.android.weiboui.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterCurUserObject;
import com.nd.android.cmtirt.bean.interaction.CmtIrtUserPraiseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An object of the current user (uid) that others praised, with who praised it and the
 * microblog or comment it is; a row of the praise list's cache.
 */
@DatabaseTable(tableName = "tb_weibo_cmtirt_inter_cur_user_object_ext")
public class CmtIrtInterCurUserObjectExt implements Serializable {
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField(columnName = "uid")
    private long uid;
    @DatabaseField(columnName = "object_id")
    private String objectId;
    @DatabaseField(columnName = "object_type")
    private String objectType;
    @DatabaseField(columnName = "last_time")
    private long lastTime;
    @DatabaseField(columnName = "owner_irt_num")
    private int ownerIrtNum;
    @DatabaseField(columnName = "praise_count")
    private int cmtIrtUserPraiseInfoCount;
    @DatabaseField(columnName = "items", dataType = DataType.SERIALIZABLE)
    private ArrayList<CmtIrtUserPraiseInfo> items;
    @DatabaseField(columnName = "microblog", dataType = DataType.SERIALIZABLE)
    private MicroblogInfoExt mMicroblogInfoExt;
    @DatabaseField(columnName = "comment", dataType = DataType.SERIALIZABLE)
    private MicroblogCommentExt mMicroblogComment;

    /** Takes the library object's fields. */
    public void copyContent(CmtIrtInterCurUserObject object) {
        objectId = object.getObjectId();
        objectType = object.getObjectType();
        uid = object.getUid();
        lastTime = object.getLastTime();
        ownerIrtNum = object.getOwnerIrtNum();
    }

    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public String getObjectId() { return objectId; }
    public String getObjectType() { return objectType; }
    public long getLastTime() { return lastTime; }
    public int getOwnerIrtNum() { return ownerIrtNum; }
    public int getCmtIrtUserPraiseInfoCount() { return cmtIrtUserPraiseInfoCount; }
    public void setCmtIrtUserPraiseInfoCount(int count) { this.cmtIrtUserPraiseInfoCount = count; }
    public List<CmtIrtUserPraiseInfo> getItems() { return items; }
    public void setItems(List<CmtIrtUserPraiseInfo> items) {
        this.items = items == null ? null : new ArrayList<CmtIrtUserPraiseInfo>(items);
    }
    public MicroblogInfoExt getmMicroblogInfoExt() { return mMicroblogInfoExt; }
    public void setmMicroblogInfoExt(MicroblogInfoExt microblogInfoExt) { this.mMicroblogInfoExt = microblogInfoExt; }
    public MicroblogCommentExt getmMicroblogComment() { return mMicroblogComment; }
    public void setmMicroblogComment(MicroblogCommentExt comment) { this.mMicroblogComment = comment; }
}
