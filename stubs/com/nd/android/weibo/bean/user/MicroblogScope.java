// Stand-in for the microblog data library (com.nd.android.weibo): a scope a microblog is posted in
// or a list is read from (scope type "0" public, "1" a unit, "2" a circle), and the list branch it
// stands for. Its fields are kept in the circle cache table as they are.
package com.nd.android.weibo.bean.user;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "weibo_circle_list")
public class MicroblogScope implements Serializable {
    @DatabaseField(columnName = "id", id = true)
    public String id;
    @DatabaseField(columnName = "scope_type")
    public String scopeType;
    @DatabaseField(columnName = "scope_id")
    public String scopeId;
    @DatabaseField(columnName = "scope_name")
    public String scopeName;
    @DatabaseField(columnName = "branch")
    public int branch;
    @DatabaseField(columnName = "is_selected")
    public boolean isSelected;
    @DatabaseField(columnName = "request_from_id")
    public long requestFromId;
    @DatabaseField(columnName = "scope_extend")
    public String scopeExtend;
    @DatabaseField(columnName = "scope_uri")
    public String scopeUri;
    private Object extObject;

    public Object getExtObject() { return extObject; }
    public void setExtObject(Object extObject) { this.extObject = extObject; }

    public boolean isPublicScope() {
        return "0".equals(scopeType) && "0".equals(scopeId);
    }

    public boolean isCircleScope() {
        return "2".equals(scopeType);
    }

    /** The same list: the same branch over the same scope. */
    public boolean isSameBranch(MicroblogScope other) {
        return other != null && branch == other.branch && TextUtils.equals(scopeType, other.scopeType)
                && TextUtils.equals(scopeId, other.scopeId);
    }
}
