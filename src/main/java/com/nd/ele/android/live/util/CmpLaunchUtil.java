/*
 * Builds a component-page address with URL query parameters and opens it. cmpLaunchCourseNote
 * collects note parameters, passes them to montageCmpParam to append an encoded query string, and
 * hands the result to EleAppFactory.goPage.
 */
package com.nd.ele.android.live.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.hy.android.frame.EleAppFactory;

import java.util.HashMap;
import java.util.Map;

public class CmpLaunchUtil {

    /**
     * Blank note parameter and other-data values are left out. Location is always added, and a
     * null or empty location becomes "location=" with no value.
     */
    public static void cmpLaunchCourseNote(Context context, String noteBizCmp, String noteBizParam, String noteBizOtherData, String location){
        Map<String,String> paramMap = new HashMap<>();
        if (!TextUtils.isEmpty(noteBizParam)){
            paramMap.put("note_biz_param",noteBizParam);
        }
        if (!TextUtils.isEmpty(noteBizOtherData)){
            paramMap.put("note_biz_other_data",noteBizOtherData);
        }
        paramMap.put("location", location);
        noteBizCmp = montageCmpParam(noteBizCmp,paramMap);
        EleAppFactory.getInstance().goPage(context, noteBizCmp);
    }

    public static String montageCmpParam(String cmp,Map<String,String> map){
        if (map == null || map.isEmpty()) {
            return cmp;
        }
        // An empty or null cmp with a non-empty map gives "", not a query string on its own.
        if (TextUtils.isEmpty(cmp)){
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder(cmp);
        int i=0;
        for (String key : map.keySet()) {
            if (i == 0) {
                stringBuilder.append("?");
            }else{
                stringBuilder.append("&");
            }
            stringBuilder.append(key);
            stringBuilder.append("=");
            String value = map.get(key);
            // A null or empty value becomes "", so the key is still written, as in "key=".
            if (TextUtils.isEmpty(value)){
                value = "";
            }
            stringBuilder.append(Uri.encode(value));
            i++;
        }
        return stringBuilder.toString();
    }
}
