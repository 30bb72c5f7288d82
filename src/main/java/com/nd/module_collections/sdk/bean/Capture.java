/*
 * Jackson fills these public fields from JSON, ignoring unknown keys and leaving null fields out
 * when writing. The same fields travel across Parcels, with the constructor reading them in the
 * order writeToParcel writes them.
 */
package com.nd.module_collections.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * The cover picture of a video favourite: its dentry id, md5, type, size and dimensions.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Capture implements Parcelable {
    public String image;
    public String md5;
    public String mime;
    public String alt;
    public int width;
    public int height;
    public long size;

    public Capture() {
    }

    /**
     * The read order must match writeToParcel exactly; adding or reordering a field means changing
     * both, or every later value is read from the wrong place.
     */
    protected Capture(Parcel in) {
        image = in.readString();
        md5 = in.readString();
        mime = in.readString();
        alt = in.readString();
        width = in.readInt();
        height = in.readInt();
        size = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(md5);
        dest.writeString(mime);
        dest.writeString(alt);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by name to rebuild a Capture, for example when Content reads its
     * capture field.
     */
    public static final Creator<Capture> CREATOR = new Creator<Capture>() {
        @Override
        public Capture createFromParcel(Parcel source) {
            return new Capture(source);
        }

        @Override
        public Capture[] newArray(int size) {
            return new Capture[size];
        }
    };
}
