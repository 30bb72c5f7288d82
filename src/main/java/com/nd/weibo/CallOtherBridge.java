/*
 * Saves, removes and looks up favorites for microblogs by firing synchronous AppFactory events at
 * the collection component, and reads the first returned result map. favoriteMicroblog builds the
 * save payload, and dealWithContentImg and its helpers choose either a "dentryid" or a default
 * "local_path" image, depending on whether the post is secret and has video. getFavoriteInfoList
 * queries in batch by source id and maps each returned item back to a microblog id.
 * generateSourceId is shared by save and lookup, so both use the same id format.
 */
package com.nd.weibo;

import android.content.Context;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.FavoriteManager;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CollectUtils;
import utils.StringUtils;

public class CallOtherBridge {
	private static final String PARAM_FAV_ID = "fav_id";
	public final static String TAG = CallOtherBridge.class.getName();

	public CallOtherBridge() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
    
    // ******************** 调用其他模块开始****************************
	@WorkerThread
	public static FavoriteInfo favoriteMicroblog(Context context,MicroblogInfoExt microblogInfo,ViewConfig viewConfig) {
		// A null microblog yields null, which is the same result as a failed save.
		if (microblogInfo == null) {
			return null;
		}
		
		FavoriteInfo favInfo=null;
		
		MapScriptable<String, Object> param = new MapScriptable<String, Object>();
		// 标题:微博作者姓名
		String weiboAuthorName = UserExt.getNickName(microblogInfo.getUid(), false);
		param.put("title", weiboAuthorName);
        // 图标:微博作者头像
		param.put("icon", ContentServiceAvatarManager.getDisplayUri(microblogInfo.getUid(), CsManager.CS_FILE_SIZE.SIZE_80));
		
		// link_title is always sent as an empty string.
		param.put("link_title", "");
        String weiboId=microblogInfo.getId();
		param.put("link", WeiboUtil.appendBizTypeAfterCmp("cmp://com.nd.social.weibo/weiboDetailPage?id="+weiboId
		                , viewConfig.bizContextId));
		//业务侧配置了分享网页地址时才传入网页链接
		String link_web = WeiboComponent.PROPERTY_WEIBO_SHARE_WEBURL;
		// The web link is sent only when a share URL is configured, with the weibo id and business
		// context substituted into it.
		if(!StringUtils.isEmpty(link_web)) {
			link_web = WeiboUtil.replaceParamInWebUrl(link_web, weiboId, viewConfig.bizContextId);
			param.put("link_web", link_web);
		}
		
		//附加信息
		dealWithContentImg(param, microblogInfo);
        // The image fields were already filled by dealWithContentImg on the line above.
        param.put("text", microblogInfo.getContent());
        param.put("content_type", "LINK");
        param.put("source", context.getString(R.string.weibo_module_name));
        // Must match the format used by getFavoriteInfoList, or later lookups will not find this
        // favorite.
        String sourceId=generateSourceId(weiboId);
        param.put("source_id", sourceId);
        param.put("source_uid", microblogInfo.getUid());
        
        param.put("tagview_enable", true);
        //同步方法
        @SuppressWarnings("unchecked")
        MapScriptable<String, Object>[] array = 
			AppFactory.instance().triggerEventSync(context, "collection_save_event_sync", param);
        // Only the first element of the event's results is read, and a null or empty array leaves
        // favInfo null.
        if(array != null && array.length > 0) {
			MapScriptable<String, Object> result = array[0];
			boolean ok=(Boolean)result.get("result");
			if (ok) {
				favInfo=new FavoriteInfo();
				favInfo.setFavId((Long) result.get("fav_id"));
				// The count is set to 1 locally rather than read from the response.
				favInfo.setCount(1L);
				// The favorite flag is derived from the fav id that was just set.
				favInfo.setIsFavorite(FavoriteInfo.isFavorite(favInfo));
			}
		}
        
		return favInfo;
	}
	
	/**
	 * 设置收藏参数中的图片数据（含隐私和视频的情况）
	 */
	private static void dealWithContentImg(MapScriptable<String, Object> param, MicroblogInfoExt microblogInfo) {
	    // Text-only posts, with no audio, video, images or vote, get no image field at all.
	    if (TextUtils.isEmpty(microblogInfo.getAudioId()) 
	            && TextUtils.isEmpty(microblogInfo.getVideoId())
	            && (microblogInfo.getMicroblogImages() == null || microblogInfo.getMicroblogImages().size() == 0)
	            && TextUtils.isEmpty(microblogInfo.getVoteId())) {
            return;
        }
	    // A non-empty cipher marks the post as secret.
	    boolean isSecretMicroblog = !StringUtils.isEmpty(microblogInfo.getMicroBlogCipher());
	    // For public posts the video thumbnail or first image id is used, otherwise a bundled
	    // default icon path, and the secret branches below are skipped.
	    if (!isSecretMicroblog) {
	        String dentryId = getMultiMediaImgDentryId(microblogInfo);
            if (!TextUtils.isEmpty(dentryId)) {
                param.put("dentryid", dentryId);
            } else {
                //作为默认图片提供
                String localPath=CollectUtils.getDefaultIconPath(R.drawable.weibo_social_system_icon_group);
                if(!TextUtils.isEmpty(localPath)) {
                    param.put("local_path", localPath);
                }
            }
	        return;
	    }

	    // For a secret post with video, a hidden video takes the same route as a secret image
	    // post.
	    if (hasVideo(microblogInfo)) {
	        if (AttachInfo.isVideoHidden(microblogInfo)) {
	            handleSecretIamgeDetryid(param, microblogInfo);
	        } else {
                // Replaces the image list on the caller's object with the decrypted cipher's list
                // before the lookup, so the passed microblog is changed.
                microblogInfo.setImage(microblogInfo.getDecriptedCipher().getImageList());
                String dentryId = getMultiMediaImgDentryId(microblogInfo);
                // Unlike the other branches, there is no default-icon fallback here, and nothing
                // is put if no id is found.
                if (!TextUtils.isEmpty(dentryId)) {
                    param.put("dentryid", dentryId);
                }  
            }
            return;
	    }
	    
	    // Secret posts without video, such as those with only images, audio or a vote, end up
	    // here.
	    handleSecretIamgeDetryid(param, microblogInfo);
        return;
	}
	
	/**
	 * 处理隐私有图情况
	 */
	private static void handleSecretIamgeDetryid(MapScriptable<String, Object> param, MicroblogInfoExt microblogInfo) {
        // Only null triggers the default icon; an empty string is passed through as the dentryid.
        String dentryId = FavoriteManager.getInstance().getFavoriteImageUrl(microblogInfo);
        if (dentryId != null) {
            param.put("dentryid", dentryId);
        } else {
            String localPath=CollectUtils.getDefaultIconPath(R.drawable.weibo_social_system_icon_group);
            if(!TextUtils.isEmpty(localPath)) {
                param.put("local_path", localPath);
            }
        }
	}
	
	/**
	 * Video presence is judged only by a non-empty video id.
	 */
	private static boolean hasVideo(MicroblogInfoExt microblogInfo) {
        return !StringUtils.isEmpty(microblogInfo.getVideoId());
    }
	
	/**
	 * 优先获取视频缩略图，没有再获取第一个图片dentryid
	 * @param microblog 微博数据
	 */
	private static String getMultiMediaImgDentryId(MicroblogInfoExt microblog) {
	    // A null microblog returns null.
	    if(microblog != null) {
	        String videoId = microblog.getVideoId();
            if (!TextUtils.isEmpty(videoId)) {
	            JSONObject addition = null;
	            // The addition is JSON text; a parse failure is printed and falls through to the
	            // image list.
	            if (microblog.getAddition() != null) {
	                try {
                        addition = new JSONObject(microblog.getAddition());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }  
	            }
	            // Reads addition.video.image.imageid. If "imageid" is missing, optString returns
	            // "", so "" is returned and the image list is not checked.
	            if (addition != null && addition.has("video")) {
	                JSONObject video = addition.optJSONObject("video");
	                if (video != null) {
	                    JSONObject image = video.optJSONObject("image");
	                    if(image != null) {
	                        return image.optString("imageid");
	                    }
	                }
	            }
	            
	        }
	        // Returns the first image with a non-empty id, or null if there is none.
	        if (microblog.getMicroblogImages() != null) {
	            Iterator<MicroblogImage> iterator = microblog.getMicroblogImages().iterator();
	            MicroblogImage image = null;
	            while (iterator.hasNext()) {
                    image = iterator.next();
                    if (!TextUtils.isEmpty(image.getId())) {
                        return image.getId();
                    }
                }
	        }  
	    }
	    
	    return null;
	}
	

	/**
	 * Sends the fav id to the delete event and returns that event's first result flag; with no
	 * results it returns false.
	 */
	public static boolean cancelFavoriteMicroblog(Context context,long favId) {
		boolean result = false;
		
		MapScriptable<String, Object> param = new MapScriptable<String, Object>();
        param.put(PARAM_FAV_ID, favId);
		MapScriptable<String, Object>[] array = 
			AppFactory.instance().triggerEventSync(context, "collection_delete_event", param);
		if(array != null && array.length > 0) {
			MapScriptable<String, Object> fmResult = array[0];
			result = (Boolean)fmResult.get("result");
		}		
		return result;
	}
	
	// ******************** 调用其他模块结束****************************
	
	
    public static FavoriteInfo getFavoriteInfo(String microblogId) {
        // A single-id wrapper over the batch query; it returns null when nothing comes back for
        // that id.
        FavoriteInfo favInfo=null;
		List<String> microblogIdList=new ArrayList<String>();
		microblogIdList.add(microblogId);
		HashMap<String, FavoriteInfo> map=getFavoriteInfoList(microblogIdList);
		if (map != null && !map.isEmpty()) {
			favInfo=map.get(microblogId);
		}
        
        return favInfo;
    }
    
    public static HashMap<String, FavoriteInfo> getFavoriteInfoList(List<String> microblogIdList) {
		HashMap<String, FavoriteInfo> favInfoMap = null;
    	
		// A null or empty list returns null, not an empty map.
		if (microblogIdList == null || microblogIdList.isEmpty()) {
			return favInfoMap;
		}
		
    	MapScriptable<String, Object> param = new MapScriptable<String, Object>();
    	// Reverse map from source id to microblog id, used to key the results; duplicate ids
    	// collapse into one entry.
    	HashMap<String, String> queryMap=new HashMap<String, String>();
    	int size=microblogIdList.size();
		ArrayList<String> sourceIds = new ArrayList<String>(size);
        for (int i = 0; i < size; i++) {
        	String microblogId=microblogIdList.get(i);
        	String sourceId=generateSourceId(microblogId);
        	sourceIds.add(sourceId);
        	queryMap.put(sourceId, microblogId);
        }
        
        param.put("source_ids", sourceIds);
        
		// Uses the application context from AppFactory, since no context is passed in.
		Context context = AppFactory.instance().getApplicationContext();
        @SuppressWarnings("unchecked")
        MapScriptable<String, Object>[] array = 
			AppFactory.instance().triggerEventSync(context, "collection_batch_get_event", param);
        if(array != null && array.length > 0) {
			MapScriptable<String, Object> result = array[0];
			// The items are read as a JSONArray of per-source favorite records.
			JSONArray items = (JSONArray) result.get("items");
            if (items != null && items.length() > 0) {
            	// The map is created only when items exist, so an empty response still returns
            	// null.
            	favInfoMap=new HashMap<String, FavoriteInfo>();
            	JSONObject temp = null;
            	size=items.length();
				for (int i = 0; i < size; i++) {
					temp = items.optJSONObject(i);
					if(temp != null) {
						FavoriteInfo favInfo=new FavoriteInfo();
						// A missing fav_id or count reads as 0 via optLong.
						favInfo.setFavId(temp.optLong("fav_id"));
						favInfo.setIsFavorite(FavoriteInfo.isFavorite(favInfo));
						favInfo.setCount(temp.optLong("count"));
						String sourceId=temp.optString("source_id");
						
						// Items whose source id is missing or was not in the query are logged and
						// skipped.
						if (!TextUtils.isEmpty(sourceId)) {
							String microblogId=queryMap.get(sourceId);
							if (!TextUtils.isEmpty(microblogId)) {
								favInfoMap.put(microblogId, favInfo);
							} else {
								WeiboLogTool.d("getFavoriteInfoList", "get microblogId isEmpty");
							}
						} else {
							WeiboLogTool.d("getFavoriteInfoList", "get sourceId isEmpty");
						}
					}
				}
            }
        }
		
		return favInfoMap;
    }
    
    /**
     * Prefixes the package name with no separator; for example, "123" becomes
     * "com.nd.social.weibo123".
     */
    private static String generateSourceId(String microblogId) {
    	String packageName="com.nd.social.weibo";
    	
    	return packageName+microblogId;
    }

}
