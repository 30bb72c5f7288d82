package com.nd.android.weiboui.bean;

import java.io.Serializable;

/** The current user's favourite of a microblog: its favourite id (0: none) and how many keep it. */
public class FavoriteInfo implements Serializable {
    private long favId;
    private boolean isFavorite;
    private long count;

    /** A favourite exists when it has an id. */
    public static boolean isFavorite(FavoriteInfo info) {
        return info != null && info.favId != 0;
    }

    public long getFavId() { return favId; }
    public void setFavId(long favId) { this.favId = favId; }
    public boolean isFavorite() { return isFavorite; }
    public void setIsFavorite(boolean isFavorite) { this.isFavorite = isFavorite; }
    public long getCount() { return count; }
    public void setCount(long count) { this.count = count; }
}
