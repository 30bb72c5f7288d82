/*
 * Holds one collected item, read from and written to JSON through Jackson and carried between
 * Android components as a Parcelable. JSON covers the server fields. The JsonIgnore fields
 * (checked flag, progress, state, top margin and tag view switch) stay out of JSON but still
 * travel in the parcel. The parcel constructor must read fields in exactly the order writeToParcel
 * writes them. The two static helpers pick the Content field that holds the item's media id by
 * resolving content_type through ContentType.getTypeByString.
 */
package com.nd.module_collections.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.UUID;

/**
 * Null fields are left out when serializing, and unknown JSON properties are skipped on reading
 * instead of causing a failure.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Favorite implements Parcelable {
	@JsonProperty("fav_id")
	public String fav_id;
	@JsonProperty("title")
	public String title;

	@JsonProperty("content")
	@JsonDeserialize(contentAs = com.nd.module_collections.sdk.bean.Content.class)
	public Content content;
	@JsonProperty("icon")
	public String icon;
	@JsonProperty("tags")
	@JsonDeserialize(contentAs = String.class)
	public List<String> tags;
	@JsonProperty("score")
	public String score;
	@JsonProperty("source")
	public String source;
	@JsonProperty("source_id")
	public String source_id;
	@JsonProperty("source_uid")
	public String source_uid;
	@JsonProperty("catalog_ids")
	public long[] catalog_ids;
	@JsonProperty("create_time")
	public String create_time;
	@JsonProperty("update_time")
	public String update_time;
	/**
	 * Content kind as a name. The helpers below resolve it ignoring case, so a missing or
	 * unrecognized name acts as UNKNOWN.
	 */
	@JsonProperty("content_type")
	public String content_type;
	/**
	 * These fields are not serialized to JSON, but they are still written to and read from the
	 * parcel, so they survive passing between components.
	 */
	@JsonIgnore
	public boolean isChecked = false;
	@JsonIgnore
	public int progress = 0;
	@JsonIgnore
	public int state = 0;
	@JsonIgnore
    private int margintop = 0;
	@JsonIgnore
    private boolean tagview_enable;
	public Favorite() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Reads each value in the same order writeToParcel wrote it. Adding, removing or reordering a
	 * field in one method but not the other shifts every later read. Content is restored with its
	 * own class loader, and each of the two booleans comes back from a single byte, where nonzero
	 * means true.
	 */
	protected Favorite(Parcel in) {
		this.fav_id = in.readString();
		this.title = in.readString();
		this.icon = in.readString();
		this.content = in.readParcelable(Content.class.getClassLoader());
		this.content_type = in.readString();
		this.tags = in.createStringArrayList();
		this.score = in.readString();
		this.source = in.readString();
		this.source_id = in.readString();
		this.source_uid = in.readString();
		this.catalog_ids = in.createLongArray();
		this.create_time = in.readString();
		this.update_time = in.readString();
		this.isChecked = in.readByte() != 0;
		this.progress = in.readInt();
		this.state = in.readInt();
        this.margintop = in.readInt();
        this.tagview_enable = in.readByte() != 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.fav_id);
		dest.writeString(this.title);
		dest.writeString(this.icon);
		dest.writeParcelable(this.content, flags);
		dest.writeString(this.content_type);
		dest.writeStringList(this.tags);
		dest.writeString(this.score);
		dest.writeString(this.source);
		dest.writeString(this.source_id);
		dest.writeString(this.source_uid);
		dest.writeLongArray(this.catalog_ids);
		dest.writeString(this.create_time);
		dest.writeString(this.update_time);
		dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
		dest.writeInt(this.progress);
		dest.writeInt(this.state);
        dest.writeInt(this.margintop);
        dest.writeByte((byte) (tagview_enable ? 1 : 0));
	}

	/**
	 * Creates instances through the protected parcel constructor. createFromParcel and newArray
	 * simply forward to newFromParcel and newFavoriteArray.
	 */
	public static final Creator<Favorite> CREATOR = new Creator<Favorite>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Favorite newFromParcel(Parcel source) {
            return new Favorite(source);
        }

        public Favorite[] newFavoriteArray(int size) {
            return new Favorite[size];
        }

        @Override
        public Favorite createFromParcel(Parcel source) {
            return newFromParcel(source);
        }

        @Override
        public Favorite[] newArray(int size) {
            return newFavoriteArray(size);
        }
    };

    public String getFavId() {
        return fav_id;
    }

    public String getIcon() {
        return icon;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public long[] getCatalog_ids() {
        return catalog_ids;
    }

    public String getScore() {
        return score;
    }

    public String getSource() {
        return source;
    }

    public String getSourceId() {
        return source_id;
    }

    public String getSourceUid() {
        return source_uid;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setCatalog_ids(long[] catalog_ids) {
        this.catalog_ids = catalog_ids;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceId(String sourceId) {
        this.source_id = sourceId;
    }

    public void setSourceUid(String sourceUid) {
        this.source_uid = sourceUid;
    }

    public int getMargintop() {
        return margintop;
    }

    public void setMargintop(int topmargin) {
        this.margintop = topmargin;
    }

    public boolean isTagview_enable() {
        return tagview_enable;
    }

    public void setTagview_enable(boolean enable) {
        this.tagview_enable = enable;
    }

    /**
	 * 获取到收藏对应的图片/音频/文档/视频id
	 * @param obj
	 * 			收藏
	 * @return
	 * 			收藏对应图片/音频/文档/视频id
	 */
	public static UUID getDentryId(Favorite obj) {
		// obj must not be null. Only IMAGE, AUDIO, FILE and VIDEO carry an id. Other kinds, a null
		// content, or an empty matching field give null. A non-empty field must be in UUID text
		// form, otherwise UUID.fromString throws IllegalArgumentException.
		UUID dentryId = null;
		if(obj.content != null) {
			ContentType type = ContentType.getTypeByString(obj.content_type);
			// content_type is matched ignoring case, so "image" also selects the IMAGE branch.
			switch(type) {
			case IMAGE:
			    if(!TextUtils.isEmpty(obj.content.image)) {
			        dentryId = UUID.fromString(obj.content.image);
			    }
				break;
			case AUDIO:
                if(!TextUtils.isEmpty(obj.content.audio)) {
                    dentryId = UUID.fromString(obj.content.audio);
                }
				break;
			case FILE:
                if(!TextUtils.isEmpty(obj.content.file)) {
                    dentryId = UUID.fromString(obj.content.file);
                }
				break;
			case VIDEO:
                if(!TextUtils.isEmpty(obj.content.video)) {
                    dentryId = UUID.fromString(obj.content.video);
                }
				break;
			default:
				break;
			}
		}
		return dentryId;
	}

	/**
	 * 获取到收藏对应的图片/音频/文档/视频id string,不做空判断
	 * @param obj 收藏
	 * @return  收藏对应图片/音频/文档/视频id string
	 */
	public static String getDentryIdString(Favorite obj) {
		// Uses the same type dispatch as getDentryId but returns the raw field unparsed. The
		// result may therefore be null, empty or not a UUID, and callers must check it themselves.
		String dentryId = null;
		if(obj.content != null) {
			ContentType type = ContentType.getTypeByString(obj.content_type);
			switch(type) {
				case IMAGE:
                    dentryId = obj.content.image;
					break;
				case AUDIO:
                    dentryId = obj.content.audio;
					break;
				case FILE:
                    dentryId = obj.content.file;
					break;
				case VIDEO:
                    dentryId = obj.content.video;
					break;
				default:
					break;
			}
		}
		return dentryId;
	}
}
