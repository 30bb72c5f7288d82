/*
 * Holds three Android resource ids for one menu entry: a drawable image, a string name and an id
 * used as its type. The resource annotations are lint checks only, so any int is accepted at
 * runtime.
 */
package com.nd.ele.android.live.model;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;

import com.nd.sdp.imapp.fix.Hack;

public class EleLiveMenuItem {
    @DrawableRes  private int imgResId;
    @StringRes private int itemName;
    @IdRes private int type;

    public EleLiveMenuItem(@DrawableRes int imgResId, @StringRes int itemName, @IdRes int type){
        this.imgResId = imgResId;
        this.itemName = itemName;
        this.type = type;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getImgResId() {
        return imgResId;
    }

    /**
     * Returns the string resource id, not the text; resolve it through a Context before display.
     */
    public int getItemName() {
        return itemName;
    }

    public void setImgResId(@DrawableRes int imgResId) {
        this.imgResId = imgResId;
    }

    public void setItemName(@StringRes int itemName) {
        this.itemName = itemName;
    }

    public int getType() {
        return type;
    }

    public void setType(@IdRes int type) {
        this.type = type;
    }
}
