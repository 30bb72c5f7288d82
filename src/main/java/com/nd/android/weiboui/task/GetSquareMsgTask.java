package com.nd.android.weiboui.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.android.weiboui.bean.MicroblogItemMsgExt;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.commonResource.activity.WebViewActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.network.ClientResource;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs in the background, one request per category item; each item whose count was fetched is sent
 * back to the UI thread through publishProgress.
 */
public class GetSquareMsgTask extends AsyncTask<Void, PageCategoryItem, Void> {
    private static final String TAG = "GetMsgTask";
    private Context mActivity;
    private Callback mCallback;
    private List<PageCategoryItem> mCategoryList;

    public GetSquareMsgTask(Context mActivity, Callback callback, List<PageCategoryItem> mCategoryList) {
        this.mActivity = mActivity;
        this.mCategoryList = mCategoryList;
        this.mCallback = callback;
    }

    protected Void doInBackground(Void... params) {
        handleNetMode();
        return null;
    }

    /**
     * Items with empty addition, invalid JSON, an invalid msg_url or a failed request are skipped;
     * one failure never stops the rest of the list.
     */
    private void handleNetMode() {
        for (final PageCategoryItem item : mCategoryList) {
            String msg = item.getAddition();

            if (TextUtils.isEmpty(msg)) {
                continue;
            }

            try {
                JSONObject msgJsonObj = new JSONObject(msg);
                String msgUrl = msgJsonObj.optString("msg_url");

                if (WebViewActivity.isValidUrl(msgUrl)) {
                    // Placeholders must be replaced before the URL is requested, otherwise the raw
                    // ${...} text would be sent as part of the address.
                    msgUrl = processMsgUrl(msgUrl);
                    ClientResource resource = new ClientResource(msgUrl);
                    MicroblogItemMsgExt appMsg = resource.get(MicroblogItemMsgExt.class);

                    if (appMsg != null) {
                        appMsg.setCategoryItemId(item.getItemId());
                        item.setMsgCount(appMsg.getMsgCount());
                        item.setShowTip(appMsg.getHasTip());
                        // The item itself is mutated and published, so the callback receives the
                        // same instance held in mCategoryList.
                        publishProgress(item);
                    }
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            catch (ResourceException e) {
                e.printStackTrace();
            }
        }
    }

    protected void onProgressUpdate(PageCategoryItem... values) {
        super.onProgressUpdate(values);

        // Guards against a publishProgress call with no arguments; only the first value is
        // forwarded.
        if (values == null || values.length == 0) {
            return;
        }

        if (mCallback != null) {
            this.mCallback.onProgressUpdate(values[0]);
        }
    }

    /**
     * Replaces every ${name} in the URL with the max_data value returned by triggering event
     * "name". For "a?x=${e}&y=1" where event e yields 7, the result is "a?x=7&y=1"; if e yields
     * nothing the placeholder is dropped, giving "a?x=&y=1".
     */
    private String processMsgUrl(String msg) {
        // step1
        Pattern param = Pattern.compile("\\$\\{\\S+?\\}");
        Matcher matcher = param.matcher(msg);
        StringBuilder newStr = new StringBuilder();// 存储处理后的msg_url字串

        String oldStr;
        int cursor1 = 0;

        while (matcher.find()) {
            int start = matcher.start();// 匹配到的字串在原字串中的开始位置
            int end = matcher.end(); // 匹配到的字串在原字串中的结束位置

            if (cursor1 != start) {
                // 将前一次匹配到字串的位置到当前匹配到字串位置的原字串存储
                oldStr = msg.substring(cursor1, start);
                newStr.append(oldStr);
            }

            cursor1 = end; // 标记当前匹配到的字串结束位置,即下次匹配到字串的开始位置

            // step2 获取匹配到的事件名，传递给APPFactory 触发事件
            String paramStr = matcher.group();// 匹配到的原字串
            // Strips the leading "${" (two chars) and trailing "}" to get the event name.
            String eventName = paramStr.substring(2, paramStr.length() - 1);
            MapScriptable[] result = AppFactory.instance().triggerEventSync(mActivity, eventName, null);
            Object max_data = null;
            if (null != result && result.length != 0) {
                try {
                    max_data = result[0].get("max_data");
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (max_data != null) {
                newStr.append(max_data);
            }
            WeiboLogTool.d(TAG, "参数宏：" + matcher.group() + "   ,事件名：" + eventName + "  , 值：" + max_data);
        }

        // Copies any text after the last placeholder; with no placeholders at all this copies the
        // whole string.
        if (cursor1 != msg.length()) {
            // 将最后一次匹配到的字串的位置到总长度的原字串存储
            oldStr = msg.substring(cursor1, msg.length());
            newStr.append(oldStr);
        }

        WeiboLogTool.d(TAG, "msg_url:" + msg + "  ; after replace：" + newStr.toString());
        return newStr.toString();
    }

    public static abstract interface Callback {
        public abstract void onProgressUpdate(PageCategoryItem paramPageCategoryItem);
    }

}
