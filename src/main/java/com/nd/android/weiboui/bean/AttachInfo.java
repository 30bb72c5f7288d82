/*
 * Describes one attachment of a microblog post (image, audio or video) as a Jackson-mapped bean
 * with short JSON keys, plus the display state used when a post carries secret content. The URL
 * getters turn a stored resource id (uri, or videoThumbUri for video covers) into a download URL
 * through WbCsUtils.getDownloadUrl at a fixed ImageSize. WeiboUtil.appendExtInfoAfterImageUrl then
 * applies an optional webp flag to that URL. The static factories build attachment lists from a
 * MicroblogInfoExt's comma-separated image string or its audio and video ids. They set
 * needSecretCover on an entry when isFakeImage, isAudioHidden or isVideoHidden says so, and each
 * of those checks resolves the post's cipher through getMicroBlogCipher.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.utils.common.JacksonUtil;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.utils.common.WbCsUtils.ImageSize;
import com.nd.android.weiboui.utils.weibo.SecretEncryptUtil;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 微博附加内容：语音、视频、图片
 */
public class AttachInfo  extends MicroblogBaseType {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Values held in type (JSON key "tp"); TYPE_ADD is -1, below the 0 to 3 media codes.
	 */
	public static final int TYPE_ADD = -1;
	
	public static final int TYPE_IMAGE = 0;
	public static final int TYPE_AUDIO = 1;
	public static final int TYPE_VIDEO = 2;
    public static final int TYPE_VOTE = 3;

	/**
	 * 格式，如 jpg png
	 */
	@JsonProperty("ie")
	public String imageExt;
	/**
	 * 对象ID
	 */
	@JsonProperty
    private String uri;
	@JsonProperty("sz")
	public long size;
	@JsonProperty("ht")
	public int height;
	@JsonProperty("wt")
	public int width;
	@JsonProperty("tp")
	public int type;

	@JsonProperty("du")
	public int duration;
	@JsonProperty("vtu")
	public String videoThumbUri;
	
	/**音频或视频资源的本地存储地址 */
	@JsonProperty("avls")
	private String mAudioOrVideoLocalStorageUri;
	//是否解锁（是否对创建者可见）
	@JsonProperty("unlock")
    private boolean unlock = true;
	//是否可见
	@JsonProperty("secretVisible")
	private boolean secretVisible;
    //是否显示锁住
	@JsonProperty("needSecretCover")
	private boolean needSecretCover;
	//可见范围
	@JsonProperty("microblogVisibility")
	private MicroblogVisibility microblogVisibility;

	//在列表中的位置，主要是在图片预览位置信息做处理
    private int index;
    private boolean isDeblocked;
	
	public AttachInfo(){
		
	}
	public AttachInfo(int type) {
		this.type = type;
		// Boolean.FALSE unboxes to false, so the print never runs; the block only keeps a
		// compile-time reference to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public AttachInfo(int type, String resourceId) {
		this.type = type;
		uri = resourceId;
	}
	public AttachInfo(int type, String resourceId, int duration) {
		this.type = type;
		uri = resourceId;
		this.duration = duration;
	}
	
	public AttachInfo(int type, String resourceId, String imageExt) {
		this.type = type;
		uri = resourceId;
		this.imageExt = imageExt;
	}

    @JsonIgnore
	public String getVideoImageOriginal(){
		// Defaults isWebpExt to true; every no-argument URL getter below follows the same pattern.
		return getVideoImageOriginal (true);
	}

	@JsonIgnore
	public String getVideoImageOriginal(boolean isWebpExt) {
        // Works from videoThumbUri rather than uri, requesting SIZE_320 before the webp-flag step.
        return WeiboUtil.appendExtInfoAfterImageUrl(
                WbCsUtils.getDownloadUrl(
                        videoThumbUri,
                        ImageSize.SIZE_320),
                isWebpExt);
	}

    @JsonIgnore
    public String getVideoImageThumbUrl(){
        return getVideoImageThumbUrl(true);
    }

	@JsonIgnore
	public String getVideoImageThumbUrl(boolean isWebpExt) {
        return WeiboUtil.appendExtInfoAfterImageUrl(
                WbCsUtils.getDownloadUrl(
                        videoThumbUri,
                        ImageSize.SIZE_320),
                isWebpExt);
	}

    @JsonIgnore
    public String getImageThumbUrl(){
        return getImageThumbUrl(true);
    }

	@JsonIgnore
	public String getImageThumbUrl(boolean isWebpExt) {
        return WeiboUtil.appendExtInfoAfterImageUrl(
                WbCsUtils.getDownloadUrl(
                        uri,
                        ImageSize.SIZE_320),
                isWebpExt);
	}

    @JsonIgnore
    public String getImageThumbUrlWithJpg() {
        return getImageThumbUrlWithJpg(true);
    }

	@JsonIgnore
	public String getImageThumbUrlWithJpg(boolean isWebpExt) {
        // Returns exactly what getImageThumbUrl gives for the same flag.
        return getImageThumbUrl(isWebpExt);
	}

    @JsonIgnore
	public String getImageOriginal() {
        return getImageOriginal(true);
    }

    @JsonIgnore
	public String getImageOriginal(boolean isWebpExt) {
        // The match is case-insensitive and has no dot, so "GIF" takes the size-less download URL,
        // while null or any other extension, e.g. "png", gets the SIZE_960 URL.
        if (imageExt != null && imageExt.equalsIgnoreCase("gif")) {
            return WeiboUtil.appendExtInfoAfterImageUrl(
                    WbCsUtils.getDownloadUrl(uri),
                    isWebpExt);
        }
		return WeiboUtil.appendExtInfoAfterImageUrl(
				WbCsUtils.getDownloadUrl(
						uri,
						ImageSize.SIZE_960),
				isWebpExt);
	}
	
	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getUri() {
		return uri;
	}
	
	@JsonIgnore
	public String getAudioOrVideoLocalStorageUri() {
		return mAudioOrVideoLocalStorageUri;
	}

	@JsonIgnore
	public void setAudioOrVideoLocalStorageUri(String audioOrVideoLocalStorageUri) {
		this.mAudioOrVideoLocalStorageUri = audioOrVideoLocalStorageUri;
	}

    public boolean isUnlock() {
        return unlock;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }

	public boolean isSecretVisible() {
		return secretVisible;
	}

	public void setSecretVisible(boolean secretVisible) {
		this.secretVisible = secretVisible;
	}

	public boolean isNeedSecretCover() {
		return needSecretCover;
	}

	public void setNeedSecretCover(boolean needSecretCover) {
		this.needSecretCover = needSecretCover;
	}
    
    
    public MicroblogVisibility getMicroblogVisibility() {
        return microblogVisibility;
    }
    
    public void setMicroblogVisibility(MicroblogVisibility microblogVisibility) {
        this.microblogVisibility = microblogVisibility;
    }
    public int getIndex() {
        return index;
    }
    public void setIndex(int index) {
        this.index = index;
    }
    public boolean isDeblocked() {
        return isDeblocked;
    }
    public void setDeblocked(boolean deblocked) {
        this.isDeblocked = deblocked;
    }
    @Override
    public String toString() {
        // Reports only needSecretCover; no other field appears in the string.
        return "needSecretCover值为：" + needSecretCover;
    }
	
	/** 
	 * 生成微博的图片附加信息列表
	 *
	 */
	public static List<AttachInfo> generateAttchInfoList(MicroblogInfoExt microBlogInfo) {
		List<AttachInfo> attachList = new ArrayList<AttachInfo>();
		// Null or empty image string returns null, not the empty list just built, so callers must
		// null-check; microBlogInfo itself must be non-null.
		if (StringUtils.isEmpty(microBlogInfo.getImage())) {
			return null;
		}
		//图片
		String[] date = microBlogInfo.getImage().split(",");
		for (int i = 0; i < date.length; i++) {
			String image = date[i];
	        AttachInfo ai = new AttachInfo();
	        ai.setUri(image);
			// Each image starts not secret-visible; only needSecretCover varies per image.
			ai.setSecretVisible(false);
			// The cipher is resolved again for every image in the loop.
			if (isFakeImage(microBlogInfo,image)) {
                ai.setNeedSecretCover(true);
			}
	        attachList.add(ai);
		}

		return attachList;
		
	}
	/**
	 * 生成微博的音频视频附加信息列表
	 */
	public static List<AttachInfo> generateAVattchInfoList(MicroblogInfoExt microBlogInfo) {
		// Unlike the image factory this never returns null: no ids give an empty list, and audio,
		// when set, comes before video, so the size is 0 to 2.
		List<AttachInfo> attachList = new ArrayList<AttachInfo>();
		
		String audioId = microBlogInfo.getAudioId();
		String videoId = microBlogInfo.getVideoId();


        //音频
		if (!StringUtils.isEmpty(audioId)) {
	        AttachInfo audioAttach = new AttachInfo();
	        audioAttach.setSecretVisible(false);
	        audioAttach.setUri(audioId);
	        if (isAudioHidden(microBlogInfo)) {
	        	audioAttach.setNeedSecretCover(true);
			}
	        attachList.add(audioAttach);
		}
		//视频
		if (!StringUtils.isEmpty(videoId)) {
	        AttachInfo videoAttach = new AttachInfo();
	        videoAttach.setSecretVisible(false);
	        videoAttach.setUri(videoId);
	        if (isVideoHidden(microBlogInfo)) {
	        	videoAttach.setNeedSecretCover(true);
			}
	        attachList.add(videoAttach);
		}
		return attachList;
	}
	

    /** 
     * 获取微博中加密内容（自定义封装的类）
     */
   public static MicroBlogCipher getMicroBlogCipher(MicroblogInfoExt microBlog){
    	// Stays null when microBlog is null or its cipher string is empty.
    	MicroBlogCipher micro_blog_cipher = null;
    	
    	if (null != microBlog) {
    		String microBlogCipher = microBlog.getMicroBlogCipher();
			if (!utils.StringUtils.isEmpty(microBlogCipher)) {
		        // Uses the decrypted cipher the post already returns; only if that is null does it
		        // decrypt through SecretEncryptUtil and parse the JSON with Jackson.
		        micro_blog_cipher = microBlog.getDecriptedCipher();		        			
		        if (micro_blog_cipher == null) {
		        	Logger.i("getMicroBlogCipher", "密文数据为空");
		            micro_blog_cipher = JacksonUtil.readValue(SecretEncryptUtil.getDecryptContent(microBlog), MicroBlogCipher.class);
		        }
			}
		}
	
		return micro_blog_cipher;
	}
   
   	/**
   	 * 判断音频附加信息是否需要加锁
   	 */
	public static boolean isAudioHidden (MicroblogInfoExt microBlog){
		// microBlog must be non-null, since getCategory is called on it directly after this line.
		MicroBlogCipher micro_blog_cipher = getMicroBlogCipher(microBlog);
		
		// Category "text" without "audio" plus a cipher audio id "x" gives true; a null category,
		// or one containing "audio", gives false whatever the cipher holds.
		if (microBlog.getCategory() != null
			&& !microBlog.getCategory().contains("audio")) {

			if (micro_blog_cipher != null
				&& !utils.StringUtils.isEmpty(micro_blog_cipher.getAudioId())) {
				return true;
			}
		}
		return false;	
	}
	
	/**
	 * 判断视频附加信息是否需要加锁
	 */
	public static boolean isVideoHidden (MicroblogInfoExt microBlog){
		MicroBlogCipher micro_blog_cipher = getMicroBlogCipher(microBlog);
		
		// Same rule as isAudioHidden, with "video" in the category and the cipher's vcr id.
		if (microBlog.getCategory() != null
			&& !microBlog.getCategory().contains("video")) {

			if (micro_blog_cipher != null
				&& !utils.StringUtils.isEmpty(micro_blog_cipher.getVcrId())) {
				return true;
			}
		}
		return false;	
	}
	
	/**
	 * 是否是假的图片
	 */
	public static boolean isFakeImage(MicroblogInfoExt microBlog,String dentryid) {
		boolean isFake = false;
		String microBlogCipher = microBlog.getMicroBlogCipher();
		// A null cipher string leaves false; an empty one also ends false, because
		// getMicroBlogCipher then returns null.
		if (microBlogCipher != null) {
			MicroBlogCipher micro_blog_cipher = getMicroBlogCipher(microBlog);

			if (micro_blog_cipher != null
				&& micro_blog_cipher.getImageList() != null) {	
				// Exact match against each comma piece: with list "a,b", id "c" is fake and
				// covered, id "a" is not, and " b" with a space would not match "b".
				List<String> truelist = Arrays.asList(micro_blog_cipher.getImageList().split(","));
				isFake = !(truelist.contains(dentryid));
			}
		}
		return isFake;
	}
}
