/*
 * Keeps two kinds of drafts: one weibo compose draft stored in shared preferences under a fixed
 * key, and comment drafts held only in a static in-memory map that does not outlive the process.
 * Comment draft ids are built by joining the user id with the blog id, and with the comment id for
 * replies. The map is created on the first save, and clearCommentDrafts drops it.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.weibo.GlobalSetting;

import java.util.HashMap;
import java.util.Map;

public class DraftManager {
    /**
     * Null until the first saved comment draft or after clearCommentDrafts; every accessor checks
     * for null first.
     */
    private static Map<String, String> sCommentDrafts;

    /**
     * 微博草稿
     * @param context
     * @return
     */
    public static String getWeiboDraft(Context context) {
        // Get, save and clear use the same key and the same true flag, so all three act on one
        // stored entry.
        return WeiboSpHelper.getStringPreference(context, "blog_compose_draft_id", true);
    }

    public static void saveWeiboDraft(Context activity, String weiboDraft) {
        WeiboSpHelper.saveStringPreference(activity, "blog_compose_draft_id", true, weiboDraft);
    }

    public static void clearWeiboDraft(Context activity) {
        WeiboSpHelper.removePreference(activity, "blog_compose_draft_id", true);
    }

    /**
     * 评论草稿 Id
     * @param blogId
     * @return
     */
    public static String getCommentDraftId(String blogId) {
        // Plain concatenation without a separator: uid 12 with blog 345 gives "12345", and uid 123
        // with blog 45 gives the same id.
        return GlobalSetting.getUid() + blogId;
    }

    public static String getCommentResDraftId(String blogId, String commentId) {
        return GlobalSetting.getUid() + blogId + commentId;
    }

    public static String getCommentDraftById(String commentDraftId) {
        if (sCommentDrafts == null || TextUtils.isEmpty(commentDraftId)) {
            return null;
        }
        return sCommentDrafts.get(commentDraftId);
    }

    public static void setCommentDraft(String commentDraftId, String draftContent) {
        // An empty id or empty content is ignored, so saving empty text leaves an older draft in
        // place; removeCommentDraft is the way to delete it.
        if (TextUtils.isEmpty(commentDraftId) || TextUtils.isEmpty(draftContent)) {
            return;
        }
        if (sCommentDrafts == null) {
            sCommentDrafts = new HashMap<>();
        }
        sCommentDrafts.put(commentDraftId, draftContent);
    }

    public static void removeCommentDraft (String commentDraftId) {
        if (sCommentDrafts == null || TextUtils.isEmpty(commentDraftId)) {
            return;
        }
        sCommentDrafts.remove(commentDraftId);
    }

    public static void clearCommentDrafts() {
        if (sCommentDrafts != null) {
            sCommentDrafts.clear();
            // Setting the map to null lets the next setCommentDraft create a fresh map.
            sCommentDrafts = null;
        }
    }
}
