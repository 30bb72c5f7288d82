/*
 * Share payload that ShareHelper serializes into event parameters; each JsonProperty name is the
 * key the share event receives, and the activity reference is left out of serialization.
 */
package com.nd.android.voteui.module.share;

import android.app.Activity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class ShareRequest implements Serializable {
    /**
     * Title shown in the share menu, sent as shareTitle.
     */
    @JsonProperty("shareTitle")
    private String title;
    /**
     * Held weakly so a pending request does not keep the activity in memory; JsonIgnore keeps it
     * out of the event map.
     */
    @JsonIgnore
    private WeakReference<Activity> activityRef;
    @JsonProperty("shareContent")
    private String content;
    /**
     * Web page the shared link opens, sent as shareJumpWebURL.
     */
    @JsonProperty("shareJumpWebURL")
    private String webUri;
    /**
     * Component page the shared link opens, sent as shareJumpCmpURL.
     */
    @JsonProperty("shareJumpCmpURL")
    private String cmpUri;
    /**
     * An int, so it is 0 when never set and is serialized as shareImgResId either way.
     */
    @JsonProperty("shareImgResId")
    private int imgRestId;
    @JsonProperty("shareImgURL")
    private String imageUrl;
    /**
     * Extra share data of any type, serialized under shareExtend with whatever structure it has.
     */
    @JsonProperty("shareExtend")
    private Object shareExtend;
    public String getTitle() {
        return title;
    }

    /**
     * ShareHelper skips the whole share when this returns null.
     */
    public WeakReference<Activity> getActivityRef() {
        return activityRef;
    }
    public void setActivityRef(WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWebUri() {
        return webUri;
    }

    public void setWebUri(String webUri) {
        this.webUri = webUri;
    }

    public String getCmpUri() {
        return cmpUri;
    }

    public void setCmpUri(String cmpUri) {
        this.cmpUri = cmpUri;
    }

    public int getImgRestId() {
        return imgRestId;
    }

    public void setImgRestId(int imgRestId) {
        this.imgRestId = imgRestId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Object getShareExtend() {
        return shareExtend;
    }

    public void setShareExtend(Object shareExtend) {
        this.shareExtend = shareExtend;
    }
}
