/*
 * Receives posting requests as Intent extras and runs each one as a background task that posts a
 * new microblog, reposts one, or comments on one, depending on the PostParam's post type. A new
 * post first saves a failed-send copy for each scope and uploads any images, audio, video and
 * vote. It then builds one publish request and creates the microblog once per scope, replacing the
 * failed copy with the server result on success. Reposts follow the same per-scope pattern without
 * uploads, and comments make a single call. Each task reports its outcome through toasts and
 * broadcasts keyed by the PostParam's local creation time.
 */
package com.nd.android.weiboui.business;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.dao.microblog.bean.MicroblogRepostInfo;
import com.nd.android.weibo.dao.microblog.bean.Reward;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.GeoInfo;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.dao.MicroBlogInfoDao;
import com.nd.android.weiboui.business.serviceExt.MicroblogCommentServiceExt;
import com.nd.android.weiboui.business.serviceExt.MicroblogServiceExt;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.common.JacksonUtil;
import com.nd.android.weiboui.utils.common.StringUtil;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.vote.VoteManager;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.app.factory.leadership.R;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utils.StringUtils;

/**
 * Posts go through PostMicroBlog, which also lets callers start a post without an Intent. The
 * forward and comment tasks are inner classes that use this service as their context.
 */
public class PostTweetService extends IntentService {

    private static final String TAG = "PostTweetService";
	/**
	 * Device source label, built lazily by getSourceFrom and shared by every task; it is never
	 * reset once set.
	 */
	private static String sSourceFrom = null;

	public PostTweetService() {
		super("PostTweetService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A null intent carries no request, so nothing is posted.
		if (intent == null) {
			return;
		}

		// The extras are read by these keys. The topicinfo microblog supplies the org id, and for
		// posts any cipher and visibility JSON.
		PostParam mPostParam = (PostParam) intent.getSerializableExtra("postParam");
		List<MicroblogScope> mScopeList = (List<MicroblogScope>) intent.getSerializableExtra("scopeList");
		MicroblogInfoExt microblog = (MicroblogInfoExt) intent.getSerializableExtra("topicinfo");

		if (mPostParam != null) {
			int postType = mPostParam.getPostType();
			// Type 0 creates a microblog, 1 reposts and 2 comments; any other value is dropped
			// silently. Each case hands its work to a WbAsyncTask.
			switch (postType) {
			case 0:
				PostMicroBlog(this, mPostParam, mScopeList, microblog, true);
				break;
			case 1:
				WbAsyncTask.executeOnExecutor(new ForwardMicroBlogTask(mPostParam, mScopeList, microblog));
				break;
			case 2:
				WbAsyncTask.executeOnExecutor(new CommentMicroBlogTask(mPostParam));
				break;
			default:
				break;
			}

		} else {
			WeiboLogTool.e(TAG, "PostParam is null");
		}

	}

	/**
	 * Pairs a scope with the microblog the server returned for it, or null on failure. It travels
	 * through publishProgress so the UI callbacks know which scope finished.
	 */
	private static class Result {
		public MicroblogInfoExt microblog;
		public MicroblogScope scope;
	}

	/*
	 * ------------------------------------------------- Post Microblog -------------------------------------------------
	 */
	private static class PostMicroBlogTask extends WbAsyncTask<Void, Result, Boolean> {
		private PostParam mPostParam;
		private List<MicroblogScope> mScopeList;
		private MicroblogInfoExt mMicroblog;
		/**
		 * When false, onProgressUpdate skips its per-scope toasts; the failure toast in
		 * onPostExecute still shows.
		 */
		private boolean mNeedToast;

		public PostMicroBlogTask(Context ctx, PostParam postParam, List<MicroblogScope> scopeList, MicroblogInfoExt microblog, boolean needToast) {
			super(ctx);
			mPostParam = postParam;
			mScopeList = scopeList;
			mMicroblog = microblog;
			mNeedToast = needToast;
			// Registers this post's local creation time with AutoPostWeiboManager; onPostExecute
			// removes it, so the registration spans the whole task.
			AutoPostWeiboManager.getInstantce().addMid(postParam.getLocalCreateAt());
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// A failed-send copy is written before any network call, so an aborted post leaves a
			// local record. Each scope's copy is deleted only after that scope's create succeeds.
			cacheFailedMicroblog(mMicroblog, mPostParam, mScopeList);
			try {
				long orgId = getOrgId(mMicroblog);
				long vOrgId = GlobalSetting.getVirtualVOrgId();
				MicroblogPublishInfo mPublishInfo = new MicroblogPublishInfo();
				// The raw text is kept because visibility offsets index into it, while the
				// filtered text is what gets sent.
				String tmpContentStr = mPostParam.getContent();
				String contentStr = PrivacyManager.INSTANCE.filterMicroblogATContent(mPostParam);
				mPublishInfo.setContent(contentStr);
				mPublishInfo.setSource(getSourceFrom());
				setGeo(mPublishInfo, mPostParam.getGeoInfo());
				mPublishInfo.setPublishType(mPostParam.getPublishType());
				mPublishInfo.setForbidtUids(mPostParam.getForbidtUids());
				mPublishInfo.setPermitUids(mPostParam.getPermitUids());
				JSONObject additionJson;
				if (!TextUtils.isEmpty(mPostParam.getAdditionJson())) {
					additionJson = new JSONObject(mPostParam.getAdditionJson());
				} else {
					additionJson = new JSONObject();
				}
				String fakeImageId = null;
				MicroblogServiceExt service = MicroblogManager.INSTANCE.getMicroBlogService();
				// 先上传本地图片到服务器
				String fileids = null;
				// Images upload as one batch, and an empty id string aborts the post. When the
				// topic carries a cipher, a fake image is uploaded first so that covered media can
				// be swapped for it later.
				if (mPostParam.getLocalImgPathList() != null) {
					ArrayList<String> pathList = new ArrayList<>();
					for (AttachInfo info : mPostParam.getLocalImgPathList()) {
						pathList.add(info.getUri());
					}
					if (mMicroblog != null && mMicroblog.getMicroBlogCipher() != null) {
						fakeImageId = service.uploadFakeImage(orgId, vOrgId);
					}
					fileids = service.uploadImageList(pathList, additionJson, orgId, vOrgId);
					if (TextUtils.isEmpty(fileids)) {
						return false;
					}
					mPublishInfo.setImageList(fileids);
				}

				// The category grows as media attach; for example, audio plus a vote gives
				// "text,audio,vote". The cipher step below may later strip ",audio" or ",video".
				StringBuffer category = new StringBuffer("text");
				String audioId = null;
				if (mPostParam.getAudioInfo() != null) {
					audioId = service.uploadAudio(mPostParam.getAudioInfo(), additionJson, orgId, vOrgId);
					if (TextUtils.isEmpty(audioId)) {
						return false;
					}
					mPublishInfo.setAudioId(audioId);
					category.append(",").append("audio");
				}
				String videoId = null;
				String videoUrl = null;
				if (mPostParam.getVideoInfo() != null) {
					videoUrl = mPostParam.getVideoInfo().getUri();
					videoId = service.uploadVideo(mPostParam.getVideoInfo(), additionJson, orgId, vOrgId);

					if (TextUtils.isEmpty(videoId)) {
						return false;
					}
					mPublishInfo.setVideoId(videoId);
					category.append(",").append("video");
				}

				if (mPostParam.getVoteInfo() != null) {
					String voteId = VoteManager.getInstance().createVoteAsync(mPostParam.getVoteInfo(), mPostParam.getBizContextId());
					// An empty vote id aborts the post, just like a failed upload.
					if (TextUtils.isEmpty(voteId)) {
						return false;
					}
					mPublishInfo.setVoteId(voteId);
					category.append(",").append("vote");
				}
				// A layout id goes into the addition JSON. If a privilege picture item is
				// selected, a MICROBLOG_IMAGES reward is attached and used after each successful
				// create.
				if (!TextUtils.isEmpty(mPostParam.getLayoutId())) {
					additionJson.put("layout_id", mPostParam.getLayoutId());
					if (PrivilegePictureManger.mCurPrivilegeIdItem != null) {
						Reward mReward = new Reward();
						mReward.setFunctionId("MICROBLOG_IMAGES");
						mReward.setUserFunctionId(PrivilegePictureManger.mCurPrivilegeIdItem.getUserFunctionId());
						mPublishInfo.setReward(mReward);
					}
				}
				mPublishInfo.setCategory(category.toString());
				mPublishInfo.setAddition(additionJson.toString());
				
				// This check comes after the uploads, so an empty scope list still performs every
				// upload before returning false.
				if (mScopeList.isEmpty()) {
					WeiboLogTool.e(TAG, "不能不指定范围");
					return false;
				}

				//加解密微博的处理
				boolean actionResult = true;
				// Cipher handling runs only when the topic microblog has cipher JSON that parses.
				// The public request then drops the hidden span, while the cipher holds the full
				// text and the real media ids.
				if (mMicroblog != null) {
					if (mMicroblog.getMicroBlogCipher() != null) {
						MicroBlogCipher cipher = JacksonUtil.readValue(mMicroblog.getMicroBlogCipher(), MicroBlogCipher.class);
						if (cipher != null) {
							String content = mPublishInfo.getContent();
							MicroblogVisibility visibility = JacksonUtil.readValue(mMicroblog.getVisibility(),
									MicroblogVisibility.class);
							// A missing or zero-length visibility leaves the public content
							// unchanged.
							if (visibility != null && visibility.getLength() != 0) {
								// Visibility indexes into the raw content. If privacy filtering
								// shortened the text, the hidden span is re-found in the filtered
								// text. If the span no longer occurs there, the post fails.
								if (tmpContentStr.length() > contentStr.length()) {
									String sc = tmpContentStr.substring(visibility.getLocation(), visibility.getLocation()
											+ visibility.getLength());
									int location = contentStr.indexOf(sc);
									if (location < 0) {
										return false;
									}
									visibility.setLocation(location);
								}
								// Example: content "ab SECRET cd" with location 3 and length 6
								// yields the public text "ab  cd". The cipher's content and
								// article keep the full filtered text.
								String handledContent = content.substring(0, visibility.getLocation())
										+ content.substring(visibility.getLocation() + visibility.getLength(), content.length());
								mPublishInfo.setContent(handledContent);
								cipher.setContent(contentStr);
								cipher.setArticle(contentStr);
							}
							// The cipher always records the true image, audio and video ids and
							// the full category. The public request swaps out covered media after
							// the cipher is serialized.
							cipher.setImageList(fileids);
							cipher.setAddition(additionJson.toString());
							cipher.setAudioId(audioId);
							cipher.setVcrId(videoId);
							cipher.setCategory(category.toString());
							mPublishInfo.setCipher(JacksonUtil.toJSon(cipher));
							mPublishInfo.setVisibility(JacksonUtil.toJSon(visibility));

							// Covered audio is removed from the public request altogether, so its
							// id survives only inside the cipher.
							if (audioId != null && mPostParam.getAudioInfo().isNeedSecretCover()) {
								mPublishInfo.setAudioId(null);
								String catetory = mPublishInfo.getCategory().replace(",audio", "");
								mPublishInfo.setCategory(catetory);
							}
							// Covered video is removed, and its cover image id in the addition is
							// replaced with the fake image. The addition must contain video.image,
							// otherwise a JSONException ends the post with false.
							if (videoId != null && mPostParam.getVideoInfo().isNeedSecretCover()) {
								mPublishInfo.setVideoId(null);
								String catetory = mPublishInfo.getCategory().replace(",video", "");
								mPublishInfo.setCategory(catetory);
								JSONObject json = new JSONObject(mPublishInfo.getAddition());
								json.getJSONObject("video").getJSONObject("image").put("imageid", fakeImageId);
								mPublishInfo.setAddition(json.toString());
							}
							// Ids are matched to local images by position. Each covered image's id
							// is replaced by the fake id in both the addition text and the image
							// list; for example, "a,b" with only the second image covered becomes
							// "a,<fake>".
							if (fileids != null && fileids.length() > 0) {
								List<AttachInfo> list = mPostParam.getLocalImgPathList();
								String[] detryids = fileids.split(",");
								for (int i = 0; i < list.size(); i++) {
									if (i < detryids.length && list.get(i).isNeedSecretCover()) {
										String addtion = mPublishInfo.getAddition();
										addtion = addtion.replace(detryids[i], fakeImageId);
										mPublishInfo.setAddition(addtion);
										detryids[i] = fakeImageId;
									}
								}
								mPublishInfo.setImageList(StringUtil.convertArrayToImageStr(detryids));
							}

							// If hiding leaves no public text, a placeholder string becomes the
							// public content. The placeholder is also prefixed to the hidden span
							// in the cipher, and the location moves to the placeholder's length; a
							// 4-character placeholder gives location 4.
							if (StringUtils.isBlank(mPublishInfo.getContent())) {
								String replaceContent = mContext.getString(R.string.weibo_share_not_input);
								mPublishInfo.setContent(replaceContent);
								String finalContent = replaceContent
										+ cipher.getContent()
												.substring(visibility.getLocation(), visibility.getLocation() + visibility.getLength());
								cipher.setContent(finalContent);
								cipher.setArticle(finalContent);
								mPublishInfo.setCipher(JacksonUtil.toJSon(cipher));
								visibility.setLocation(replaceContent.length());
								mPublishInfo.setVisibility(JacksonUtil.toJSon(visibility));
							}
						}
					}
				}
				// Holds the branch 17 result so a later "0"/"0" scope can reuse it instead of
				// creating a second post. Reuse therefore depends on the branch 17 scope coming
				// first in the list.
				MicroblogInfoExt infoInMySchool = null;
				for (MicroblogScope scope : mScopeList) {
					Result result = new Result();
					result.scope = scope;

					MicroblogInfoExt microblog = null;
					try {
						// One request object serves every scope; only the scope id and type change
						// between iterations.
						mPublishInfo.setScopeId(scope.scopeId);
						mPublishInfo.setScopeType(scope.scopeType);
						if (MicroblogScopeHelper.getMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList()) != null
								&& "0".equals(scope.scopeId) && "0".equals(scope.scopeType) && infoInMySchool != null) {
							// 上一次分组成功返回的实体
							microblog = infoInMySchool;
						} else {
							microblog = service.createMicroblog(mPublishInfo, orgId, vOrgId, mPostParam.getBizContextId());
							if (mPublishInfo.getReward() != null) {
								PrivilegePictureManger.usePrivilege(mPublishInfo.getReward().getUserFunctionId());
							}
						}
						if (scope.branch == 17) {
							infoInMySchool = microblog;
						}
						// On success, the scope's failed-send copy is swapped for the server's
						// microblog in local storage.
						if (microblog != null) {
							new MicroBlogInfoDao().deleteFailedCache(mPostParam.getLocalCreateAt(), scope, mPostParam.getBizContextId());

							microblog.setUser(UserExt.getCurMicroblogUser());
							new MicroBlogInfoDao().insertNewMicroblog(microblog, scope);
						}
					} catch (DaoException e) {
						ThrowableExtension.printStackTrace(e);
						mDaoException = e;
					}

					result.microblog = microblog;
					if (microblog == null) {
						actionResult = false;
					}
					// Each scope reports separately, so the UI gets one toast and one broadcast
					// per scope.
					publishProgress(result);
				}
				// The video thumbnail is deleted only when every scope succeeded; a failure to
				// delete it is only logged.
				if (actionResult && videoUrl != null) {
					// 删除缩略图
					try {
						File thumbFile = new File(mPostParam.getVideoInfo().videoThumbUri);
						thumbFile.delete();
					} catch (Exception e) {
						ThrowableExtension.printStackTrace(e);
					}
				}
				// True means the scope loop ran, even if some scopes failed, because per-scope
				// failures are already reported through progress.
				return true;
			} catch (DaoException e) {
				ThrowableExtension.printStackTrace(e);
				mDaoException = e;
				return false;
			} catch (JSONException e) {
				ThrowableExtension.printStackTrace(e);
				return false;
			}
		}

		@Override
		protected void onProgressUpdate(Result... values) {
			super.onProgressUpdate(values);
			Result result = values[0];
			MicroblogInfoExt microblog = result.microblog;
			long localCreateAt = mPostParam.getLocalCreateAt();
			String str;
			if (microblog != null) {
				str = mContext.getString(R.string.weibo_send_weibo_success);
			} else {
				// The error text comes from the most recent DAO exception recorded by this task.
				str = ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException);
			}
			MicroblogScope scope = result.scope;
			// Branch 17 scopes never toast, whatever mNeedToast says.
			if (scope.branch != 17) {
				if (mNeedToast)
					ToastUtils.display(mContext, str);
			}

			// Sent on failure too, with a null microblog, so listeners can update this scope's
			// local placeholder.
			BroadcastHelper.sendRefreshLocalMicroblogBroadcast(mContext, microblog, localCreateAt, result.scope, mPostParam.getBizContextId());
			OptimizeUtil.log("发布微博", mBeginTime);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Runs on both success and failure, releasing the creation time registered in the
			// constructor.
			AutoPostWeiboManager.getInstantce().removeMid(mPostParam.getLocalCreateAt());
			PrivilegePictureManger.handlePrivilegePictureError(mDaoException);
			// 如果失败，因为成功情况在onProgressUpdate中处理
			if (!result) {
				long localCreateAt = mPostParam.getLocalCreateAt();
				String str = ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException);
				ToastUtils.display(mContext, str);

				// Early returns never reach publishProgress, so each scope gets its null-microblog
				// broadcast here instead.
				for (MicroblogScope scope : mScopeList) {
					BroadcastHelper.sendRefreshLocalMicroblogBroadcast(mContext, null, localCreateAt, scope, mPostParam.getBizContextId());
					OptimizeUtil.log("发布微博", mBeginTime);
				}
			}

		}

	}

	/**
	 * Starts a post task directly. Unlike the Intent path, which always passes true, the caller
	 * chooses whether per-scope toasts show.
	 */
	public static void PostMicroBlog(Context context, PostParam postParam, List<MicroblogScope> scopeList, MicroblogInfoExt microblog,
			boolean needToast) {
		WbAsyncTask.executeOnExecutor(new PostMicroBlogTask(context, postParam, scopeList, microblog, needToast));
	}

	/**
	 * Coordinates become strings, and the address is a JSON object that holds only the non-empty
	 * fields. For example, an address alone gives {"address":"..."}, and neither field gives {}.
	 */
	public static void setGeo(MicroblogPublishInfo mPublishInfo, GeoInfo geoInfo) {
		if (mPublishInfo == null || geoInfo == null) {
			return;
		}
		mPublishInfo.setLatitude(String.valueOf(geoInfo.latitude));
		mPublishInfo.setLongtitude(String.valueOf(geoInfo.longitude));
		mPublishInfo.setCity(geoInfo.cityCode);
		JSONObject geoJson = new JSONObject();
		try {
			if (!TextUtils.isEmpty(geoInfo.address)) {
				geoJson.put("address", geoInfo.address);
			}
			if (!TextUtils.isEmpty(geoInfo.title)) {
				geoJson.put("addname", geoInfo.title);
			}
			mPublishInfo.setAdderss(geoJson.toString());
		} catch (JSONException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	/**
	 * Applies the same mapping as the publish overload, but to a repost request.
	 */
	public void setGeo(MicroblogRepostInfo mReportInfo, GeoInfo geoInfo) {
		if (mReportInfo == null || geoInfo == null) {
			return;
		}
		mReportInfo.setLatitude(String.valueOf(geoInfo.latitude));
		mReportInfo.setLongtitude(String.valueOf(geoInfo.longitude));
		mReportInfo.setCity(geoInfo.cityCode);
		JSONObject geoJson = new JSONObject();
		try {
			if (!TextUtils.isEmpty(geoInfo.address)) {
				geoJson.put("address", geoInfo.address);
			}
			if (!TextUtils.isEmpty(geoInfo.title)) {
				geoJson.put("addname", geoInfo.title);
			}
			mReportInfo.setAdderss(geoJson.toString());
		} catch (JSONException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	/*
	 * ------------------------------------------------- Forward Microblog -------------------------------------------------
	 */
	private class ForwardMicroBlogTask extends WbAsyncTask<Void, Result, Void> {
		private PostParam mPostParam;
		private List<MicroblogScope> mScopeList;
		/**
		 * Id of the microblog being reposted; it is also the key in the refresh broadcasts.
		 */
		private String mMicroblogId;
		private MicroblogInfoExt mMicroblog;

		public ForwardMicroBlogTask(PostParam postParam, List<MicroblogScope> scopeList, MicroblogInfoExt microblog) {
			super(PostTweetService.this);

			mPostParam = postParam;
			mMicroblogId = mPostParam.getMicroblogId();
			mScopeList = scopeList;
			mMicroblog = microblog;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// As with posts, failed-send copies are written before the network call.
			cacheFailedMicroblog(mMicroblog, mPostParam, mScopeList);
			MicroblogServiceExt service = MicroblogManager.INSTANCE.getMicroBlogService();
			MicroblogRepostInfo mReportInfo = new MicroblogRepostInfo();
			mReportInfo.setId(mMicroblogId);
			// If privacy filtering throws, the raw content is sent instead and the exception is
			// kept for later error text.
			String contentStr = mPostParam.getContent();
			try {
				contentStr = PrivacyManager.INSTANCE.filterMicroblogATContent(mPostParam);
			} catch (DaoException e) {
				ThrowableExtension.printStackTrace(e);
				mDaoException = e;
			}
			mReportInfo.setContent(contentStr);
			mReportInfo.setSource(getSourceFrom());
			mReportInfo.setPublishType(mPostParam.getPublishType());
			mReportInfo.setForbidtUids(mPostParam.getForbidtUids());
			mReportInfo.setPermitUids(mPostParam.getPermitUids());
			mReportInfo.setmAddition(mPostParam.getAdditionJson());
			setGeo(mReportInfo, mPostParam.getGeoInfo());

			long userId = mPostParam.getMicroblogUserId();
			// The compose-more flag is passed to the repost call and also picks which refresh
			// broadcast follows.
			boolean isComment = mPostParam.isComposeMore();

			MicroblogInfoExt infoInMySchool = null;

			for (MicroblogScope scope : mScopeList) {
				Result result = new Result();
				result.scope = scope;
				MicroblogInfoExt microblog = null;
				try {
					mReportInfo.setScopeId(scope.scopeId);
					mReportInfo.setScopeType(scope.scopeType);
					long orgId = getOrgId(mMicroblog);
					long vOrgId = GlobalSetting.getVirtualVOrgId();
					// When a my-school scope exists, a "0"/"0" scope makes no call and takes
					// whatever the branch 17 scope returned earlier, null included.
					if (MicroblogScopeHelper.getMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList()) != null
							&& "0".equals(scope.scopeId) && "0".equals(scope.scopeType)) {
						// 上一次分组成功返回的实体
						microblog = infoInMySchool;
					} else {
						microblog = service.repostMicroblog(userId, mReportInfo, isComment, orgId, vOrgId, mPostParam.getBizContextId());
					}
					if (scope.branch == 17) {
						infoInMySchool = microblog;
					}
					// On success, the failed-send copy for this scope is replaced locally by the
					// returned microblog.
					if (microblog != null) {
						MicroBlogInfoDao dao = new MicroBlogInfoDao();
						dao.deleteFailedCache(mPostParam.getLocalCreateAt(), scope, mPostParam.getBizContextId());
						microblog.setUser(UserExt.getCurMicroblogUser());
						new MicroBlogInfoDao().insertNewMicroblog(microblog, scope);
					}
				} catch (DaoException e) {
					ThrowableExtension.printStackTrace(e);
					mDaoException = e;
				}
				result.microblog = microblog;
				publishProgress(result);
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Result... values) {
			super.onProgressUpdate(values);
			Result result = values[0];
			MicroblogInfoExt microblog = result.microblog;
			// On success, branch 17 skips the toast and the list refresh, while the generic
			// forward refresh always fires.
			if (microblog != null) {
				MicroblogScope scope = result.scope;
				if (scope.branch != 17) {
					ToastUtils.display(mContext, R.string.weibo_transpond_weibo_success);
					if (mPostParam.isComposeMore()) {
						BroadcastHelper.sendRefreshMicroblogCommentForwardBroadcast(mContext, mMicroblogId);
					} else {
						BroadcastHelper.sendRefreshMicroblogForwardBroadcast(mContext, mMicroblogId, -1);
					}
				}
				BroadcastHelper.sendRefreshForwardBroadcast(mContext, microblog);
			} else {
				ToastUtils.display(mContext, ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException));
			}
			// The local placeholder broadcast is sent only when requested, and it carries null on
			// failure.
			if (mPostParam.isNeedForwardBroadcast()) {
				BroadcastHelper.sendRefreshLocalMicroblogBroadcast(mContext, microblog, mPostParam.getLocalCreateAt(), result.scope,
						mPostParam.getBizContextId());
			}
			OptimizeUtil.log(mPostParam.isComposeMore() ? "转发并评论微博" : "转发微博", mBeginTime);

		}

	}

	/*
	 * ------------------------------------------------- Comment Microblog -------------------------------------------------
	 */
	private class CommentMicroBlogTask extends WbAsyncTask<Void, Void, MicroblogCommentExt> {
		private PostParam mPostParam;
		private String mMicroblogId;

		public CommentMicroBlogTask(PostParam postParam) {
			super(PostTweetService.this);
			mPostParam = postParam;
			mMicroblogId = mPostParam.getMicroblogId();
		}

		@Override
		protected MicroblogCommentExt doInBackground(Void... params) {
			MicroblogCommentExt microCommentExt = null;
			try {
				MicroblogCommentServiceExt service = MicroblogManager.INSTANCE.getMicroblogCommentService();
				// A single request posts the comment to the PostParam's own scope with
				// privacy-filtered content. A DAO failure leaves the result null.
				microCommentExt = service.createMicroComment(mPostParam.getScope(), mPostParam.getMicroblogUserId(), mMicroblogId,
						PrivacyManager.INSTANCE.filterCommentATContent(mPostParam), mPostParam.isComposeMore(), mPostParam.getBizContextId());
				if (microCommentExt != null) {
					microCommentExt.setUser(UserExt.getCurMicroblogUser());
				}
			} catch (DaoException e) {
				ThrowableExtension.printStackTrace(e);
				mDaoException = e;
			}
			return microCommentExt;
		}

		@Override
		protected void onPostExecute(MicroblogCommentExt microCommentExt) {
			super.onPostExecute(microCommentExt);
			// When requested, the local comment broadcast is sent before the success check, so it
			// may carry null.
			if (mPostParam.isNeedCommentBroadcast()) {
				BroadcastHelper.sendRefreshLocalMicroblogCommentBroadcast(PostTweetService.this, microCommentExt, mPostParam.getLocalCreateAt());
			}
			if (microCommentExt != null) {
				if (mPostParam.isComposeMore()) {
					BroadcastHelper.sendRefreshMicroblogCommentForwardBroadcast(PostTweetService.this, mMicroblogId);
				} else {
					BroadcastHelper.sendRefreshMicroblogCommentBroadcast(PostTweetService.this, mMicroblogId, -1);
				}
			} else {
				String errMsg = ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException);
				ToastUtils.display(mContext, errMsg);
			}
			OptimizeUtil.log(mPostParam.isComposeMore() ? "评论并转发微博" : "评论微博", mBeginTime);

		}
	}

	/**
	 * Uses the topic microblog's org id when it is non-empty and the virtual org id otherwise; for
	 * example, "12" gives 12.
	 */
	private static long getOrgId(MicroblogInfoExt microblog) {
		return (microblog != null && !TextUtils.isEmpty(microblog.getOrgId())) ? Long.parseLong(microblog.getOrgId()) : GlobalSetting
				.getVirtualOrgId();
	}

	/**
	 * Built once. The manufacturer is prefixed only when the model name lacks it, so maker "Maker"
	 * with model "M1" gives "Maker M1", while model "Maker M1" stays as it is. An empty result
	 * falls back to "Android".
	 */
	public static String getSourceFrom() {
		if (sSourceFrom == null) {
			StringBuilder sb = new StringBuilder();
			String model = Build.MODEL;
			String manufacturer = Build.MANUFACTURER;
			if (!model.contains(manufacturer)) {
				sb.append(manufacturer).append(" ");
			}
			sb.append(model);

			if (TextUtils.isEmpty(sb)) {
				sb.append("Android");
			}
			sSourceFrom = sb.toString();
		}
		return sSourceFrom;
	}

	/**
	 * Does nothing when there are no scopes or no PostParam; otherwise it tries to cache one copy
	 * per scope.
	 */
	private static void cacheFailedMicroblog(MicroblogInfoExt microblog, PostParam postParam, List<MicroblogScope> scopes) {
		if (scopes == null || scopes.isEmpty()) {
			return;
		}
		if (postParam == null) {
			return;
		}
		for (MicroblogScope scope : scopes) {
			cacheFailedMicroblog(postParam, scope, microblog);
		}
	}

	/**
	 * Inserts only when no failed record exists yet for this user and local creation time, and
	 * only when a topic microblog is given. That same object is re-stamped with this scope's
	 * fields before each insert.
	 */
	private static void cacheFailedMicroblog(PostParam postParam, MicroblogScope scope, MicroblogInfoExt microblog) {
		if (postParam == null || scope == null) {
			return;
		}

		MicroBlogInfoDao sqlDao = new MicroBlogInfoDao();
		List<MicroblogInfoExt> resultList = sqlDao.queryFailedBlogListAtATime(GlobalSetting.getUid(), postParam.getLocalCreateAt());
		if (resultList == null || resultList.isEmpty()) {
			if (microblog != null) {
				microblog.getPostParam().setIsFailToSend(true);
				microblog.setLTimestamp(postParam.getLocalCreateAt());
				microblog.setScopeId(scope.scopeId);
				microblog.setScopeType(scope.scopeType);
				microblog.setScopeExtend(scope.scopeExtend);
				microblog.setRequestFrom(scope.branch);
				microblog.getPostParam().setScope(scope);
				microblog.setVorgId(String.valueOf(GlobalSetting.getVirtualVOrgId()));
				sqlDao.insertFailedMicroblog(microblog);
			}
		}
	}

}
