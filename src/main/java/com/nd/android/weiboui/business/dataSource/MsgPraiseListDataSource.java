/*
 * Loads the current user's praise notifications for microblogs and comments and hands them to a
 * GetDataCallback, from the local cache, the network, or both in turn, as the config says. The
 * network path fetches a page of interaction items, splits them into microblog and comment ids,
 * fetches those objects and the microblogs the comments belong to, and attaches them to the items.
 * It then attaches praise lists, drops items without praise, advances the paging offset and caches
 * a refreshed page. Everything runs synchronously on the caller's thread, with offset and last
 * exception kept as instance state between calls.
 */
package com.nd.android.weiboui.business.dataSource;

import com.nd.android.cmtirt.bean.interaction.CmtIrtPraiseInfoList;
import com.nd.android.weiboui.bean.CmtIrtInterCurUserObjectExt;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.dao.CmtIrtInfterCurUserObjectExtDao;
import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.task.AsyncRequestToken;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MsgPraiseListDataSource implements BaseDataSource{

    private static final String TAG = "MsgPraiseListDataSource";

    /**
     * Set by a DaoException during a load and cleared at the start of each getData call.
     */
    private DaoException mException ;

    /**
     * Paging offset passed to the interaction service; reset to 0 on pull refresh and advanced
     * after each network load.
     */
    private int mCurOffset = 0 ;

    /**
     * Defaults to loading both local and network data with caching on and no async handler.
     */
    private DataLoadStrategyConfig config = new DataLoadStrategyConfig.Builder().build();

    @Override
    public void setDataLoadStrategyConfig(DataLoadStrategyConfig config) {
        this.config = config ;
    }

    @Override
    public void getData(boolean isPullRefresh, GetDataCallback callback) {
        // Cleared first so a callback never reports an exception from an earlier call.
        mException = null ;
        if (isPullRefresh){
            mCurOffset = 0 ;
        }

        if (config.getmGetDataSource() == DataLoadStrategyConfig.GET_NET_AND_LOCAL_DATA
                || config.getmGetDataSource() == DataLoadStrategyConfig.ONLEY_GET_LOCAL_CACHE_DATA) {
            // Cached data is delivered only on a pull refresh, so loading further pages skips it;
            // with both sources the callback fires twice, local first.
            if (isPullRefresh){
                callback.getDataCallback(getLocalData(), true, mException);
            }
        }

        // Runs for either network mode whether or not refreshing; the local-only mode never
        // reaches the network.
        if (config.getmGetDataSource() == DataLoadStrategyConfig.GET_NET_AND_LOCAL_DATA
                || config.getmGetDataSource() == DataLoadStrategyConfig.ONLY_GET_NET_DATA) {
            callback.getDataCallback(getNetData(isPullRefresh), false,
                    mException);
        }
    }



    /**
     * Reads every cached item stored under the current user id.
     */
    private List<CmtIrtInterCurUserObjectExt> getLocalData(){
        CmtIrtInfterCurUserObjectExtDao dao = new CmtIrtInfterCurUserObjectExtDao();
        List<CmtIrtInterCurUserObjectExt> list = dao.queryAllObjectExtList(GlobalSetting.getUid());
        return list ;
    }

    /**
     * Returns the enriched page, or null when the service returns no list or a DAO or resource
     * error occurs; only a DaoException is kept in mException for the callback.
     */
    private List<CmtIrtInterCurUserObjectExt> getNetData(boolean isPullRefresh){

        List<CmtIrtInterCurUserObjectExt> interCurUserObjectExtList = null;
        // Maps each object id to its interaction item so later lookups by microblog, comment or
        // praise id find the item to fill.
        HashMap<String, CmtIrtInterCurUserObjectExt> ids = new HashMap<String, CmtIrtInterCurUserObjectExt>();
        // Maps each fetched comment id to the id of the microblog it belongs to.
        HashMap<String, String> cmtReqIdMapRsIds = new HashMap<String, String>();
        ObjectExtOption microblogExtOption = ObjectExtOption.buildPraiseMeListOption();
        try{
            interCurUserObjectExtList = MicroblogManager.INSTANCE.getMicroblogInteractionService().getCmtIrtInterCurUserObjectList(
                    "MICROBLOG",null,null, System.currentTimeMillis(), mCurOffset);
            List<String> microblogIds = null;
            List<String> commentIds = null;
            if(null != interCurUserObjectExtList && !interCurUserObjectExtList.isEmpty()){
                microblogIds = new ArrayList<String>();
                commentIds = new ArrayList<String>();
                for(CmtIrtInterCurUserObjectExt item : interCurUserObjectExtList){
                    ids.put(item.getObjectId(), item);
                    // Items typed COMMENT are looked up as comments; every other type is treated
                    // as a microblog.
                    if("COMMENT".equals(item.getObjectType())){
                        commentIds.add(item.getObjectId());
                    }else{
                        microblogIds.add(item.getObjectId());
                    }
                    // Tagging items with the current uid matches the uid used when the cache is
                    // written and read.
                    item.setUid(GlobalSetting.getUid());
                }
            }

            long orgId = GlobalSetting.getVirtualOrgId();
            long vOrgId = GlobalSetting.getVirtualVOrgId();

            MicroblogInfoExtList microblogInfoExtList = null;
            if(null != microblogIds && !microblogIds.isEmpty()){
                microblogInfoExtList = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogList(
                        microblogIds, microblogExtOption, orgId, vOrgId);
            }

            if(null != microblogInfoExtList){
                List<MicroblogInfoExt> microblogInfoExtsTemps
                        = microblogInfoExtList.getItems();
                if(null != microblogInfoExtsTemps && !microblogInfoExtsTemps.isEmpty()){
                    for(MicroblogInfoExt microblogInfoExt : microblogInfoExtsTemps){
                        CmtIrtInterCurUserObjectExt curItem = ids.get(microblogInfoExt.getId());
                        // The type check keeps a microblog from being attached to a comment item
                        // that shares its id.
                        if(null != curItem && !"COMMENT".equals(curItem.getObjectType())){
                            curItem.setmMicroblogInfoExt(microblogInfoExt);
                        }
                    }
                }
            }

            MicroblogCommentExtList microblogCommentExtList = null;
            if( null != commentIds && !commentIds.isEmpty()){
                microblogCommentExtList = MicroblogManager.INSTANCE.getMicroblogCommentService().getCommentListByIds(
                    commentIds, microblogExtOption,"");
            }
            if(null != microblogCommentExtList){
                List<MicroblogCommentExt> microblogCommentExtsTemps
                        = microblogCommentExtList.getItems();
                if(null != microblogCommentExtsTemps && !microblogCommentExtsTemps.isEmpty()){
                    List<String> commentWeiboIds = new ArrayList<String>();
                    for(MicroblogCommentExt microblogCommentExt : microblogCommentExtsTemps){
                        CmtIrtInterCurUserObjectExt curItem = ids.get(microblogCommentExt.getId());
                        if(null != curItem && "COMMENT".equals(curItem.getObjectType())){
                            curItem.setmMicroblogComment(microblogCommentExt);
                        }
                        // Collects parent microblog ids so comment items can also carry the
                        // microblog they were posted under.
                        commentWeiboIds.add(microblogCommentExt.getObjectId());
                        cmtReqIdMapRsIds.put(microblogCommentExt.getId(), microblogCommentExt.getObjectId());
                    }
                    // Reuses the variable for the second microblog fetch; the first result has
                    // already been attached.
                    microblogInfoExtList = null;
                    if(null != commentWeiboIds && !commentWeiboIds.isEmpty()){
                        microblogInfoExtList = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogList(
                                commentWeiboIds, microblogExtOption, orgId, vOrgId);
                    }

                    if(null != microblogInfoExtList){
                        List<MicroblogInfoExt> microblogInfoExtsTemps
                                = microblogInfoExtList.getItems();
                        if(null != microblogInfoExtsTemps && !microblogInfoExtsTemps.isEmpty()){
                            Iterator<Map.Entry<String, String>> iterator = cmtReqIdMapRsIds.entrySet().iterator();
                            Map.Entry<String, String> entry = null;
                            while(iterator.hasNext()){
                                entry = iterator.next();
                                CmtIrtInterCurUserObjectExt curItem = ids.get(entry.getKey());
                                // Scans all fetched microblogs for each comment, so cost grows
                                // with comments times microblogs; for example 5 comments and 8
                                // microblogs make 40 comparisons.
                                for (MicroblogInfoExt microblogInfoExt : microblogInfoExtsTemps) {
                                    if(null != curItem && "COMMENT".equals(curItem.getObjectType())){
                                        if(entry.getValue().equals(microblogInfoExt.getId())){
                                            curItem.setmMicroblogInfoExt(microblogInfoExt);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Microblog ids come first, then comment ids; the praise lookup is keyed by these same
            // object ids.
            List<String> resultIds = new ArrayList<String>();
            if(microblogIds != null){
                resultIds.addAll(microblogIds);
            }
            if(commentIds != null){
                resultIds.addAll(commentIds);
            }
            if(null != resultIds && !resultIds.isEmpty()){
                Map<String, Object> praiseMap = MicroblogManager.INSTANCE.getMicroblogInteractionService()
                        .getCmtIrtPraiseInfoList(null, null,resultIds, true,"desc",true,20,0);

                if(null != praiseMap && !praiseMap.isEmpty()){
                    for (String id : resultIds) {
                        // Round-trips the untyped map value through JSON to turn it into a typed
                        // praise list.
                        String value = ClientResourceUtils.turnObjectToJsonParams(praiseMap.get(id));
                        CmtIrtPraiseInfoList cmtIrtPraiseInfoList =
                                ClientResourceUtils.stringToObj(value, CmtIrtPraiseInfoList.class);
                        if(null == cmtIrtPraiseInfoList
                                || null == cmtIrtPraiseInfoList.getItems()
                                || cmtIrtPraiseInfoList.getItems().size() == 0){
                            // Items with no praise returned are dropped from the result, but they
                            // stay in ids and still count toward the offset.
                            interCurUserObjectExtList.remove(ids.get(id));
                            continue;
                        }
                        ids.get(id).setItems(cmtIrtPraiseInfoList.getItems());
                        ids.get(id).setCmtIrtUserPraiseInfoCount(cmtIrtPraiseInfoList.getCount());
                    }
                }
            }

            // With a handler configured, two further counter requests are queued asynchronously;
            // with none, they are skipped.
            if (null != config.getmAsyncGetUserHandler()){
                AsyncRequestToken usercountsToken = new AsyncRequestToken() ;
                usercountsToken.requestFrom = 1;
                config.getmAsyncGetUserHandler().sendMessageToGetCounterList(usercountsToken, microblogExtOption);

                AsyncRequestToken userFavcountsToken = new AsyncRequestToken();
                userFavcountsToken.requestFrom = 2;
                config.getmAsyncGetUserHandler().sendMessageToGetFavCounterList(userFavcountsToken, microblogExtOption);
            }
            // Advances by distinct object ids fetched, before removals: 20 items with 3 dropped
            // still move the offset by 20, while duplicate ids count once.
            mCurOffset = mCurOffset + ids.size();
            // Only a refreshed, non-empty first page is cached, and only when the config asks for
            // caching.
            if (config.ismIsNeedCache() && null != interCurUserObjectExtList
                    && !interCurUserObjectExtList.isEmpty() && isPullRefresh){
                new CmtIrtInfterCurUserObjectExtDao().insertObjectExt(interCurUserObjectExtList, GlobalSetting.getUid());
            }
        }catch (DaoException e) {
            e.printStackTrace();
            // Recorded so getData can pass it to the callback along with the null list.
            mException = e ;
            interCurUserObjectExtList = null;
        }catch (ResourceException e) {
            e.printStackTrace();
            // A resource error also yields null, but mException stays null, so the callback sees
            // neither data nor an exception.
            interCurUserObjectExtList = null;
        }

        return interCurUserObjectExtList ;
    }

}
