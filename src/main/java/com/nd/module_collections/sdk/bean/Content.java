/*
 * Jackson reads and writes this class, ignoring unknown keys and omitting null references on
 * output. The primitive size, width, height, dura, x and y are always written, as 0 when unset.
 * The same fields go through a Parcel in one fixed order shared by the constructor and
 * writeToParcel. The capture travels as a nested Parcelable, and extra_data as a map.
 */
package com.nd.module_collections.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * The content of a favourite: its text, link, or the dentry id of its picture, audio, video or
 * file, with the stored file's name, type, md5, size and dimensions, and the caller's extra data.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Content implements Parcelable {
    public String text;
    public String rich_text;
    public String link;
    /**
     * The JSON key is link_web while the Java field is linkWeb.
     */
    @JsonProperty("link_web")
    public String linkWeb;
    public String image;
    public String audio;
    public String video;
    public String file;
    public String title;
    public String alt;
    public String mime;
    public String md5;
    public long size;
    public int width;
    public int height;
    public int dura;
    public Capture capture;
    public String address;
    public double x;
    public double y;
    public Map extra_data;

    public Content() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added to one method
     * must go at the same position in the other.
     */
    protected Content(Parcel in) {
        text = in.readString();
        rich_text = in.readString();
        link = in.readString();
        linkWeb = in.readString();
        image = in.readString();
        audio = in.readString();
        video = in.readString();
        file = in.readString();
        title = in.readString();
        alt = in.readString();
        mime = in.readString();
        md5 = in.readString();
        size = in.readLong();
        width = in.readInt();
        height = in.readInt();
        dura = in.readInt();
        // The Capture class loader lets the Parcel find Capture.CREATOR to rebuild the nested
        // cover.
        capture = in.readParcelable(Capture.class.getClassLoader());
        address = in.readString();
        x = in.readDouble();
        y = in.readDouble();
        // readHashMap yields a HashMap whatever map type was written, with values resolved through
        // this class's loader.
        extra_data = in.readHashMap(Content.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(rich_text);
        dest.writeString(link);
        dest.writeString(linkWeb);
        dest.writeString(image);
        dest.writeString(audio);
        dest.writeString(video);
        dest.writeString(file);
        dest.writeString(title);
        dest.writeString(alt);
        dest.writeString(mime);
        dest.writeString(md5);
        dest.writeLong(size);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(dura);
        dest.writeParcelable(capture, flags);
        dest.writeString(address);
        dest.writeDouble(x);
        dest.writeDouble(y);
        dest.writeMap(extra_data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Content> CREATOR = new Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel source) {
            return new Content(source);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };
}
