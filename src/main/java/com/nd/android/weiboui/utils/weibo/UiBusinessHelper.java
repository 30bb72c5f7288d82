/*
 * Static helpers that read the status fields of MicroblogInfoExt and turn them into UI decisions:
 * whether a post has images or is local, which text to display, which root post to show under a
 * forward, and which message blocks forwarding. The root status codes are used the same way
 * throughout: 0 means no root, 1 normal, 2 deleted by the author, 3 shielded.
 * getRootMicroblogContent and getMicroblogContent both delegate to getNormalMicroblogContent for
 * normal posts; the other helpers stand alone.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt.MicroblogState;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.task.AsyncGetHandler;
import com.nd.android.weiboui.task.AsyncRequestToken;
import com.nd.app.factory.leadership.R;

import java.util.ArrayList;
import java.util.List;

import utils.LanguageUtils;
import utils.wbAtUtils.WbAtView;

public class UiBusinessHelper {
	
	/**
     * 检查是否有微博图片
     * 
     * @param microblogInfo
     * @return
     */
	public static boolean checkHasMicroblogImage(MicroblogInfoExt microblogInfo) {
		if (microblogInfo != null) {
			ArrayList<MicroblogImage> imageList = microblogInfo.getMicroblogImages();

			return imageList != null && !imageList.isEmpty();
		}

		return false;
	}
	
	/**
	 * A null post, or any post whose mid is zero or negative (not yet assigned by the server),
	 * counts as local.
	 */
	public static boolean checkIsLocalMicroblog(MicroblogInfoExt microblogInfoExt) {
		return (null == microblogInfoExt) || (microblogInfoExt.getMid() <= 0);
	}
	
	/**
	 * Matches an unsent local post to a pending one by the localCreateAt value in its post
	 * parameters.
	 */
	public static boolean checkIsTargetLocalMicroblog(MicroblogInfoExt microblogInfoExt, long localCreateAt) {
		return (null != microblogInfoExt)
				&& checkIsLocalMicroblog(microblogInfoExt)
				&& (null != microblogInfoExt.getPostParam())
				&& (microblogInfoExt.getPostParam().getLocalCreateAt() == localCreateAt);
	}
	
	/**
	 * Returns how many fetches were queued, from 0 to 3: each flag set in extOption adds one only
	 * if its send call returns true. A null handler or option returns 0.
	 */
	public static int postAsyncTask(AsyncGetHandler mAsyncGetUserHandler,
			AsyncRequestToken token, ObjectExtOption extOption) {
		int postAsyncTaskCount = 0;
		if (null == mAsyncGetUserHandler || null == extOption) {
			return postAsyncTaskCount;
		}
		if (extOption.isAsyncGetUser()) {
			if (mAsyncGetUserHandler.sendMessageToGetUser(token, extOption)) {
				postAsyncTaskCount++;
			}
		}
		if (extOption.isAsyncGetCountInfo()) {
			if (mAsyncGetUserHandler.sendMessageToGetCounterList(token,
					extOption)) {
				postAsyncTaskCount++;
			}
		}
		if (extOption.isAsyncGetFavInfo()) {
			if (mAsyncGetUserHandler.sendMessageToGetFavCounterList(token,
					extOption)) {
				postAsyncTaskCount++;
			}
		}
		
		return postAsyncTaskCount;
	}
	
	public static boolean checkIsNormalState(MicroblogInfoExt microblogInfoExt) {
		return (null != microblogInfoExt)
				&& (microblogInfoExt.getStatus() == MicroblogState.NORMAL
						.getState());
	}
	
	public static String getRootMicroblogContent(Context context,
			MicroblogInfoExt microblogInfoExt, boolean isShowArticle) {
		String showText = "";
		// The post must not be null. Status 0 and unknown codes leave the text empty.
		int rootState = microblogInfoExt.getRootStatus();
		switch (rootState) {
		case 0:
			break;
		case 1:
			MicroblogInfoExt rootMicroblogInfoExt = microblogInfoExt
					.getMicroblogRootExt();
			if (null == rootMicroblogInfoExt) {
				showText = context.getResources().getString(
						R.string.weibo_data_err);
			} else {
				// isRoot is true here, so the root author's tag is put before its text.
				showText = getNormalMicroblogContent(rootMicroblogInfoExt,
						isShowArticle, true);
			}
			break;
		case 2:
			showText = context.getResources().getString(
					R.string.weibo_deleted_by_author);
			break;
		case 3:
			 showText = context.getResources().getString(
					R.string.weibo_shielded_by_system);
			break;
		default:
			break;
		}
		 return showText;
	}
	/**
	 * 获取微博实际展示的文本内容
	 * 
	 * @param microblogInfoExt
	 * @param isShowArticle
	 * @param isRoot
	 * @return 微博实际展示的文本内容
	 */
	private static String getNormalMicroblogContent(
			MicroblogInfoExt microblogInfoExt, boolean isShowArticle,
			boolean isRoot) {

		MicroblogUser user = microblogInfoExt.getUser();
		StringBuilder sbContent = new StringBuilder();
		// An author tag is added only for root posts whose user has a positive uid.
		if ((isRoot) && (null != user) && (user.getUid() > 0)) {
			String tagString = WbAtView.getMTagString(user.getNickname(),
					user.getUid());
			if (LanguageUtils.isArabic()) {
				sbContent.append(":").append(tagString);
			} else {
				sbContent.append(tagString).append(":");
			}
		}
		// Share-link text takes priority over the article, and the article over the plain content.
		if (SharedLinkInfo.isShareLink(microblogInfoExt)) {
			sbContent.append(SharedLinkInfo.getInputContent(microblogInfoExt));
		} else {
			if (isShowArticle && (!TextUtils.isEmpty(microblogInfoExt.getArticle()))) {
				sbContent.append(microblogInfoExt.getArticle());
			} else {
				// In Arabic the colon already precedes the tag, so inserting the content at index
				// 0 gives content + ":" + tag; otherwise the result is tag + ":" + content. The
				// article and share-link branches always append.
				if (LanguageUtils.isArabic()) {
					sbContent.insert(0, microblogInfoExt.getContent());
				} else {
					sbContent.append(microblogInfoExt.getContent());
				}
			}
		}
		return sbContent.toString();
	}
	
	public static String getMicroblogContent(Context context,
			MicroblogInfoExt microblogInfoExt, boolean isShowArticle,
			boolean isRoot) {
		String showText = "";
		int state = microblogInfoExt.getStatus();
		// Admin-deleted and system-shielded posts share one message; states with no case, and the
		// default, give an empty string.
		MicroblogState microblogState = MicroblogState.getState(state);
		switch (microblogState) {
		case AUTHOR_DELETE:
			showText = context.getResources().getString(
					R.string.weibo_deleted_by_author);
			break;
		case ADMIN_DELETE:
		case SYSTEM_SHIELD:
			showText = context.getResources().getString(
					R.string.weibo_shielded_by_system);
			break;
		case CHECK_PENDING:
			showText = context.getResources().getString(
					R.string.weibo_check_pending);
			break;
		case NORMAL:
			showText = getNormalMicroblogContent(microblogInfoExt,
					isShowArticle, isRoot);
			break;

		default:
			break;
		}
		return showText;
	}
	
	public static MicroblogInfoExt getRootMicroblog(MicroblogInfoExt microblogInfo) {
		// A post with no root, or a null post, has no root to show.
		if (microblogInfo == null || microblogInfo.getRootStatus() == 0) {
			return null;
		}
		MicroblogInfoExt rootMicroblog = microblogInfo.getMicroblogRootExt();
		// When the root object is absent, a placeholder carrying only a status built from the root
		// status code is returned; an unknown code leaves the placeholder's status at its default.
		if (rootMicroblog == null) {
			rootMicroblog = new MicroblogInfoExt();
			switch (microblogInfo.getRootStatus()) {
			case 1: // 正常
				rootMicroblog.setStatus(MicroblogState.NORMAL.getState());
				break;
			case 2: // 已删除
				rootMicroblog.setStatus(MicroblogState.AUTHOR_DELETE.getState());
				break;
			case 3: // 不可见
				rootMicroblog.setStatus(MicroblogState.SYSTEM_SHIELD
						.getState());
				break;
			default:
				break;
			}
		}
		return rootMicroblog;
	}
	
	/**
	 * Returns the string resource id of the reason forwarding is blocked, or 0 when forwarding is
	 * allowed. The post must not be null.
	 */
	public static int filterForbiddenForward(MicroblogInfoExt microblog){
		int erroId = 0;
		
		switch (microblog.getRootStatus()) {
		case 0://没有根微博,只有转发对象
		case 1://根微博正常
			// With a normal root or no root, only this post's own status can block the forward.
			if(microblog.getStatus() == MicroblogInfoExt.MicroblogState.ADMIN_DELETE.getState()){
				erroId = R.string.weibo_unforward_deleted_by_author;
			}
			else if(microblog.getStatus() == MicroblogInfoExt.MicroblogState.SYSTEM_SHIELD.getState()){
				erroId = R.string.weibo_unforward_shielded_by_system;
			}
			break;
		case 2://根微博已被删除
			erroId =  R.string.weibo_root_unforward_deleted_by_author;
			break;
		case 3://根微博已被屏蔽
			erroId = R.string.weibo_root_unforward_shielded_by_system;
			break;
		default:
			break;
		}
		
		return erroId;
	}

	public static void removeMicroblogById(final List<MicroblogInfoExt> list,
			final String microblogId) {
		if (list == null || TextUtils.isEmpty(microblogId)) {
			return;
		}

		// Only the first post with a matching id is removed; returning right after the removal
		// keeps the cached size and index from going stale. Every element must have a non-null id.
		int size = list.size();
		for (int i = 0; i < size; i++) {
			MicroblogInfoExt microblogInfo = list.get(i);
			if (microblogInfo.getId().equals(microblogId)) {
				list.remove(microblogInfo);
				return;
			}
		}
	}
}
