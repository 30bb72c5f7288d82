/*
 * Turns lists of posts into a JSON array for external consumers while caching each post by id in
 * one shared LRU of up to 100 entries. getMicExtBean returns a cached post when its id is known;
 * otherwise it parses the JSON, runs either normal extension or secret prehandling on the result,
 * and caches it. Also merges a display name into a PostParam's addition JSON and reads two fields
 * from a push payload.
 */
package com.nd.android.weiboui.utils.weibo;

import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExtMapId;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.bean.PushDataContentInfo;
import com.nd.android.weiboui.business.SecretUnlockManager;
import com.nd.android.weiboui.business.serviceExt.ObjectExtProxy;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboJsonUtil {
	public WeiboJsonUtil() {

	}

	/**
	 * Static and shared by all callers; each entry counts as 1, so the least recently used post is
	 * evicted after 100.
	 */
	private static LruCache<String, MicroblogInfoExt> sMicLruCache = new LruCache<String, MicroblogInfoExt>(
			100);

	public static String getMicArrayJsonForExternal(
			List<MicroblogInfoExt> list) {
		if (null == list || list.isEmpty()) {
			return "";
		}

		JSONArray jsonArray = new JSONArray();
		// Each item is serialized to a string before being put, so the array holds JSON strings
		// rather than nested objects. An item that fails serialization is left out of the array
		// but is still cached.
		for (MicroblogInfoExt mic : list) {
			MicroblogInfoExtMapId micArrayItem = new MicroblogInfoExtMapId();
			micArrayItem.setMicId(mic.getId());
			micArrayItem.setMicExtData(mic);
			String itemString = "";
			try {
				itemString = ClientResourceUtils
						.turnObjectToJsonParams(micArrayItem);
				if (!TextUtils.isEmpty(itemString)) {
					jsonArray.put(itemString);
				}
			} catch (ResourceException e) {
				e.printStackTrace();
			}
			// LruCache rejects a null key, so each post must have a non-null id.
			sMicLruCache.put(mic.getId(), mic);
		}
		return jsonArray.toString();
	}

	public static String getMicArrayJsonForExternal(
			MicroblogInfoExtList microblogInfoExtList) {
		if (microblogInfoExtList == null) {
			return "";
		}
		return getMicArrayJsonForExternal(microblogInfoExtList.getItems());
	}

	public static void addToCache(MicroblogInfoExt microblogInfoExt) {
		if (null != microblogInfoExt) {
			sMicLruCache.put(microblogInfoExt.getId(), microblogInfoExt);
		}
	}

	public static MicroblogInfoExt getMicExtBean(String micId, String micJson)
			throws ResourceException {
		MicroblogInfoExt micInfoExt = null;
		// An empty id skips the cache and always parses the JSON.
		if (!TextUtils.isEmpty(micId)) {
			micInfoExt = sMicLruCache.get(micId);
		}
		if (micInfoExt == null) {
			micInfoExt = ClientResourceUtils.stringToObj(
					micJson, MicroblogInfoExt.class);
			// A post with no cipher field gets the normal additional data; an encrypted post goes
			// through secret prehandling instead.
			if (micInfoExt.getMicroBlogCipher() == null) { // 非加密博
				ObjectExtProxy.extendMicroblogAdditional(micInfoExt);

            } else {
                SecretUnlockManager.prehandleMicroblogData(micInfoExt);
            }
			
			// Caching here means a later call with the same id returns this same instance without
			// parsing or prehandling again.
			addToCache(micInfoExt);
		}
		return micInfoExt;
	}
	/**
	 * 将显示名称写入发布参数的附加JSON
	 */
	public static void addDisplayNameToAddition(
			PostParam postParam, String strDisplayName) {
	    if (postParam == null || TextUtils.isEmpty(strDisplayName)) {
	        return;
	    }
	    JSONObject jo;
	    try {
	    // An existing addition JSON is kept and extended; if it cannot be parsed, the exception is
	    // caught and the post parameters are left unchanged.
	    if (TextUtils.isEmpty(postParam.getAdditionJson())) {
	        jo = new JSONObject();
	    } else {
	        jo = new JSONObject(postParam.getAdditionJson());
	    }
	         // An existing display_name value is overwritten.
	         jo.put("display_name", strDisplayName);   
	        postParam.setAdditionJson(jo.toString());
	    } catch (JSONException e) {
	        e.printStackTrace();
	    }
	}
	
	/*
     * 解析ＰＵＳＨ通知发布的的数据内容
     */
    public static PushDataContentInfo parsePushDataContent(String strPushDataContent) {
        // The returned object is never null; if a field is missing, parsing stops there, so a
        // payload with "category" but no "user_type" returns with only the category set.
        PushDataContentInfo pushDataContentInfo = new PushDataContentInfo();
        try {
            JSONObject jsonObject = new JSONObject(strPushDataContent);
            pushDataContentInfo.setCategory(jsonObject.getString("category"));
            pushDataContentInfo.setUserType(jsonObject.getString("user_type"));
        } catch (JSONException e) {
            Logger.e(WeiboJsonUtil.class, e.getMessage());
        }
        
        return pushDataContentInfo;
    }
}
