/*
 * Holds one shared external link: web address, shared text, source, icon id, the user's mood text
 * and a native component address, mapped to JSON keys and database columns of the same names.
 * toJSONObject and getValueByJson turn it into and out of the JSON object stored under the "share"
 * key of a microblog's addition string. The static helpers read that addition directly from a
 * MicroblogInfoExt. getInputContent also writes a default mood text back into the addition when
 * none is present.
 */
package com.nd.android.weiboui.bean;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.app.factory.leadership.R;
import com.nd.smartcan.appfactory.AppFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享外链对象
 */
@DatabaseTable(tableName = "weibo_shared_link_info")
public class SharedLinkInfo extends MicroblogBaseType {

    @JsonProperty("url")
    @DatabaseField(columnName = "url")
    public String webUrl;

    @JsonProperty("content")
    @DatabaseField(columnName = "content")
    public String sharedContent;   //分享内容

    /**
     * Key under which the link object sits inside a microblog's addition JSON; the keys below
     * match the JsonProperty names and column names of the fields.
     */
    public static final String PARAM_SHARE = "share";
    public static final String PARAM_WEB_URL = "url";
    public static final String PARAM_CONTENT = "content";
    public static final String PARAM_CMP_URL = "cmp_url";
    public static final String PARAM_FROM = "from";
    public static final String PARAM_ICON = "icon";
    public static final String PARAM_INPUT_CONTENT = "input_content";


    /**
     * Has no JSON or column annotation here, and neither toJSONObject nor getValueByJson touches
     * it, so only code that sets it directly fills it.
     */
    public String originSharedContent;             //附加信息中的原始content

    @JsonProperty("from")
    @DatabaseField(columnName = "from")
    public String shareFrom;                       //分享来源


    @JsonProperty("icon")
    @DatabaseField(columnName = "icon")
    public String imageDentryId;                   //分享网页截取的图标


    @JsonProperty("input_content")
    @DatabaseField(columnName = "input_content")
    public String inputContent;                    //输入心情


    @JsonProperty("cmp_url")
    @DatabaseField(columnName = "cmp_url")
    public String componentUrl;                    //开放微博详情native部件地址


    /**
     * The mood text comes from the argument, not from the inputContent field. put with a null
     * value removes the key, so null fields are left out of the result. The result is null only if
     * the constructor itself throws.
     */
    public JSONObject toJSONObject(String input_content) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(PARAM_WEB_URL, webUrl);
            jsonObject.put(PARAM_CONTENT, sharedContent);
            jsonObject.put(PARAM_FROM, shareFrom);
            jsonObject.put(PARAM_ICON, imageDentryId);
            jsonObject.put(PARAM_CMP_URL, componentUrl);
            jsonObject.put(PARAM_INPUT_CONTENT, input_content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * optString returns an empty string for a missing key, so after this call absent keys read as
     * "" rather than null. A null argument leaves every field unchanged.
     */
    public void getValueByJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            sharedContent = jsonObject.optString(PARAM_CONTENT);
            webUrl = jsonObject.optString(PARAM_WEB_URL);
            shareFrom = jsonObject.optString(PARAM_FROM);
            imageDentryId = jsonObject.optString(PARAM_ICON);
            inputContent = jsonObject.optString(PARAM_INPUT_CONTENT);
            componentUrl = jsonObject.optString(PARAM_CMP_URL);
        }
    }

    /**
     * 获取input_content字段
     *
     * @param microblogInfoExt 微博信息
     * @return 如果没有该字段,则添加
     */
    public static String getInputContent(MicroblogInfoExt microblogInfoExt) {

        // Stays "" when the addition is not valid JSON, since the JSONException is caught below.
        String inputContent = "";
        try {
            JSONObject addationJsonObject = new JSONObject(microblogInfoExt.getAddition());
            JSONObject shareJsonObject = addationJsonObject.optJSONObject(PARAM_SHARE);
            // When the mood text is missing or empty, a localized default followed by "~" is
            // stored and the microblog's addition is rewritten. Later calls on the same object
            // then find the text and skip this branch.
            if (TextUtils.isEmpty(shareJsonObject.optString(PARAM_INPUT_CONTENT))) {
                shareJsonObject.put(PARAM_INPUT_CONTENT, AppFactory.instance().getApplicationContext().getString(R.string.weibo_just_share_link) + "~");
                microblogInfoExt.setAddition(addationJsonObject.toString());
            }
            inputContent = shareJsonObject.optString(PARAM_INPUT_CONTENT);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return inputContent;
    }

    /**
     * 判断微博内容是否为分享至外链的微博
     *
     * @param microblogInfoExt 微博信息bean
     */
    public static boolean isShareLink(MicroblogInfoExt microblogInfoExt) {
        // Checks the raw addition text for the quoted key instead of parsing it, so the quoted
        // word "share" anywhere in the addition counts.
        return UiBusinessHelper.checkIsNormalState(microblogInfoExt) && !TextUtils.isEmpty(microblogInfoExt.getAddition())
                && microblogInfoExt.getAddition().contains("\"share\"");
    }

    /**
     * 获取Share部分json
     */
    public static JSONObject getShareJsonObject(MicroblogInfoExt microblogInfoExt) throws JSONException {
        // Throws JSONException when the addition is not valid JSON, and returns null when it has
        // no "share" object.
        JSONObject addationJsonObject = new JSONObject(microblogInfoExt.getAddition());
        return addationJsonObject.optJSONObject(PARAM_SHARE);
    }

    /**
     * 判断是否是分享外链
     */
    public static boolean isShareLink(SharedLinkInfo sharedLinkInfo) {
        if (sharedLinkInfo != null) {
            return true;
        } else {
            return false;
        }
    }
}
