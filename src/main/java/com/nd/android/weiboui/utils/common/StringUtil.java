/*
 * Text helpers for display code. They cap unread counts, join image ids with commas, collapse runs
 * of whitespace control characters, and append scope query parameters to the URLs of HotWbTopInfo
 * entries.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.app.factory.leadership.R;

import java.util.List;

public class StringUtil {

    public static String getUnreadDisplayText(Context context, int count) {
        // Counts above 99 show a string resource instead of the number. 99 shows "99", and zero or
        // negative counts are printed as they are.
        if (count > 99) {
            return context.getString(R.string.weibo_num_more_than_99);
        }
        return count + "";
    }

    public static String convertArrayToImageStr(String[] pImagesId) {
        StringBuilder temp = new StringBuilder("");
        for (String string : pImagesId) {
            temp.append(string).append(",");
        }
        // Each id is followed by a comma, so the last comma is cut off: {"a","b"} builds "a,b,"
        // and returns "a,b". An empty array returns "", and the array itself must not be null.
        return temp.length() > 0 ? temp.substring(0, temp.length() - 1) : "";
    }

    static public String replaceMoreSympol(String content) {

        // Runs of \r and runs of \n are each reduced to one, a doubled CRLF is then reduced to one
        // CRLF, and tab runs become one space. For example, "a\n\n\tb" becomes "a\n b". content
        // must not be null.
        String oriContent = content.replaceAll("\r+", "\r").replaceAll("\n+", "\n").replaceAll("\r\n\r\n+", "\r\n")
                .replaceAll("\\t+", " ");

        return oriContent;
    }

    /**
     * <p>
     * Description:添加type和id，根据不同的用途在url后增加type和id
     * </p>
     * @param infos 热门微博置顶信息
     * @param scope 微博范围
     * @return 处理之后的热门微博置顶信息
     */
    public static List<HotWbTopInfo> additionTypeAndId(Context context, List<HotWbTopInfo> infos, MicroblogScope scope) {
        if (infos == null || context == null) {
            return infos;
        }
        if (scope == null) {
            // A null scope falls back to the square scope from MicroblogScopeHelper.
            scope = MicroblogScopeHelper.getSquareItem(context);
        }
        for (HotWbTopInfo info : infos) {
            String url = info.getUrl();
            if (!TextUtils.isEmpty(url)) {
                StringBuilder sb = new StringBuilder(url);
                if (url.contains("?")) {
                    sb.append("&");
                } else {
                    sb.append("?");
                }
                sb.append("scope_type=").append(scope.scopeType).append("&scope_id=").append(scope.scopeId);
                info.setUrl(sb.toString());
            }
        }
        return infos;
    }
}
