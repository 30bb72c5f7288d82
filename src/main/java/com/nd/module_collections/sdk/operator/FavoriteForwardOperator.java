/*
 * Turns a saved favorite into a forwarding payload and fires it as an app event through
 * AppFactory. forward validates the favorite, then sends VIDEO and RICHTEXT items as a JSON
 * message string under EVENT_IMS_MESSAGE_FORWARD, and every other type as a flat key/value map
 * under EVENT_COLLECTIONS_FORWARD. Both builders first ask LocalFileUtil for a local file and
 * swallow IOException, so a lookup failure only drops local_path. The JSON builder dispatches on
 * content_type to one format method per type, and each writes content, content_type and source
 * into one shared message object through fillJsonObject. The class keeps no state.
 */
package com.nd.module_collections.sdk.operator;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.operator.abs.AbstractFavoriteOperator;
import com.nd.module_collections.sdk.util.LocalFileUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏内容转发操作工具
 *
 */
public class FavoriteForwardOperator extends AbstractFavoriteOperator
{

    /**
     * Event name for the flat-map path taken by forwardFavorite, which covers every type except
     * VIDEO and RICHTEXT.
     */
    public static final String EVENT_COLLECTIONS_FORWARD = "forward_from_other_module";

    /**
     * 此处应该使用这个事件来将内容作为消息转发出去；
     */
    public static final String EVENT_IMS_MESSAGE_FORWARD = "event_ims_message_forward";

    /**
     * Log tag for warnings about file lookup, JSON filling and event dispatch.
     */
    private static final String TAG = "FavoriteForwardOperator";

    /**
     * content_type written for RICHTEXT favorites, so the message says RICH rather than the stored
     * RICHTEXT.
     */
    private static final String IM_MSG_CONTENT_TYPE_RICH = "RICH";

    /**
     * Private so the class is never instantiated; every other member is static.
     */
    private FavoriteForwardOperator(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Dispatches on favorite.content_type with case-sensitive equals, so "image" matches no
     * branch. A null favorite, a null type or an unknown type all return an empty JSONObject; no
     * branch returns null. The format methods dereference favorite.content unguarded, so a
     * recognised type needs non-null content.
     */
    private static JSONObject buildEventImsPackageJson(Favorite favorite, File file){
        JSONObject messageJson = new JSONObject();

        if(favorite != null){
            if("TEXT".equals(favorite.content_type)) {
                formatTextForwardingInfo(messageJson, favorite);
            } else if("RICHTEXT".equals(favorite.content_type)) {
                formatRichTextForwardingInfo(messageJson, favorite);
            } else if("LINK".equals(favorite.content_type)) {
                formatLinkForwardingInfo(messageJson, favorite, file);
            } else if("IMAGE".equals(favorite.content_type)) {
                formatImageForwardingInfo(messageJson, favorite, file);
            } else if("AUDIO".equals(favorite.content_type)) {
                formatAudioForwardingInfo(messageJson, favorite, file);
            } else if("FILE".equals(favorite.content_type)) {
                formatFileForwardingInfo(messageJson, favorite, file);
            } else if("VIDEO".equals(favorite.content_type)) {
                formatVideoForwardingInfo(messageJson, favorite, file);
            }
        }
        // Callers receive the object filled in place by whichever format method ran.
        return messageJson;
    }

    /**
     * Returns the single message object unwrapped; buildForwardingInfoInJson wraps the same object
     * in an array before sending.
     */
    public static JSONObject buildForwardInfoInJson(Context context, Favorite favorite) throws IllegalArgumentException{
        File file = null;
        try{
            // An IOException leaves file null, so the format methods skip every file-based
            // local_path field.
            file = LocalFileUtil.getPath(context, favorite);
        } catch (IOException e){
            Log.w(TAG, "buildForwardingInfoInJson IOException", e);
        }
        return buildEventImsPackageJson(favorite, file);
    }

    /**
     * 构建转发内容；
     *  @param context
     * @param favorite
     */
    public static HashMap<String, Object> buildForwardingInfo(Context context, Favorite favorite) {
        // Precondition: favorite, favorite.content and content_type must be non-null, since they
        // are dereferenced without checks below; forward guards all three before calling here.
        HashMap<String, Object> sendInfoMap = new HashMap<String, Object>(); //向IM发送数据的Map集合
        File file = null;
        try{
            file = LocalFileUtil.getPath(context, favorite);
        } catch (IOException e){
            Log.w(TAG, "buildForwardingInfo IOException", e);
        }
        // Computed before the map is filled and stored under "dentryId" further down.
        String dentryIdString = Favorite.getDentryIdString(favorite);

        sendInfoMap.put("content_type", favorite.content_type);
        // HashMap accepts null values, so absent fields are still present as keys mapped to null,
        // unlike the JSON path.
        sendInfoMap.put("text", favorite.content.text);
        sendInfoMap.put("md5", favorite.content.md5);
        sendInfoMap.put("size", favorite.content.size);
        // Case-insensitive, so "image" and "IMAGE" both take the filename from alt; every other
        // type uses title.
        if (favorite.content_type.equalsIgnoreCase("IMAGE"))
        {
            sendInfoMap.put("filename", favorite.content.alt);
        }
        else
        {
            sendInfoMap.put("filename", favorite.content.title);
        }
        sendInfoMap.put("width", favorite.content.width);
        sendInfoMap.put("height", favorite.content.height);
        sendInfoMap.put("dura", favorite.content.dura);
        sendInfoMap.put("dentryId", dentryIdString);
        sendInfoMap.put("mime", favorite.content.mime);

        // local_path is added only when the resolved file is really on disk; otherwise the key is
        // absent.
        if ((file != null) && file.exists())
        {
            sendInfoMap.put("local_path", file.getAbsolutePath());
        }

        // LINK favorites get extra link fields on top of the common ones already put.
        if(favorite.content_type.equalsIgnoreCase("LINK"))
        {
            // Overwrites the stored type, normalising case, so a favorite typed "link" is sent as
            // "LINK".
            sendInfoMap.put("content_type", "LINK");

            // 加入link，lnik_web，title，image等字段
            sendInfoMap.put("link", favorite.content.link);
            if(!TextUtils.isEmpty(favorite.content.linkWeb))
            {
                sendInfoMap.put("link_web", favorite.content.linkWeb);
            }
            if (!TextUtils.isEmpty(favorite.content.title))
            {
                sendInfoMap.put("title", favorite.content.title);
            }

            // The img_* keys describe the link's preview image, so they are added only when an
            // image reference exists.
            if(!TextUtils.isEmpty(favorite.content.image)) // 有连接图片的时候，
            {
                sendInfoMap.put("img_dentryid", favorite.content.image);
                if (!TextUtils.isEmpty(favorite.content.md5))
                {
                    // The preview image reuses the favorite's own md5; no separate image checksum
                    // is kept.
                    sendInfoMap.put("img_md5", favorite.content.md5);
                }

                // Width, height and size go through parseString from the superclass here, whereas
                // the common keys above hold the raw values.
                sendInfoMap.put("img_width", parseString(favorite.content.width));
                sendInfoMap.put("img_height", parseString(favorite.content.height));
                sendInfoMap.put("img_size", parseString(favorite.content.size));
            }

            if (!TextUtils.isEmpty(favorite.content.text))
            {
                sendInfoMap.put("summary", favorite.content.text);
            }
            if(!TextUtils.isEmpty(favorite.source))
            {
                sendInfoMap.put("from", favorite.source);
            }

        }
        return sendInfoMap;
    }

    /**
     * 构建转发内容；
     * @param context
     * @param favorite
     */
    public static HashMap<String, Object> buildForwardingInfoInJson(Context context, Favorite favorite)
        throws IllegalArgumentException{
        // Same file lookup as buildForwardInfoInJson; failure only removes local_path fields from
        // the message.
        File file = null;
        try {
            file = LocalFileUtil.getPath(context, favorite);
        } catch (IOException e) {
            Log.w(TAG, "buildForwardingInfoInJson IOException", e);
        }
        // Never null, because buildEventImsPackageJson always returns a new object.
        JSONObject messageJson = buildEventImsPackageJson(favorite, file);


        if (messageJson != null)
        {
            // Logs the whole message body at info level.
            Log.i("Morgan", "构造转发消息体：" + messageJson.toString());
        }
        // The receiver expects an array of messages, so one favorite becomes a one-element array,
        // e.g. {"message":"[{\"content\":{...},\"content_type\":\"VIDEO\",\"source\":...}]"}.
        JSONArray msgJson = new JSONArray();
        msgJson.put(messageJson);

        HashMap<String,Object> map = new HashMap<String,Object>();
        // Stored as a string, not a JSONArray, so the event map carries plain text.
        map.put("message", msgJson.toString());
        return map;
    }

    /************************************************static method************************************************/
    private static void fillJsonObject(JSONObject jsonObject, String key, Object value){
        // JSONObject.put with a null value removes the key instead of storing it, so null fields
        // simply do not appear in the message.
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            // A JSONException, such as a null key or a NaN or infinite number, is logged and the
            // field is dropped, so building never aborts on one bad field.
            Log.w(TAG, "Fill a new JsonObject error:" + e.getMessage());
        }
    }

    private static void formatAudioForwardingInfo(JSONObject messageJson, Favorite favorite,
                                                  File file){
        // Missing fields are tolerated and forwarded as they are
        if(TextUtils.isEmpty(favorite.content.mime)){
        }
        if(TextUtils.isEmpty(favorite.content.md5) && (file == null)){
        }
        if(favorite.content.dura <= 0){
        }
        if(favorite.content.size <= 0){
        }
        // audio-object
        JSONObject audioJson = new JSONObject();
        // md5 sits inside a nested "audio" object next to the optional local_path.
        fillJsonObject(audioJson, "md5", favorite.content.md5);
        if(file != null && file.exists()){
            fillJsonObject(audioJson, "local_path", file.getAbsolutePath());
        }

        // content-object
        JSONObject imsAudioJson = new JSONObject();
        fillJsonObject(imsAudioJson, "mime", favorite.content.mime);
        fillJsonObject(imsAudioJson, "name", favorite.content.title);
        fillJsonObject(imsAudioJson, "audio", audioJson);
        // Duration and size go through parseString before being stored, as do the numeric fields
        // in the other format methods.
        fillJsonObject(imsAudioJson, "dura", parseString(favorite.content.dura));
        fillJsonObject(imsAudioJson, "size",
            parseString(favorite.content.size));

        fillJsonObject(messageJson, "content", imsAudioJson);
        // The favorite's own type is copied unchanged, e.g. "AUDIO".
        fillJsonObject(messageJson, "content_type", favorite.content_type);
        fillJsonObject(messageJson, "source", favorite.getSource());
    }

    private static void formatFileForwardingInfo(JSONObject messageJson, Favorite favorite,
                                                 File file){
        // Missing fields are tolerated and forwarded as they are
        if(TextUtils.isEmpty(favorite.content.mime)){
        }
        if(TextUtils.isEmpty(favorite.content.md5) && (file == null)){
        }
        if(favorite.content.size <= 0){
        }

        JSONObject fileJson = new JSONObject();
        // Same nesting as audio: md5 and local_path under "file", while mime, name and size sit on
        // the content object.
        fillJsonObject(fileJson, "md5", favorite.content.md5);
        if(file != null && file.exists()){
            fillJsonObject(fileJson, "local_path", file.getAbsolutePath());
        }

        JSONObject contentJson = new JSONObject();
        fillJsonObject(contentJson, "mime", favorite.content.mime);
        fillJsonObject(contentJson, "name", favorite.content.title);
        fillJsonObject(contentJson, "file", fileJson);
        fillJsonObject(contentJson, "size",
            parseString(favorite.content.size));

        fillJsonObject(messageJson, "content", contentJson);
        fillJsonObject(messageJson, "content_type", favorite.content_type);
        fillJsonObject(messageJson, "source", favorite.getSource());
    }

    private static void formatImageForwardingInfo(JSONObject messageJson, Favorite favorite,
                                                  File file){
        // Missing fields are tolerated and forwarded as they are
        if(TextUtils.isEmpty(favorite.content.mime)){
        }
        if(TextUtils.isEmpty(favorite.content.md5) && (file == null)){
        }
        if(favorite.content.width <= 0){
        }
        if(favorite.content.height <= 0){
        }

        JSONObject imageJson = new JSONObject();
        fillJsonObject(imageJson, "mime", favorite.content.mime);

        JSONObject urlImageJson = new JSONObject();
        // The image reference is sent as "src" whatever its form; compare the link case, which
        // splits URLs from other references.
        fillJsonObject(urlImageJson, "md5", favorite.content.md5);
        fillJsonObject(urlImageJson, "src", favorite.content.image);
        if(file != null && file.exists()){
            fillJsonObject(urlImageJson, "local_path", file.getAbsolutePath());
        }
        // Always an empty string; no favorite field feeds smiley.
        fillJsonObject(urlImageJson, "smiley", "");

        fillJsonObject(imageJson, "image", urlImageJson);
        fillJsonObject(imageJson, "width", parseString(favorite.content.width));
        fillJsonObject(imageJson, "height", parseString(favorite.content.height));

        fillJsonObject(messageJson, "content", imageJson);
        fillJsonObject(messageJson, "content_type", favorite.content_type);
        fillJsonObject(messageJson, "source", favorite.getSource());
    }

    private static void formatLinkForwardingInfo(JSONObject messageJson, Favorite favorite,
                                                 File file){
        // Missing fields are tolerated and forwarded as they are
        if(TextUtils.isEmpty(favorite.content.link)){
        }
        if(TextUtils.isEmpty(favorite.content.text)){
        }
        JSONObject imageJson = new JSONObject();
        // Without a preview image, imageJson stays empty and is still attached below as "image":
        // {}.
        if(!TextUtils.isEmpty(favorite.content.image)){
            if(TextUtils.isEmpty(favorite.content.mime)){
                // Side effect: an empty mime is written back into the caller's Favorite as "jpeg",
                // so later reads of that object see it.
                favorite.content.mime = "jpeg";
            }
            if(TextUtils.isEmpty(favorite.content.md5) && (file == null)){
            }
            if(favorite.content.width <= 0){
            }
            if(favorite.content.height <= 0){
            }
            fillJsonObject(imageJson, "mime", favorite.content.mime);
            fillJsonObject(imageJson, "md5", favorite.content.md5);
            // An http or https reference goes under "src"; anything else, e.g. a bare id "abc123",
            // goes under "image" instead.
            if(favorite.content.image.startsWith("http://") || favorite.content.image.startsWith("https://")){
                fillJsonObject(imageJson, "src", favorite.content.image);
            } else {
                fillJsonObject(imageJson, "image", favorite.content.image);
            }
            if(file != null && file.exists()){
                fillJsonObject(imageJson, "local_path", file.getAbsolutePath());
            }
            fillJsonObject(imageJson, "width", parseString(favorite.content.width));
            fillJsonObject(imageJson, "height", parseString(favorite.content.height));
        }

        JSONObject urlJson = new JSONObject();
        // Attached whether or not it was filled above.
        fillJsonObject(urlJson, "image", imageJson);
        // Inside content the type is always "LINK", while the outer content_type below copies the
        // favorite's own value.
        fillJsonObject(urlJson, "content_type", "LINK");
        fillJsonObject(urlJson, "link", favorite.content.link);
        if (!TextUtils.isEmpty(favorite.content.linkWeb)) {
            fillJsonObject(urlJson, "link_web", favorite.content.linkWeb);
        }
        if (!TextUtils.isEmpty(favorite.content.title)) {
            fillJsonObject(urlJson, "title", favorite.content.title);
        }
        // Written unconditionally, unlike title and link_web; when text is null fillJsonObject's
        // put leaves summary out.
        fillJsonObject(urlJson, "summary", favorite.content.text);
        if(!TextUtils.isEmpty(favorite.source)){
            fillJsonObject(urlJson, "from", favorite.source);
        }

        fillJsonObject(messageJson, "content", urlJson);
        fillJsonObject(messageJson, "content_type", favorite.content_type);
        fillJsonObject(messageJson, "source", favorite.getSource());
    }

    private static void formatRichTextForwardingInfo(JSONObject messageJson, Favorite favorite){
        // Missing fields are tolerated and forwarded as they are
        if(TextUtils.isEmpty(favorite.content.rich_text)){
        }
        JSONObject imsTextJson = new JSONObject();
        // The rich text goes under "rich", next to the RICH content_type set below.
        fillJsonObject(imsTextJson, "rich", favorite.content.rich_text);

        fillJsonObject(messageJson, "content", imsTextJson);
        fillJsonObject(messageJson, "content_type", IM_MSG_CONTENT_TYPE_RICH);
        fillJsonObject(messageJson, "source", favorite.getSource());
    }

    private static void formatTextForwardingInfo(JSONObject messageJson, Favorite favorite){
        // Missing fields are tolerated and forwarded as they are
        if(TextUtils.isEmpty(favorite.content.text)){
        }
        JSONObject imsTextJson = new JSONObject();
        // Plain text goes under "text"; the message keeps the favorite's own content_type.
        fillJsonObject(imsTextJson, "text", favorite.content.text);

        fillJsonObject(messageJson, "content", imsTextJson);
        fillJsonObject(messageJson, "content_type", favorite.content_type);
        fillJsonObject(messageJson, "source", favorite.getSource());
    }

    private static void formatVideoForwardingInfo(JSONObject messageJson, Favorite favorite,
                                                  File file){
        // Missing fields are tolerated and forwarded as they are
        if(TextUtils.isEmpty(favorite.content.mime)){
        }
        if(TextUtils.isEmpty(favorite.content.md5) && (file == null)){
        }
        if(favorite.content.dura <= 0){
        }
        if(favorite.content.size <= 0){
        }
        if(favorite.content.width <= 0){
        }
        if(favorite.content.height <= 0){
        }

        JSONObject content = new JSONObject();
        // favorite.content.capture is dereferenced here, so a VIDEO favorite needs a non-null
        // capture object; a capture with an empty image adds no "img" key at all.
        if(!TextUtils.isEmpty(favorite.content.capture.image)){
            if(TextUtils.isEmpty(favorite.content.capture.mime)){
            }
            if(TextUtils.isEmpty(favorite.content.capture.md5)){
            }
            if(favorite.content.capture.size <= 0){
            }
            if(favorite.content.capture.width <= 0){
            }
            if(favorite.content.capture.height <= 0){
            }

            JSONObject img = new JSONObject();
            fillJsonObject(img, "mime", favorite.content.capture.mime);
            fillJsonObject(img, "md5", favorite.content.capture.md5);
            // The capture's image reference is sent as dentryId.
            fillJsonObject(img, "dentryId", favorite.content.capture.image);
            // The thumbnail never gets a real local path; only the video itself uses the resolved
            // file.
            fillJsonObject(img, "local_path", "");
            fillJsonObject(img, "width", parseString(favorite.content.capture.width));
            fillJsonObject(img, "height", parseString(favorite.content.capture.height));
            fillJsonObject(img, "size", parseString(favorite.content.capture.size));
            fillJsonObject(content, "img", img);
        }

        JSONObject videoJson = new JSONObject();
        fillJsonObject(videoJson, "mime", favorite.content.mime);
        fillJsonObject(videoJson, "md5", favorite.content.md5);
        // The video reference comes from content.video, while the resolved file supplies the
        // optional local_path.
        fillJsonObject(videoJson, "dentryId", favorite.content.video);
        if(file != null && file.exists()){
            fillJsonObject(videoJson, "local_path", file.getAbsolutePath());
        }
        fillJsonObject(videoJson, "width", parseString(favorite.content.width));
        fillJsonObject(videoJson, "height", parseString(favorite.content.height));
        fillJsonObject(videoJson, "size", parseString(favorite.content.size));
        fillJsonObject(videoJson, "dura", parseString(favorite.content.dura));

        fillJsonObject(content, "video", videoJson);

        fillJsonObject(messageJson, "content", content);
        fillJsonObject(messageJson, "content_type", favorite.content_type);
        fillJsonObject(messageJson, "source", favorite.getSource());
    }

    /************************************************static method************************************************/
    /**
     * 转发收藏内容；该方法集合了转发系统的便捷控制，您可以不关心转发动作的实施方式。另外您还可以通过
     * {@link #buildForwardInfoInJson(android.content.Context, com.nd.module_collections.sdk.bean.Favorite)}或
     * {@link #buildForwardingInfo(android.content.Context, com.nd.module_collections.sdk.bean.Favorite)}
     * 和使用
     * {@link #forwardImsMessage(Context, String)} 来进行转发。
     * @param context
     * @param favorite
     */
    public static void forward(Context context, Favorite favorite)
    {
        // A null favorite or null content returns without logging or firing any event.
        if(favorite == null || favorite.content == null){
            return;
        }
        // An empty type is logged and dropped, since both builders branch on it.
        if(TextUtils.isEmpty(favorite.content_type)){
            Log.w(TAG, "Content type is null");
            return;
        }

        // Case-sensitive: only exact "VIDEO" and "RICHTEXT" take the JSON message path; everything
        // else, including "video", goes through the flat map.
        if("VIDEO".equals(favorite.content_type) ||
                "RICHTEXT".equals(favorite.content_type)){
            forwardImsMessage(context, favorite);
        } else {
            forwardFavorite(context, favorite);
        }
    }

    private static void forwardFavorite(Context context, Favorite favorite){
        // No exception handling here, unlike forwardImsMessage, so anything thrown while building
        // or triggering reaches forward's caller.
        HashMap<String,Object> map =buildForwardingInfo(context, favorite);
        // The map is wrapped so AppFactory can pass it to whichever listener handles the event.
        MapScriptable<String, Object> mapScriptable = new MapScriptable<>(map);
        AppFactory.instance().triggerEvent(context, EVENT_COLLECTIONS_FORWARD, mapScriptable);
    }

    private static void forwardImsMessage(Context context, Favorite favorite){
        try {
            // An IllegalArgumentException from building or triggering is caught and logged, so the
            // forward just does not happen.
            HashMap<String,Object> map = buildForwardingInfoInJson(context, favorite);
            MapScriptable<String, Object> mapScriptable = new MapScriptable<>(map);
            AppFactory.instance().triggerEvent(context, EVENT_IMS_MESSAGE_FORWARD, mapScriptable);
        } catch(IllegalArgumentException e){
            Log.w(TAG, "Forward message error:" + e.getMessage());
        }
    }

    /**
     * Sends a caller-built message string as is; to match the payload of the other
     * forwardImsMessage it should be a JSON array of message objects, such as the "message" value
     * from buildForwardingInfoInJson.
     */
    public static void forwardImsMessage(Context context, String messageJson){
        try {
            MapScriptable<String, Object> mapScriptable = new MapScriptable<>();
            // The same single "message" key that buildForwardingInfoInJson produces, so listeners
            // get the same shape from both paths.
            mapScriptable.put("message", messageJson);
            AppFactory.instance().triggerEvent(context, EVENT_IMS_MESSAGE_FORWARD, mapScriptable);
        } catch(IllegalArgumentException e){
            Log.w(TAG, "Forward message error:" + e.getMessage());
        }
    }

}
