/*
 * Maps one microblog image both to the ORMLite table weibo_image and to JSON with short keys. Only
 * id, width, height, size and extension are table columns; the three server paths and the
 * full-data flag are carried only in JSON. The URL getters return a stored path when it is
 * non-empty. Otherwise they build a download URL from mId through WbCsUtils.getDownloadUrl at a
 * size that fits the role: 960, or full size for gif, for the original, 480 for the middle image
 * and 160 for the thumbnail.
 */
package com.nd.android.weiboui.bean;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.utils.common.WbCsUtils.ImageSize;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 微博图片类
 *
 */
@DatabaseTable(tableName = MicroblogImage.TABLE_NAME)
public class MicroblogImage extends MicroblogBaseType implements Serializable {

	private static final long serialVersionUID = 1L;

    public static final String TABLE_NAME = "weibo_image";
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
	
	/**
	 * Primary key of the table and the source of every fallback URL, so it must be set before a
	 * getter runs with an empty stored path.
	 */
	@DatabaseField(id=true, columnName = "id")
	@JsonProperty("id")
	private String mId;
	// 原图片的宽度（对新上传的新图片而言）
	@DatabaseField(columnName = "imageWidth")
	@JsonProperty("wt")
	private int mImageWidth;
	// 原图片的高度（对新上传的新图片而言）
	@DatabaseField(columnName = "imageHeight")
	@JsonProperty("ht")
	private int mImageHeight;
	// 原图片的尺寸（对新上传的新图片而言）
	@DatabaseField(columnName = "imageSize")
	@JsonProperty("sz")
	private long mImageSize;
	// 原图片服务器存放路径（对新上传的新图片而言）
	@JsonProperty("ori")
	private String mImageOriginal;
	// 原图片中图的服务器存放路径（对新上传的新图片而言）
	@JsonProperty("mid")
	private String mImageMiddle;
	// 原图片缩略图的服务器存放路径（对新上传的新图片而言）
	@JsonProperty("tb")
	private String mImageThumb;
	// 原图片的格式（对新上传的新图片而言）
	@DatabaseField(columnName = "imageExt")
	@JsonProperty("ext")
	private String mImageExt;
	@JsonProperty("ifd")
	private boolean mIsFullData = false;

	public MicroblogImage() {
		// Boolean.FALSE unboxes to false, so this never prints; it only references Hack at compile
		// time.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JsonIgnore
	public boolean isFullData() {
		return mIsFullData;
	}

	public void setIsFullData(boolean isFullData) {
		mIsFullData = isFullData;
	}
	
	public String getId() {
		return mId;
	}

	public void setId(String id) {
		this.mId = id;
	}

	@JsonIgnore
	public int getImageWidth() {
		return mImageWidth;
	}

	public void setImageWidth(int image_width) {
		this.mImageWidth = image_width;
	}

	@JsonIgnore
	public int getImageHeight() {
		return mImageHeight;
	}

	public void setImageHeight(int image_height) {
		this.mImageHeight = image_height;
	}

	
	@JsonIgnore
	public String getImageOriginal() {
		if (TextUtils.isEmpty(mImageOriginal)) {
			// Here the extension is compared with its dot, case-insensitively: ".GIF" gives the
			// size-less URL, while "gif" without a dot, or null, gives the SIZE_960 one.
			if (getImageExt() != null && getImageExt().equalsIgnoreCase(".gif")) {
				return WbCsUtils.getDownloadUrl(mId);
			}else {
				return WbCsUtils.getDownloadUrl(mId, ImageSize.SIZE_960);
			}
		}
		// A non-empty stored path is returned unchanged, with no size or extension applied.
		return mImageOriginal;
	}

    @JsonIgnore
	public void setImageOriginal(String url) {
		this.mImageOriginal = url;
	}
	
	@JsonIgnore
	public String getImageMiddle() {
		if (TextUtils.isEmpty(mImageMiddle)) {
			return WbCsUtils.getDownloadUrl(mId, ImageSize.SIZE_480);
		}
		return mImageMiddle;
	}

	public void setImageMiddle(String imageMiddle) {
		this.mImageMiddle = imageMiddle;
	}
	public void setImageThumb(String imageThumb) {
		this.mImageThumb = imageThumb;
	}

	@JsonIgnore
	public String getImageThumb() {
		return getImageThumb(true);
	}

	@JsonIgnore
	public String getImageThumb(boolean isWebpExt) {
		// Only the built fallback goes through appendExtInfoAfterImageUrl; a stored thumbnail path
		// is returned as-is and ignores isWebpExt.
		if (TextUtils.isEmpty(mImageThumb)) {
			return WeiboUtil.appendExtInfoAfterImageUrl(
					WbCsUtils.getDownloadUrl(
							mId,
							ImageSize.SIZE_160),
					isWebpExt);
		}
		return mImageThumb;
	}

	@JsonIgnore
	public long getImageSize() {
		return mImageSize;
	}

	public void setImageSize(long image_size) {
		this.mImageSize = image_size;
	}

	@JsonIgnore
	public String getImageExt() {
		return mImageExt;
	}

	public void setImageExt(String image_ext) {
		this.mImageExt = image_ext;
	}
	
}
