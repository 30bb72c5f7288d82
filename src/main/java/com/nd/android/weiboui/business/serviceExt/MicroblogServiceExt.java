/*
 * Wraps the microblog, search, comment and interaction services for the UI layer, turning each raw
 * result into a MicroblogInfoExt or MicroblogInfoExtList through ObjectExtProxy with an
 * ObjectExtOption that carries the business context id. The upload helpers send image, audio and
 * video files through a new MicroblogUploadCom per upload and return the resulting ids. They also
 * write per-file metadata into the caller's addition JSONObject in place, so the caller must keep
 * that object to see the metadata. The repost path can also post the repost text as a comment on
 * the original post, using org ids from GlobalSetting.
 */
package com.nd.android.weiboui.business.serviceExt;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogGlanceInfo;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogSearchList;
import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.dao.microblog.bean.MicroblogRepostInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.PostTweetService;
import com.nd.android.weiboui.business.com.MicroblogUploadCom;
import com.nd.android.weiboui.utils.common.FileUtils;
import com.nd.android.weiboui.utils.common.ImageUtils;
import com.nd.android.weiboui.utils.common.MD5ArithmeticUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MicroblogServiceExt {

	/**
	 * Log tag for every WeiboLogTool error in the upload helpers.
	 */
	public static final String TAG = MicroblogServiceExt.class.getName();

	public MicroblogServiceExt() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 删除已经发布的某条微博
	 * 
	 * @param microblogId
	 *            需要删除的微博id
	 * @return 微博对象
	 * @throws DaoException
	 *             删除时异常时 会抛出异常
	 */
	public MicroblogInfoExt deleteMicroblog(String microblogId, long orgId, 
			long virtualOrgId, String bizContextId) throws DaoException {
		// A failed delete surfaces only as the DaoException from this call.
		MicroblogServiceFactory.INSTANCE.getMicroblogService().deleteMicroblog(microblogId, orgId, virtualOrgId, bizContextId);
		// The deleted post is not fetched back; callers always get a fresh, empty
		// MicroblogInfoExt.
		return new MicroblogInfoExt();
	}

	/**
	 * Returns "" for a null or empty list, null as soon as any upload yields no result or an empty
	 * id, and otherwise the ids joined by commas; for ids f1 and f2 the result is "f1,f2". Uploads
	 * that already finished before a failure are not undone.
	 */
	public String uploadImageList(ArrayList<String> mImgPaths, JSONObject addition, long orgId, 
			long virtualOrgId) throws DaoException {
		if (mImgPaths == null || mImgPaths.size() == 0) {
			return "";
		}
		StringBuilder imgs = new StringBuilder();
		// Counts ids appended so far, so a comma goes before every id except the first.
		int i = 0;
		JSONObject sizeJson = new JSONObject();
		// A null addition is replaced locally, so the metadata written below never reaches the
		// caller.
		if (addition == null) {
			addition = new JSONObject();
		}
		for (String path : mImgPaths) {
			MicroblogUploadCom uploadCom = new MicroblogUploadCom();
			// Index 0 holds the file id, and indexes 1 and 2 hold width and height as strings when
			// known.
			String result[] = uploadCom.uploadImage(path, orgId , virtualOrgId);
			if (result != null) {
				String fileId = result[0];
				if (!TextUtils.isEmpty(fileId)) {
					if (i > 0) {
						imgs.append(",");
					}
					imgs.append(fileId);
					try {
						// Maps each file id to the extension of its local path.
						addition.put(fileId, FileUtils.getFileExtensionName(path));
						if (result[1] != null && result[2] != null) {
							JSONObject size = new JSONObject();
							// Integer.valueOf throws NumberFormatException on non-numeric text,
							// which the JSONException catch below does not handle.
							size.put("width", Integer.valueOf(result[1]));
							size.put("height", Integer.valueOf(result[2]));
							size.put("md5", MD5ArithmeticUtils.getFileMd5(path));
							sizeJson.put(fileId, size);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Only incremented after a non-empty id has been appended.
					i++;
				} else {
					WeiboLogTool.e(TAG, "createMicroblog fileId is empty,path:" + path);
					// Returning here skips the imageSize entry, so a partial list leaves addition
					// with extensions only.
					return null;
				}
			} else {
				WeiboLogTool.e(TAG, "createMicroblog uploadImage result is null");
				return null;
			}
		}
		try {
			// Written even when no upload reported a size, in which case imageSize is an empty
			// object.
			addition.put("imageSize", sizeJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return imgs.toString();
	}

	/**
	 * Saves the bundled default picture to a local file and uploads it as a one-item image list.
	 * Returns the single file id, or null when uploadImageList fails or throws DaoException.
	 */
	public String uploadFakeImage(long orgId, long virtualOrgId) {
		Drawable fakeDrawable = AppFactory.instance().getApplicationContext()
				.getResources().getDrawable(R.drawable.jurisdictionl_weibo_pic_default);

		// The cast throws ClassCastException if the resource does not load as a BitmapDrawable.
		BitmapDrawable fakeBDrawable = (BitmapDrawable) fakeDrawable;
		Bitmap imgBitmap = fakeBDrawable.getBitmap();

		String filePath = ImageUtils.saveImageToLocal(imgBitmap);

		ArrayList<String> imagelist = new ArrayList<String>();
		imagelist.add(filePath);
		String dentryId = null;
		try {
			dentryId = uploadImageList(imagelist, null, orgId, virtualOrgId);
		} catch (DaoException e) {
			e.printStackTrace();
		}

		return dentryId;
	}

	/**
	 * Returns "" both for a null attachment and for an upload that yields an empty result, so
	 * callers cannot tell those cases apart. Only a successful upload adds the "audio" entry to
	 * addition.
	 */
	public String uploadAudio(AttachInfo audioAttach, JSONObject addition, long orgId, 
			long virtualOrgId) throws DaoException {
		if (audioAttach != null) {
			String r = "";
			if (addition == null) {
				addition = new JSONObject();
			}
			MicroblogUploadCom uploadCom = new MicroblogUploadCom();
			String result = null;
			JSONObject metaJson = new JSONObject();
			try {
				metaJson.put("duration", audioAttach.duration);
				// Duration, md5 and mime are read from the local file before upload so the same
				// metadata goes to the server with the file.
				metaJson.put("md5", MD5ArithmeticUtils.getFileMd5(audioAttach.getUri()));
				metaJson.put("mime", FileUtils.getFileMime(audioAttach.getUri()));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			result = uploadCom.uploadFile(audioAttach.getUri(), metaJson, orgId, 
					virtualOrgId, false);
			if (TextUtils.isEmpty(result)) {
				WeiboLogTool.e(TAG, "createMicroblog uploadAudio result is null");
				return r;
			} else {
				// Records which local file the returned value came from, tied to that value.
				WeiboUtil.insertAudioOrVideoLocalStoragePath(result, audioAttach.getUri());
				r = result;
				try {
					// The metadata is added to addition only after the upload succeeded.
					addition.put("audio", metaJson);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return r;
		}
		return "";

	}

	/**
	 * Uploads the thumbnail first, then the video, so the thumbnail id and size can be nested
	 * under "image" in the metadata sent with the video. A null attachment or an empty video
	 * upload result gives "", a thumbnail failure gives null, and success gives the video upload
	 * result.
	 */
	public String uploadVideo(AttachInfo videoAttach, JSONObject addition, long orgId, 
			long virtualOrgId) throws DaoException {
		if (videoAttach != null) {
			String r = null;
			if (addition == null) {
				addition = new JSONObject();
			}
			JSONObject metaJson = new JSONObject();
			try {
				metaJson.put("duration", videoAttach.duration);
				metaJson.put("size", videoAttach.size);
				metaJson.put("md5", MD5ArithmeticUtils.getFileMd5(videoAttach.getUri()));
				metaJson.put("mime", FileUtils.getFileMime(videoAttach.getUri()));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// The thumbnail path goes through the same image upload as uploadImageList.
			String imagePath = videoAttach.videoThumbUri;
			MicroblogUploadCom uploadCom = new MicroblogUploadCom();
			String result[] = uploadCom.uploadImage(imagePath, orgId, virtualOrgId);

			if (result != null) {
				String fileId = result[0];
				if (!TextUtils.isEmpty(fileId)) {
					// 插入缩略图数据
					JSONObject imageJson = new JSONObject();
					try {
						imageJson.put("imageid", fileId);
						if (result[1] != null && result[2] != null) {
							// 保存图片信息
							imageJson.put("width", Integer.valueOf(result[1]));
							imageJson.put("height", Integer.valueOf(result[2]));
							imageJson.put("md5", MD5ArithmeticUtils.getFileMd5(imagePath));
						}
						// The "image" entry is added even when only the id is known and width or
						// height is missing.
						metaJson.put("image", imageJson);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// A second upload helper instance handles the video file itself.
					MicroblogUploadCom fileUploadCom = new MicroblogUploadCom();
					String encodeUri = fileUploadCom.uploadFile(videoAttach.getUri(), metaJson, orgId, 
							virtualOrgId, false);

					if (TextUtils.isEmpty(encodeUri)) {
						WeiboLogTool.e(TAG, "createMicroblog uploadVideo result is null");
						// The thumbnail has already been uploaded at this point and is not
						// removed.
						return "";
					} else {
						WeiboUtil.insertAudioOrVideoLocalStoragePath(encodeUri, videoAttach.getUri());
						r = encodeUri;

						try {
							// Only a successful video upload adds the "video" entry to addition.
							addition.put("video", metaJson);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} else {
					WeiboLogTool.e(TAG, "createMicroblog fileId is empty,path:" + imagePath);
					return null;
				}
			} else {
				WeiboLogTool.e(TAG, "createMicroblog uploadImage result is null");
				return null;
			}
			return r;
		}
		return "";
	}

	/**
	 * 发布微博
	 * 
	 * @param publishInfo
	 *            微博发布信息
	 * @return 微博对象
	 * @throws DaoException
	 *             发布时异常时 会抛出异常
	 */

	public MicroblogInfoExt createMicroblog(MicroblogPublishInfo publishInfo, long orgId, 
			long virtualOrgId, String bizContextId) throws DaoException {
		// The new post comes back from the service and is wrapped with the create-and-repost
		// option, tagged with bizContextId.
		MicroblogInfo microblogInfo = 
			MicroblogServiceFactory.INSTANCE.getMicroblogService().createMicroblog(publishInfo, orgId, virtualOrgId, bizContextId);
		return ObjectExtProxy.extendMicroBlogInfo(microblogInfo, 
				ObjectExtOption.buildCreateAndRepostMicroblogOption().setBizContextId(bizContextId));
	}

	public MicroblogInfoExt repostMicroblog(long ownerId, String microblogId, String content, MicroblogScope scope, boolean isComment,
			long orgId, long virtualOrgId, String bizContextId) throws DaoException {
		// The source label comes from PostTweetService.getSourceFrom() and is not supplied by the
		// caller.
		MicroblogInfo microblogInfo = MicroblogServiceFactory.INSTANCE.getMicroblogService().repostMicroblog(microblogId, content, 
				PostTweetService.getSourceFrom(), scope, orgId, virtualOrgId, bizContextId);
		return repostMicroblog(microblogInfo, ownerId, microblogId, content, isComment, bizContextId);
	}

	public MicroblogInfoExt repostMicroblog(long ownerId, MicroblogRepostInfo repostInfo, boolean isComment,
			long orgId, long virtualOrgId, String bizContextId) throws DaoException {
		MicroblogInfo microblogInfo = MicroblogServiceFactory.INSTANCE.getMicroblogService().repostMicroblog(repostInfo, orgId, 
				virtualOrgId, bizContextId);
		// The id and content for the optional comment are read from repostInfo itself.
		return repostMicroblog(microblogInfo, ownerId, repostInfo.getId(), repostInfo.getContent(), isComment, bizContextId);
	}

	private MicroblogInfoExt repostMicroblog(MicroblogInfo microblogInfo, long ownerId, String microblogId, String content, boolean isComment, String bizContextId)
			throws DaoException {
		// The comment is posted only when the repost returned a post and isComment is set. It
		// reuses the repost content on the reposted post, with ownerId as the object's user id.
		if (microblogInfo != null && isComment) {
			CmtIrtPostComment comment = new CmtIrtPostComment();
			comment.setContent(content);
			comment.setObjectUid(ownerId);
			comment.setObjectId(microblogId);
			comment.setBizType("MICROBLOG");
			comment.setObjectType("OBJECT");
			
			
			// These ids come from GlobalSetting, not from the orgId and virtualOrgId the caller
			// passed for the repost.
			long orgId = GlobalSetting.getVirtualOrgId();
			long virtualOrgId = GlobalSetting.getVirtualVOrgId();
			
			
			// If this throws, the repost has already been made but no wrapped result is returned.
			CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().createComment(comment, orgId, virtualOrgId);
		}

		// Also reached with a null microblogInfo when isComment is false, which is passed to the
		// proxy unchanged.
		return ObjectExtProxy.extendMicroBlogInfo(microblogInfo, 
				ObjectExtOption.buildCreateAndRepostMicroblogOption().setBizContextId(bizContextId));
	}

	/**
	 * 获得微博详情
	 * 
	 * @param microblogId
	 *            需要获得详情的微博id
	 * @return 微博对象
	 * @throws DaoException
	 *             抓取等操作时异常时 会抛出异常
	 */

	public MicroblogInfoExt getMicroblogDetail(String microblogId
			, ObjectExtOption option, long orgId, long virtualOrgId) throws DaoException {
		// Calls the full overload with an empty business context id.
		return getMicroblogDetail(microblogId, option, orgId, virtualOrgId, "");
	}

	public MicroblogInfoExt getMicroblogDetail(String microblogId
			, ObjectExtOption option, long orgId, long virtualOrgId, String bizContextId) throws DaoException {

		MicroblogInfo microblogInfo = MicroblogServiceFactory.INSTANCE.getMicroblogService().getMicroblogDetail(microblogId,
				orgId, virtualOrgId, bizContextId);
		// A null option throws NullPointerException here, because setBizContextId is called on it.
		return ObjectExtProxy.extendMicroBlogInfo(microblogInfo, option.setBizContextId(bizContextId));
	}

	/**
	 * @说明：@我列表
	 * @param since_object_id
	 * @param count
	 * @param option
	 * @return
	 * @throws DaoException
	 */
	public MicroblogInfoExtList getAtMeMicroblogList(long since_object_id,
			int count, ObjectExtOption option) throws DaoException {
		// Limits the at-me query to the "OBJECT" object type within the "MICROBLOG" business type.
		List<String> objectTypes = new ArrayList<String>();
		objectTypes.add("OBJECT");
		
		// Org ids come from GlobalSetting because this method takes none from the caller.
		long orgId = GlobalSetting.getVirtualOrgId();
		long virtualOrgId = GlobalSetting.getVirtualVOrgId();
		
		CmtIrtInterActionList cmtIrtInterActionList = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService()
				.getAtMeObjectList("MICROBLOG", objectTypes, since_object_id, count, false, orgId, virtualOrgId);
		// The interaction list is converted by a dedicated proxy method rather than
		// extendMicroblogInfoList.
		return ObjectExtProxy.extendAtMeMicroblogList(cmtIrtInterActionList, option);
	}
	
	public MicroblogInfoExtList getMicroblogRepostList(String microblog_id,long max_object_id, int count,
			long orgId, long virtualOrgId, String bizContext) throws DaoException{
		MicroblogDetailList mcl = MicroblogServiceFactory.INSTANCE.getMicroblogService().
    			getMicroblogRepostList(microblog_id, max_object_id, count, true, orgId, virtualOrgId, bizContext);
		// Uses the default option with the caller's context id, so callers cannot choose how
		// entries are extended.
		return ObjectExtProxy.extendMicroblogInfoList(mcl, ObjectExtOption.buildDefaultOption().setBizContextId(bizContext));
	}
	
	/**
	 * @说明：批量获取微博
	 * @param idList
	 * @param option
	 * @return
	 * @throws DaoException
	 */
	public MicroblogInfoExtList getMicroblogList(List<String> idList, ObjectExtOption option, long orgId, long virtualOrgId) throws DaoException {
		
		// No business context is passed here, so the caller's option is used as given.
		MicroblogDetailList microblogInfoList = MicroblogServiceFactory.INSTANCE.getMicroblogService()
				.getMicroblogDetailList(idList, orgId, virtualOrgId);		
		return ObjectExtProxy.extendMicroblogInfoList(microblogInfoList, option);
	}
	
	//##################################################################### 话题模块
	public MicroblogGlanceInfo addTopicGlance(String microblogId, long orgId, long virtualOrgId, String bizContext) throws DaoException{
		// Returns the glance result unwrapped, unlike the post-returning methods above.
		return MicroblogServiceFactory.INSTANCE.getMicroblogService().addMicroblogGlance(microblogId, orgId, virtualOrgId, bizContext);
	}
	
	public MicroblogTopicList getHotTopicList(int page, int rpp, boolean isRefresh, long orgId, long virtualOrgId) throws DaoException {
		// Returns the service's topic list directly, without proxy wrapping.
		return MicroblogServiceFactory.INSTANCE.getMicroblogService().getHotTopicList(page, rpp, isRefresh, orgId, virtualOrgId);
	}

	public MicroblogTopicList getHotTopicList(MicroblogScope scope, int page, int rpp, boolean isRefresh, long orgId, long virtualOrgId) throws DaoException {
		// Same as the overload above, narrowed by the given scope.
		return MicroblogServiceFactory.INSTANCE.getMicroblogService().getHotTopicList(scope, page, rpp, isRefresh, orgId, virtualOrgId);

	}

	public MicroblogTopicList getSquareTopicList(int page, int rpp, boolean isRefresh, String filter_type, String filter_key) throws DaoException{
		// Takes no org ids, unlike the other topic calls.
		return MicroblogServiceFactory.INSTANCE.getMicroblogService().getSquareTopicList(page, rpp, isRefresh, filter_type, filter_key);
	}
	
	public MicroblogTopicList markTopicTopMircroblagRead(String microblog_id) throws DaoException {
		// Passes the id straight through and returns the service's topic list.
		return MicroblogServiceFactory.INSTANCE.getMicroblogService().markTopicTopMircroblagRead(microblog_id);		
	}
	
	
	// ##################################################################### 搜索模块
	 public MicroblogSearchList getSearchMicroblogList(String key, boolean isLoadAll, int limit, 
			 int page, boolean isCountOnly) throws DaoException {
		 // The only call that goes to the search service instead of the microblog service. Its
		 // result is returned unwrapped.
		 return MicroblogServiceFactory.INSTANCE.getMicroblogSearchService().getSearchMicroblogList
				 (key, isLoadAll, limit, page, isCountOnly);
	 }
}
