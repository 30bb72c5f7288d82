/*
 * Converts raw microblog records and interaction results into display-ready MicroblogInfoExt
 * objects, and writes data that arrives later into list adapters. One post goes through
 * extendMicroBlogInfo, which runs _extendMicroblogInfo on the post and again on its root post.
 * That fills images, user, display name, scope name, vote and addition extras. The ObjectExtOption
 * passed down is shared state: when isSingle is false, the per-post steps only collect microblog
 * ids and vote ids into it, and extendMicroblogInfoList then fetches votes for the whole page at
 * once. The notify methods take a ListAsyncGetInfoTask result, copy users, counters or favorites
 * into the adapter's items by id, and refresh the adapter.
 */
package com.nd.android.weiboui.business.serviceExt;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.user.MicroblogScopeList;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weiboui.adapter.MicroblogListAdapter;
import com.nd.android.weiboui.adapter.MsgCommentListAdapter;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.business.CommentMenuManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.dao.MicroblogScopeDao;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.task.ListAsyncGetInfoTask;
import com.nd.android.weiboui.utils.vote.VoteManager;
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.UserInfo;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//微博互动、头像等拓展proxy
public class ObjectExtProxy {
    private static final String TAG = "ObjectExtProxy";

    public ObjectExtProxy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Called first by the extend methods. A null option fails here with IllegalArgumentException,
     * instead of failing later inside the per-post steps that read and add to its id lists.
     */
    public static void checkOptionIsValid(ObjectExtOption option) {
        if (option == null) {
            throw new IllegalArgumentException("ObjectExtOption not be initial!");
        }
    }

    //根据@我的互动列表获取微博详情，并按互动列表的顺序排列
    public static MicroblogInfoExtList extendAtMeMicroblogList(CmtIrtInterActionList cmtIrtInterActionList, ObjectExtOption option) {
        // Returns null when the interaction list is null, when the fetch throws DaoException, or
        // when the fetched list has no items. An empty interaction list gives a non-null empty
        // list with the count copied.
        MicroblogInfoExtList microblogInfoExtList = null;
        checkOptionIsValid(option);

        if (cmtIrtInterActionList == null) {
            return microblogInfoExtList;
        }
        List<CmtIrtInterAction> cmtInterActions = cmtIrtInterActionList.getItems();
        int interActionSize = cmtInterActions.size();
        // If two interactions point at the same microblog, the later irtId overwrites the earlier
        // one. The reorder loop below then adds that same object once per interaction, each time
        // carrying the later irtId.
        HashMap<String, Long> irtIdMap = new HashMap<String, Long>(interActionSize);
        List<String> microblogIdList = new ArrayList<String>(interActionSize);
        for (int i = 0; i < interActionSize; i++) {
            CmtIrtInterAction interActionTemp = cmtInterActions.get(i);
            microblogIdList.add(interActionTemp.getObjectId());
            irtIdMap.put(interActionTemp.getObjectId(), interActionTemp.getIrtId());
        }

        if (microblogIdList.size() != 0) {

            try {
                long orgId = GlobalSetting.getVirtualOrgId();
                long vOrgId = GlobalSetting.getVirtualVOrgId();
                // Fetches all posts in one batch by id. The order the service returns them in does
                // not matter, because the loop below rebuilds the interaction order.
                microblogInfoExtList = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogList(microblogIdList, option, orgId, vOrgId);
            } catch (DaoException e) {
                e.printStackTrace();
                return null;
            }

            if (microblogInfoExtList.getItems() == null) {
                return null;
            }

            List<MicroblogInfoExt> microblogInfoExts = microblogInfoExtList.getItems();
            ArrayList<MicroblogInfoExt> resultList = new ArrayList<MicroblogInfoExt>();

            // For each interaction, in order, a linear scan finds the fetched post with the same
            // id, stamps it with the interaction's irtId and appends it. Posts the service did not
            // return are dropped, so the result can be shorter than the interaction list. A page
            // of 20 interactions and 20 posts costs at most 400 comparisons.
            for (int i = 0; i < interActionSize; i++) {
                CmtIrtInterAction interActionTemp = cmtInterActions.get(i);
                int size = microblogInfoExts.size();
                for (int j = 0; j < size; j++) {
                    MicroblogInfoExt microblog = microblogInfoExts.get(j);
                    String microblogId = microblog.getId();
                    if(interActionTemp.getObjectId().equals(microblogId))
                    {
                        microblog.setIrtId(irtIdMap.get(microblogId));
                        resultList.add(microblog);
                        break;
                    }
                }
            }

            microblogInfoExtList.setItems(resultList);

        } else {
            // With no ids to fetch, the service call is skipped and callers still get a non-null
            // list with no items.
            microblogInfoExtList = new MicroblogInfoExtList();
            ArrayList<MicroblogInfoExt> itemList = new ArrayList<MicroblogInfoExt>();
            microblogInfoExtList.setItems(itemList);
        }

        // The count comes from the interaction list, not from resultList. It therefore reflects
        // the server's interaction total even when posts were dropped above.
        microblogInfoExtList.setCount(cmtIrtInterActionList.getCount());
        return microblogInfoExtList;
    }


    /**
     * Extends one page of posts in list mode. Per-post steps collect ids into extOption, then
     * guest users, votes and cached users are applied as batches. Returns null for null input, or
     * if extending any post throws DaoException, which discards the whole page.
     */
    public static MicroblogInfoExtList extendMicroblogInfoList(MicroblogDetailList microblogDetailList, ObjectExtOption extOption) {
        MicroblogInfoExtList microblogInfoExtList = null;
        checkOptionIsValid(extOption);

        if (microblogDetailList == null) {
            return microblogInfoExtList;
        }

        List<MicroblogInfo> microblogInfoItems = microblogDetailList.getItems();
        int size = microblogInfoItems.size();
        List<MicroblogInfoExt> microblogInfoExts = new ArrayList<MicroblogInfoExt>(size);
        List<Long> uids = new ArrayList<Long>();

        for (int i = 0; i < size; i++) {
            MicroblogInfo microblogInfoTemp = microblogInfoItems.get(i);
            // Skips null entries and entries with a negative mid. A mid of 0 still passes this
            // check.
            if(microblogInfoTemp == null || microblogInfoTemp.getMid() < 0){
            	continue;
            }           
            try {
				// Collects each positive uid once, in first-seen order, for the guest-mode user
				// fetch below.
				if(microblogInfoTemp.getUid() > 0){
					if (!uids.contains(microblogInfoTemp.getUid()))
						uids.add(microblogInfoTemp.getUid());
				}

				// Besides building the ext object and its root, this records the post's id and
				// vote id into extOption when the option is not single.
				microblogInfoExts.add(extendMicroBlogInfo(
							microblogInfoTemp, extOption));
            } catch (DaoException e) {
				e.printStackTrace();
				return null;
			}
        }
        
        //游客获取用户信息
        if(GlobalSetting.isGuestMode() && uids.size() > 0 && extOption.isAsyncGetUser){
        	Logger.d(TAG, "GuestMode get user data");
        	// Fetches users for all collected uids in one call. If a post's uid is missing from
        	// the returned map, get yields null and setUser(null) replaces the user set during
        	// extension. Root posts are not touched here.
        	Map<Long, MicroblogUser> microblogUsers = UserExt.getMicroblogUsersByUidListInGuestMode(uids);
        	if(microblogUsers != null && !microblogUsers.isEmpty()){
        		for (MicroblogInfoExt extTemp : microblogInfoExts) {
        			extTemp.setUser(microblogUsers.get(extTemp.getUid()));
                }
        	}
        }
        
        // getVoteInfo filled voteIdList during extension, so one request covers every vote on the
        // page. On DaoException an empty list is passed on, and setMicroblogInfoListVote treats
        // that as nothing to apply.
        if(!extOption.voteIdList.isEmpty()){
        	List<VoteResInfo> voteResInfoList = null;
        	try {
				voteResInfoList = VoteManager.getInstance().getVoteResInfo(extOption.voteIdList, extOption.getBizContextId());
			} catch (DaoException e) {
				e.printStackTrace();
				voteResInfoList = new ArrayList<VoteResInfo>();
			}
        	setMicroblogInfoListVote(voteResInfoList, microblogInfoExts);
        }
        
        // Runs after the guest-mode step, so a user found in the cache replaces one set earlier,
        // for both the post and its root.
        setUserForMicroblogList(microblogInfoExts, extOption);

        // Copies paging and permission fields from the source list. The count is the server's, not
        // microblogInfoExts.size(), which is smaller when entries were skipped.
        microblogInfoExtList = new MicroblogInfoExtList();
        microblogInfoExtList.setCount(microblogDetailList.getCount());
        microblogInfoExtList.setIsFinished(microblogDetailList.isFinished());
        microblogInfoExtList.setOperRight(microblogDetailList.getOperRight());
        microblogInfoExtList.setUseOfficial(microblogDetailList.isUseOfficial());
        microblogInfoExtList.setItems(microblogInfoExts);
        microblogInfoExtList.setUsePartition(microblogDetailList.isUsePartition());
        microblogInfoExtList.setFolds(microblogDetailList.getFolds());
        return microblogInfoExtList;
    }

    //@see objectId -- microblogId
    public static void setMicroblogInfoFavCounter(HashMap<String, FavoriteInfo> favoriteInfoMap, MicroblogInfoExt microblogInfoExt) {
        // Wraps the single post in a list so the list version handles it, root post included.
        if ((favoriteInfoMap == null || favoriteInfoMap.isEmpty())
                || microblogInfoExt == null) {
            return;
        }

        List<MicroblogInfoExt> microblogInfoExts = new ArrayList<MicroblogInfoExt>();
        microblogInfoExts.add(microblogInfoExt);

        setMicroblogInfoListFavCounter(favoriteInfoMap, microblogInfoExts);
    }

    //@see objectId -- microblogId
    public static void setMicroblogInfoListFavCounter(HashMap<String, FavoriteInfo> favoriteInfoMap, List<MicroblogInfoExt> microblogInfoExts) {
        // Matches entries by microblog id. Posts without an entry keep their current favorite info
        // rather than having it cleared.
        if ((favoriteInfoMap == null || favoriteInfoMap.isEmpty())
                || (microblogInfoExts == null || microblogInfoExts.isEmpty())) {
            return;
        }

        for (MicroblogInfoExt microblogInfoExtTemp : microblogInfoExts) {
            if (microblogInfoExtTemp == null) {
                continue;
            }
            // Applied to both the post and its root, so a repost and the post it quotes each show
            // their own favorite state.
            _setMicroblogFavCounter(microblogInfoExtTemp, favoriteInfoMap);
            MicroblogInfoExt microblogInfoExtRoot = microblogInfoExtTemp.getMicroblogRootExt();
            _setMicroblogFavCounter(microblogInfoExtRoot, favoriteInfoMap);
        }
    }

    /**
     * A null post is accepted because the root post is absent for posts that are not reposts.
     */
    private static void _setMicroblogFavCounter(MicroblogInfoExt microblogInfoExt, HashMap<String, FavoriteInfo> favoTiteInfoMap) {
        if (microblogInfoExt == null) {
            return;
        }

        String microblogId = microblogInfoExt.getId();

        if (favoTiteInfoMap.containsKey(microblogId)) {
            microblogInfoExt.setFavoriteInfo(favoTiteInfoMap.get(microblogId));
        }
    }

    //设置用户
    private static void setUserForMicroblogList(List<MicroblogInfoExt> microblogInfoExts, ObjectExtOption extOption) {
        // Cached users come from UserExt keyed by uid. A null or empty map leaves every post and
        // root unchanged.
        HashMap<Long, UserInfo> userInfoMap = UserExt.getUserListFromCache(extOption);
        if (userInfoMap == null || userInfoMap.isEmpty()) {
            return;
        }
        for (MicroblogInfoExt microblogInfoExtTemp : microblogInfoExts) {
            // The long uid is autoboxed to Long for the lookup. A uid with no cached user leaves
            // that post's current user in place.
            UserInfo userInfo = userInfoMap.get(microblogInfoExtTemp.getUid());
            MicroblogUser mUser;
            if (userInfo != null) {
                mUser = UserExt.getMicroblogUser(userInfo);
                microblogInfoExtTemp.setUser(mUser);
            }

            // Reuses the loop variable for the root post. Reassigning it does not change the list
            // being iterated.
            microblogInfoExtTemp = microblogInfoExtTemp.getMicroblogRootExt();
            if (microblogInfoExtTemp != null) {
                userInfo = userInfoMap.get(microblogInfoExtTemp.getUid());
                if (userInfo != null) {
                    mUser = UserExt.getMicroblogUser(userInfo);
                    microblogInfoExtTemp.setUser(mUser);
                }
            }

        }

    }

    //microblogInfo微博拓展
    private static MicroblogInfoExt _extendMicroblogInfo(MicroblogInfo microblogInfo, ObjectExtOption extOption) {
        MicroblogInfoExt microblogInfoExt = null;
        checkOptionIsValid(extOption);

        if (microblogInfo == null) {
            return microblogInfoExt;
        }

        // Each call builds a fresh object, so a root post extended separately never shares state
        // with its repost. createdAt must be set, because its getTime() is read directly. The user
        // is looked up before setDisplayName runs, so the lookup receives the display name as
        // sent, which may be empty; the uid fallback only fills the post's own name field
        // afterwards.
        microblogInfoExt = new MicroblogInfoExt();
        microblogInfoExt.copyFromSuper(microblogInfo);

        //时间戳
        microblogInfoExt.setLTimestamp(microblogInfoExt.getCreatedAt().getTime());

        //设置图片集合
        setImageListForMicroblog(microblogInfoExt);

        //用户
        microblogInfoExt.setUser(UserExt.getMicroblogUserByExtOption(microblogInfoExt.getUid(),
                microblogInfoExt.getmDisplayName(), extOption));

        //设置一些显示名字相关
        setDisplayName(microblogInfoExt);

        //条目互动数
        getCmtIrtObjectCounter(microblogInfoExt, extOption);

        //判断当前登录用户是否收藏了此条微博
        getCmtIrtFavoriteInfo(microblogInfoExt, extOption);
        // Scope naming may query the local database and the network. Vote handling either fetches
        // now or only records the id, depending on extOption.isSingle.
        getCircleInfo(microblogInfoExt, extOption);
        getVoteInfo(microblogInfoExt, extOption);
        
        // Posts that carry a cipher skip addition parsing, so they get no shared link, audio,
        // video or layout id from it.
        if(microblogInfoExt.getMicroBlogCipher() == null) {
        	extendMicroblogAdditional(microblogInfoExt);
        }
        
        return microblogInfoExt;
    }
    
	/**
	 * In single mode, fetches the vote result right away and keeps the first item; a DaoException
	 * or an empty result leaves the vote unset. Otherwise, only adds the vote id to
	 * extOption.voteIdList, once per id, so extendMicroblogInfoList can fetch all votes for the
	 * page in one request.
	 */
	public static void getVoteInfo(MicroblogInfoExt microblogInfoExt,
			ObjectExtOption extOption) {
		if (microblogInfoExt != null) {
			String voteId = microblogInfoExt.getVoteId();

			if (!TextUtils.isEmpty(voteId)) {
				if (extOption.isSingle) {
					List<String> voteIds = new ArrayList<String>();
					voteIds.add(voteId);
					List<VoteResInfo> voteResInfoList;
					try {
						voteResInfoList = VoteManager.getInstance()
								.getVoteResInfo(voteIds,
										extOption.getBizContextId());
						if (voteResInfoList != null
								&& !voteResInfoList.isEmpty()) {
							microblogInfoExt.setVoteResInfo(voteResInfoList
									.get(0));
						}
					} catch (DaoException e) {
						e.printStackTrace();
					}
				} else {
					if (!extOption.voteIdList.contains(voteId)) {
						extOption.voteIdList.add(voteId);
					}
				}
			}
		}
	}

    //取可见范围以及可见范围名
	public static void getCircleInfo(MicroblogInfoExt microblogInfoExt, ObjectExtOption extOption) {
        // Resolves the scope name in three tiers. First the in-memory map in MicroblogScopeHelper.
        // Then the local scope table for the current uid. Then, only when a circle list URL is
        // configured and the user is not a guest, the server list, which refreshes both the map
        // and the table before the map is read again. A scope found in the table is put into the
        // memory map, so later posts skip the query.
        if (microblogInfoExt != null) {
            String scopeType = microblogInfoExt.getScopeType();
            String scopeId = microblogInfoExt.getScopeId();

            if (TextUtils.isEmpty(scopeType)) {
                return;
            }
            // Applies only to circle-scoped posts, and only when the option asks for circle info.
            if (microblogInfoExt.isCircleScope() && extOption.isCircle()) {
                String scopeName = MicroblogScopeHelper.getScopeName(scopeId);

                if (scopeName == null) {
                    MicroblogScope scope = new MicroblogScopeDao().queryScope(GlobalSetting.getUid(), scopeType, scopeId);
                    if (scope == null) {

                        if (!TextUtils.isEmpty(WeiboComponent.PROPERTY_CIRCLE_LIST_URL) && !GlobalSetting.isGuestMode()) {
                            try {
                                // One request fetches the whole circle list, not just this scope.
                                // Later posts on the page then resolve from the memory map without
                                // further requests.
                                MicroblogScopeList microblogScopeList = MicroblogManager.INSTANCE.getMicroBlogUserService().getMicroblogScopeList(WeiboComponent.PROPERTY_CIRCLE_LIST_URL);
                                if (microblogScopeList != null) {
                                    List<MicroblogScope> scopeList = microblogScopeList.getItems();
                                    if (scopeList != null) {
                                        MicroblogScopeHelper.updateScopeNameMap(scopeList);
                                        //需将圈子列表存储至本地数据库
                                        new MicroblogScopeDao().refreshScopeList(GlobalSetting.getUid(), scopeList);
                                    }
                                    //从新从Helper里取值
                                    scopeName = MicroblogScopeHelper.getScopeName(scopeId);
                                }
                            } catch (DaoException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        //数据库存在
                        scopeName = scope.scopeName;
                        MicroblogScopeHelper.putScopeName(scope);
                    }
                }
                // If every tier misses, or a DaoException occurs, the post keeps whatever scope
                // name it already had.
                if (scopeName != null) {
                	microblogInfoExt.setScopeName(scopeName);
                }
            }
        }
    }

    //条目互动数
    public static void getCmtIrtObjectCounter(MicroblogInfoExt microblogInfoExt, ObjectExtOption extOption) {
        // There are three outcomes. When not single, the id is recorded once and the method
        // returns. When single with async counting on, it returns without fetching, leaving
        // counters to a later update. Otherwise one synchronous request fetches this post's
        // counters for every type BottomMenuManager lists; a DaoException leaves the counter
        // unset.
        if (microblogInfoExt != null) {
            CmtIrtObjectCounter cmtIrtObjectCounter = null;
            String objectId = microblogInfoExt.getId();
            if (extOption.isSingle == false) {
                if (!extOption.microblogIdList.contains(objectId)) {
                    extOption.microblogIdList.add(objectId);
                }
                return;
            }

            if (extOption.isAsyncGetCountInfo == true) {
                return;
            }
            try {
                cmtIrtObjectCounter = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService().getObjectCounter(
                		"MICROBLOG", "OBJECT", objectId,
                		BottomMenuManager.getAllCountObjectType(), 
                		GlobalSetting.getVirtualOrgId(), GlobalSetting.getVirtualVOrgId(), extOption.getBizContextId()
                );
            } catch (DaoException e) {
                e.printStackTrace();
            }
            if (cmtIrtObjectCounter != null) {
                microblogInfoExt.setObjectCount(cmtIrtObjectCounter);
            }
        }
    }

    //判断当前登录用户是否收藏微博
    public static void getCmtIrtFavoriteInfo(MicroblogInfoExt microblogInfoExt, ObjectExtOption extOption) {
        // When not single, adds the post id to extOption.microblogIdList, skipping duplicates. In
        // single mode it does nothing. getCmtIrtObjectCounter fills the same list, so each id
        // appears there once for both purposes.
        if (microblogInfoExt != null) {
            String objectId = microblogInfoExt.getId();
            if (extOption.isSingle == false) {
                if (!extOption.microblogIdList.contains(objectId)) {
                    extOption.microblogIdList.add(objectId);
                }
            }
        }
    }

    //设置一些显示名字相关
    public static void setDisplayName(MicroblogInfoExt microblogInfoExt) {
        // Keeps an existing non-empty name. Otherwise the uid as text is the fallback, replaced by
        // addition's display_name when that value is a string. Example: uid 1001 with addition
        // {"display_name":"abc"} gives "abc". Without that key, JSONObject.get throws
        // JSONException, which is caught, and "1001" stays.
        if (microblogInfoExt == null || !TextUtils.isEmpty(microblogInfoExt.getmDisplayName())) {
            return;
        }
        String displayName = String.valueOf(microblogInfoExt.getUid());
        if (microblogInfoExt.getAddition() != null) {
            try {
                JSONObject additionJsonObject = new JSONObject(microblogInfoExt.getAddition());
                Object value = additionJsonObject.get("display_name");
                if (value instanceof String) {
                    displayName = (String)value;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        microblogInfoExt.setmDisplayName(displayName);
    }

    //设置微博的图片集合
    private static void setImageListForMicroblog(MicroblogInfoExt microblogInfoExt) {
        // The image field is a comma-separated list of ids. Each id becomes one MicroblogImage, in
        // the same order.
        if (microblogInfoExt == null || TextUtils.isEmpty(microblogInfoExt.getImage())) {
            return;
        }

        // split drops trailing empty strings. So "a,b," gives two ids, and a lone "," gives none,
        // which the length check below returns on.
        String[] imageIds = microblogInfoExt.getImage().split(",");
        if (imageIds.length == 0) {
            return;
        }
        ArrayList<MicroblogImage> microblogImageList = new ArrayList<MicroblogImage>();
        int size = imageIds.length;

        JSONObject imageExtJSONObject = null;
        JSONObject imageSizeJSONObject = null;

        // The addition JSON maps each image id to an extension string and holds an imageSize
        // object keyed by id. If parsing fails, the failure is logged and the images carry only
        // their ids.
        try {
            String addition = microblogInfoExt.getAddition();
            if (!TextUtils.isEmpty(addition)) {
                imageExtJSONObject = new JSONObject(addition);
                imageSizeJSONObject = imageExtJSONObject.optJSONObject("imageSize");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            WeiboLogTool.d(TAG, "id:" + microblogInfoExt.getId() + "  addition :" + microblogInfoExt.getAddition());
        }

         
        for (int i = 0; i < size; i++) {
            String imageId = imageIds[i];
            MicroblogImage microblogImageTemp = new MicroblogImage();
            microblogImageTemp.setId(imageId);

            if (imageExtJSONObject != null) {
                // optString returns an empty string when this id has no entry in the addition.
                microblogImageTemp.setImageExt(imageExtJSONObject.optString(imageId));
                if (imageSizeJSONObject != null) {
                    JSONObject imageWiAndHe = imageSizeJSONObject.optJSONObject(imageId);
                    if (imageWiAndHe != null) {
                        // Width and height default to 0 when absent. Example: imageSize
                        // {"a":{"width":640,"height":480}} gives image a a size of 640 by 480.
                        microblogImageTemp.setImageWidth(imageWiAndHe.optInt("width"));
                        microblogImageTemp.setImageHeight(imageWiAndHe.optInt("height"));
                    }
                }

            }

            microblogImageList.add(microblogImageTemp);
        }

        microblogInfoExt.setMicroblogImages(microblogImageList);
    }


    /**
     * Fixes the object type to OBJECT, the counter type used for posts throughout this class.
     */
    public static CmtIrtObjectCounterList getMicroblogInfoListCounterById(List<String> microblogIdList, String bizContextId) {
        return getObjectListCounterById(microblogIdList, "OBJECT", bizContextId);
    }

    //获取统计数
    public static  CmtIrtObjectCounterList getObjectListCounterById(
    		final List<String> objectLists, String objectType, String bizContextId) {
        // Returns null for a null or empty id list, and also when the service throws. Callers must
        // therefore handle null, as the set...Counter methods do.
        if (objectLists == null || objectLists.size() == 0) {
            return null;
        }

        CmtIrtObjectCounterList cmtIrtObjectCounterList = null;

        try {
            long orgId = GlobalSetting.getVirtualOrgId();
            long vOrgId = GlobalSetting.getVirtualVOrgId();
            
            List<String> list;
            // COMMENT objects use the comment menu's counter types; every other object type uses
            // the bottom menu's.
            if("COMMENT".equals(objectType)){
            	list = CommentMenuManager.INSTANCE.getAllCountObjectType();
            } else {
            	list = BottomMenuManager.getAllCountObjectType();
            }
            cmtIrtObjectCounterList = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService().getObjectCounterList(
                    "MICROBLOG", objectType, objectLists, list,
                    orgId, vOrgId, bizContextId);

        } catch (DaoException e) {
            e.printStackTrace();
        }

        return cmtIrtObjectCounterList;
    }

    //设置投票信息
    public static void setMicroblogInfoListVote(List<VoteResInfo> voteResInfos, List<MicroblogInfoExt> microblogInfoExts){
    	// Matches each post and its root to a vote result by vote id. Posts with no match keep
    	// their current vote info.
    	if (voteResInfos == null || voteResInfos.isEmpty() 
    			|| microblogInfoExts == null || microblogInfoExts.isEmpty()) {
            return;
        }

    	int sizeJ = microblogInfoExts.size();
        for (int j = 0; j < sizeJ; j++) {
            MicroblogInfoExt microBlogExt = microblogInfoExts.get(j);
            _setMicroblogVoteInfo(microBlogExt, voteResInfos);
            
            MicroblogInfoExt microBlogRootExt = microBlogExt.getMicroblogRootExt();
            _setMicroblogVoteInfo(microBlogRootExt, voteResInfos);
        }
    }
    
    private static void _setMicroblogVoteInfo(MicroblogInfoExt microBlog, List<VoteResInfo> voteResInfos) {
        // Skips posts with a mid of 0 or less, which is how an absent root shows up, and posts
        // without a vote.
        if (microBlog == null || microBlog.getMid() <= 0
        		|| TextUtils.isEmpty(microBlog.getVoteId())) {
            return;
        }
        
        int size = voteResInfos.size();
        for (int i = 0; i < size; i++) {
			VoteResInfo voteResInfo = voteResInfos.get(i);
			// Linear scan where the first match wins. getVoteInfo() is dereferenced, so each
			// result is expected to carry vote info.
			if(microBlog.getVoteId().equals(voteResInfo.getVoteInfo().getId())){
				microBlog.setVoteResInfo(voteResInfo);
				break;
			}
		}
    }

    //设置微博条目统计信息
    public static void setMicroblogInfoCounter(CmtIrtObjectCounterList cmtIrtObjectCounterList, MicroblogInfoExt microblogInfoExt) {
        // Wraps one post in a list for the list version. Root handling happens inside
        // setMicroblogCounterInfo.
        if (cmtIrtObjectCounterList == null || microblogInfoExt == null) {
            return;
        }

        List<MicroblogInfoExt> microblogInfoExts = new ArrayList<MicroblogInfoExt>();
        microblogInfoExts.add(microblogInfoExt);
        setMicroblogInfoListCounter(cmtIrtObjectCounterList, microblogInfoExts);
    }
    
    /**
     * Applies counters to the comments themselves, by comment id. setCommentInfoListCounter
     * instead targets the post each comment belongs to. Comments with an empty id are skipped, and
     * a comment with no matching counter keeps its current one.
     */
    public static void setCommentInfoCounter(CmtIrtObjectCounterList cmtIrtObjectCounterList, List<MicroblogCommentExt> commentExts) {
        if (cmtIrtObjectCounterList == null || commentExts == null) {
            return;
        }
        List<CmtIrtObjectCounter> cmtIrtObjectCounterItems = cmtIrtObjectCounterList.getItems();
        if (cmtIrtObjectCounterItems != null && !cmtIrtObjectCounterItems.isEmpty()) {
            for (MicroblogCommentExt commentExt : commentExts) {
                for (CmtIrtObjectCounter cmtIrtObjectCounter : cmtIrtObjectCounterItems) {
                    if (!TextUtils.isEmpty(commentExt.getId()) && commentExt.getId().equals(cmtIrtObjectCounter.getId())) {
                    	commentExt.setObjectCount(cmtIrtObjectCounter);
                        break;
                    }
                }
            }
        }
    }

    //设置微博列表统计信息
    public static void setMicroblogInfoListCounter(CmtIrtObjectCounterList cmtIrtObjectCounterList, List<MicroblogInfoExt> microblogInfoExts) {
        // Either list being null, or the counter list having no items, leaves every post
        // unchanged.
        if (cmtIrtObjectCounterList == null || microblogInfoExts == null) {
            return;
        }
        List<CmtIrtObjectCounter> cmtIrtObjectCounterItems = cmtIrtObjectCounterList.getItems();
        if (cmtIrtObjectCounterItems == null || cmtIrtObjectCounterItems.size() == 0) {
            return;
        }
        int sizeJ = microblogInfoExts.size();
        for (int j = 0; j < sizeJ; j++) {
            MicroblogInfoExt microBlogExt = microblogInfoExts.get(j);
            setMicroblogCounterInfo(microBlogExt, cmtIrtObjectCounterItems);
        }
    }
    

    /**
     * Counters here land on the post attached to each comment and on that post's root, not on the
     * comment.
     */
    public static void setCommentInfoListCounter(CmtIrtObjectCounterList cmtIrtObjectCounterList, List<MicroblogCommentExt> commentExtList) {
        if (cmtIrtObjectCounterList == null || commentExtList == null) {
            return;
        }

        List<CmtIrtObjectCounter> cmtIrtObjectCounterItems = cmtIrtObjectCounterList.getItems();
        if (cmtIrtObjectCounterItems == null || cmtIrtObjectCounterItems.size() == 0) {
            return;
        }

        int sizeJ = commentExtList.size();
        for (int j = 0; j < sizeJ; j++) {
            MicroblogCommentExt commentExt = commentExtList.get(j);
            MicroblogInfoExt microBlogExt = commentExt.getMicroblogInfoExt();
            setMicroblogCounterInfo(microBlogExt, cmtIrtObjectCounterItems);
        }
    }

    /**
     * Works like the comment variant, but targets the post of each interaction entry.
     */
    public static void setPraiseMeListCounter(CmtIrtObjectCounterList cmtIrtObjectCounterList, List<MicroblogInterActionExt> microblogInterActionExts) {
        if (cmtIrtObjectCounterList == null || microblogInterActionExts == null) {
            return;
        }

        List<CmtIrtObjectCounter> cmtIrtObjectCounterItems = cmtIrtObjectCounterList.getItems();
        if (cmtIrtObjectCounterItems == null || cmtIrtObjectCounterItems.size() == 0) {
            return;
        }

        int sizeJ = microblogInterActionExts.size();
        for (int j = 0; j < sizeJ; j++) {
        	MicroblogInterActionExt interActionExt = microblogInterActionExts.get(j);
            MicroblogInfoExt microBlogExt = interActionExt.getMicroblogInfoExt();
            setMicroblogCounterInfo(microBlogExt, cmtIrtObjectCounterItems);
        }
    }

    //设置微博内容统计信息
    public static void setMicroblogCounterInfo(MicroblogInfoExt microblogInfoExt, List<CmtIrtObjectCounter> cmtIrtObjectCounterItems) {

        // Applies the matching counter to the post and then to its root post.
        if (microblogInfoExt == null || cmtIrtObjectCounterItems == null) {
            return;
        }
        _setMicroblogCounterInfo(microblogInfoExt, cmtIrtObjectCounterItems);
        _setMicroblogCounterInfo(microblogInfoExt.getMicroblogRootExt(), cmtIrtObjectCounterItems);
    }

    private static void _setMicroblogCounterInfo(MicroblogInfoExt microblogInfoExt, List<CmtIrtObjectCounter> cmtIrtObjectCounterItems) {

        // A mid of 0 or less marks an absent or placeholder post. Matching is by string id, and
        // the first match wins; a post without a match keeps its current counter.
        if (microblogInfoExt == null || microblogInfoExt.getMid() <= 0) {
            return;
        }
        int size = cmtIrtObjectCounterItems.size();
        for (int i = 0; i < size; i++) {
            CmtIrtObjectCounter cmtIrtObjectCounterTemp = cmtIrtObjectCounterItems.get(i);
            if (microblogInfoExt.getId().equals(cmtIrtObjectCounterTemp.getId())) {
            	microblogInfoExt.setObjectCount(cmtIrtObjectCounterTemp);
                break;
            }
        }

    }

    /**
     * Public entry point for one post. It extends the post and, when the post is a repost, extends
     * the root separately with the same option, so in list mode both ids land in extOption's
     * lists.
     */
    public static MicroblogInfoExt extendMicroBlogInfo(MicroblogInfo microblogInfo, ObjectExtOption extOption) throws DaoException {
        MicroblogInfoExt microblogInfoExt = null;
        checkOptionIsValid(extOption);

        if (microblogInfo == null) {
            return microblogInfoExt;
        }

        microblogInfoExt = _extendMicroblogInfo(microblogInfo, extOption);
        // The check reads the root copied into the ext object, while the root that gets extended
        // is read from the original input.
        if (microblogInfoExt.getMicroblogRoot() != null) {
            microblogInfoExt.setMicroblogRootExt(_extendMicroblogInfo(microblogInfo.getMicroblogRoot(), extOption));
        }
        return microblogInfoExt;
    }

    //评论列表数据变更通知
    public static void notifyForMsgComment(MsgCommentListAdapter adapter, ListAsyncGetInfoTask asyncGetInfoTaskResult, int textSize) {
        // Other request types are ignored, so counter or favorite results have no effect on
        // comment lists here.
        switch (asyncGetInfoTaskResult.asyncRequestInfo.requestType) {
            case 0: //用户信息
            	notifyUserForMsgComment(adapter, asyncGetInfoTaskResult.userMap, textSize);
                break;
            default:
                break;
        }
    }

    /**
     * Copies fetched users by uid into each comment, its post, and that post's root when the
     * root's mid is above 0. For comments that have a post, it then rebuilds the reply text with
     * convertReply. The adapter is refreshed once, after every comment is updated.
     */
    public static void notifyUserForMsgComment(MsgCommentListAdapter adapter, HashMap<Long, MicroblogUser> result, int textSize) {
        if (result == null || adapter == null) {
            return;
        }

        List<MicroblogCommentExt> oldCommentList = adapter.getData();
        if (oldCommentList == null || oldCommentList.size() == 0) {
            return;
        }

        for (MicroblogCommentExt microblogCommentExt : oldCommentList) {
            long uid = microblogCommentExt.getUid();
            if (result.containsKey(uid)) {
            	microblogCommentExt.setUser(result.get(uid));
            }

            //微博主题
            MicroblogInfoExt microblogInfoExtTemp = microblogCommentExt.getMicroblogInfoExt();
            if (microblogInfoExtTemp != null) {
                uid = microblogInfoExtTemp.getUid();
                if (result.containsKey(uid)) {
                	microblogInfoExtTemp.setUser(result.get(uid));
                }

                //转发的微博
                microblogInfoExtTemp = microblogInfoExtTemp.getMicroblogRootExt();
                if (microblogInfoExtTemp != null && microblogInfoExtTemp.getMid() > 0) {
                    uid = microblogInfoExtTemp.getUid();
                    if (result.containsKey(uid)) {
                    	microblogInfoExtTemp.setUser(result.get(uid));
                    }
                }
                ConvertTweetListUtils.convertReply(microblogCommentExt, true, textSize);
            }
        }

        adapter.notifyDataSetChanged();
    }

    //微博列表数据变更通知
    public static void notifyForMicroblogList(MicroblogListAdapter adapter, ListAsyncGetInfoTask asyncGetInfoTaskResult, int textSize, ViewConfig viewConfig) {
		// A null adapter or a null task result is ignored. Otherwise the request type picks which
		// part of the task result is applied.
		if (adapter == null || asyncGetInfoTaskResult == null) {
			return;
		}
		
		switch (asyncGetInfoTaskResult.asyncRequestInfo.requestType) {
			case 0: //用户信息
				notifyUserForMicroblogList(adapter, asyncGetInfoTaskResult.userMap, textSize, viewConfig);
				break;
			case 1: //统计数
				// Counters and favorites are written into the adapter's own list objects, so
				// notifyDataSetChanged is enough to redraw them.
				setMicroblogInfoListCounter(asyncGetInfoTaskResult.counterList, adapter.getMicroblogData());
                adapter.notifyDataSetChanged(); 
				break;
			case 2: //收藏信息
                setMicroblogInfoListFavCounter(asyncGetInfoTaskResult.favoriteMap, adapter.getMicroblogData());
                adapter.notifyDataSetChanged();   
                break;      
			default: break;
		}
    }

    /**
     * Sets users by uid on each post and its root. The topic text is rebuilt with convertTopic
     * only when the root post's user was found. This method does not refresh the adapter itself.
     */
    private static void notifyUserForMicroblogList(MicroblogListAdapter adapter, HashMap<Long, MicroblogUser> result, int textSize, ViewConfig viewConfig) {
        if (result == null || adapter == null) {
            return;
        }

        List<MicroblogInfoExt> oldTweetList = adapter.getMicroblogData();
        if (oldTweetList == null || oldTweetList.size() == 0) {
            return;
        }

        for (MicroblogInfoExt tweetExt : oldTweetList) {
            long uid = tweetExt.getUid();

            if (result.containsKey(uid)) {
                tweetExt.setUser(result.get(uid));
            }

            MicroblogInfoExt microblogInfoExtTemp = tweetExt.getMicroblogRootExt();
            if (microblogInfoExtTemp != null && microblogInfoExtTemp.getMid() > 0) {
                uid = microblogInfoExtTemp.getUid();
                if (result.containsKey(uid)) {
                	microblogInfoExtTemp.setUser(result.get(uid));
                	ConvertTweetListUtils.convertTopic(tweetExt, true, textSize, viewConfig);
                }
            }

        }
    }
    
    //从Addition提取信息
    public static void extendMicroblogAdditional(MicroblogInfoExt microblogInfoExt){
    	// Parses the addition JSON once and fills optional extras. These are the share link from
    	// the share object; audio and video info, each only when the post has that id and the key
    	// exists; and layout_id. Any exception, including malformed JSON, is logged and ends the
    	// method, so fields after the failing step stay unset.
    	try {
			if(microblogInfoExt != null && !TextUtils.isEmpty(microblogInfoExt.getAddition())) {
				JSONObject addition = new JSONObject(microblogInfoExt.getAddition());
    			JSONObject json = addition.optJSONObject("share");
    			if(json != null) {
    				SharedLinkInfo sharedLinkInfo = ClientResourceUtils.stringToObj(json.toString(), SharedLinkInfo.class);
    				microblogInfoExt.setSharedLinkInfo(sharedLinkInfo);
    			}
    			String audioId = microblogInfoExt.getAudioId();
    			if(!TextUtils.isEmpty(audioId) && addition.has("audio")) {
    				json = addition.optJSONObject("audio");
    				if(json != null) {
    					AttachInfo info = new AttachInfo(1, audioId); //音频
    					// Duration and size default to 0 when missing.
    					info.duration = json.optInt("duration");
    					info.size = json.optInt("size");
    					microblogInfoExt.setAudioInfo(info);
    				}
    			}
    			String videoId = microblogInfoExt.getVideoId();
    			if(!TextUtils.isEmpty(videoId) && addition.has("video")) {
    				json = addition.optJSONObject("video");
    				if(json != null) {
    					AttachInfo info = new AttachInfo(2, videoId); //视频
    					info.duration = json.optInt("duration");
    					info.size = json.optInt("size");
    					// The video thumbnail comes from a nested image object. Without it, the
    					// thumbnail uri and size are left unset.
    					json = json.optJSONObject("image");
    					if(json != null) {
    						info.videoThumbUri = json.optString("imageid");
    						info.width = json.optInt("width");
    						info.height = json.optInt("height");
    					}
    					microblogInfoExt.setVideoInfo(info);
    				}
    			}
    			
    			// optString gives an empty string when layout_id is absent, so every post that
    			// reaches this point gets a layout id set.
    			microblogInfoExt.setLayoutId(addition.optString("layout_id"));
			}
		} catch (Exception e) {
			Log.d(TAG, String.valueOf(e.getMessage()));
		}
    }
}
