/*
 * Fetches microblog timeline lists from the lower-level timeline service and turns each raw
 * MicroblogDetailList into a MicroblogInfoExtList through ObjectExtProxy.extendMicroblogInfoList,
 * using the caller's ObjectExtOption. Most public methods are single-call wrappers that differ
 * only in which service endpoint they hit and which ids or paging values they forward. The first
 * getMicroblogListByType dispatches on the scope's branch number to one of these wrappers, mostly
 * through the shared instance from MicroblogManager rather than this one. The second
 * getMicroblogListByType fills defaults from GlobalSetting and, when no lower id bound is given,
 * turns one calendar day into a microblog id range that it writes back into the ListTaskParam. It
 * then post-processes the list: an optional visibility lookup through a synchronous app event, and
 * clearing a user-loaded flag for authors listed in the option.
 */
package com.nd.android.weiboui.business.serviceExt;

import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogTimeScope;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.fragment.microblogList.ListTaskParam;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class MicroblogTimeLineServiceExt {

    /**
     * Log tag used when the hot-list branch cannot read its list type.
     */
    private static final String TAG = "TimeLineServiceExt";

    public MicroblogTimeLineServiceExt() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param scopeType 范围类型
     * @param maxId     - 该 id 对应微博返回
     * @param count     - 每页返回的最大条数
     * @param extOption
     * @return 返回广场微博列表(含用户信息)
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    public MicroblogInfoExtList getSquareMicroblogListByScope(String scopeType, long maxId, int count, ObjectExtOption extOption,
                                                              long orgId, long virtualOrgId) throws DaoException {
        // extOption is dereferenced here for its biz context id, so this wrapper needs a non-null
        // option; the fixed false is forwarded on every call.
        MicroblogDetailList microblogList = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getSquareMicroblogListByScope(scopeType, maxId, count, false, orgId, virtualOrgId, extOption.getBizContextId());
        // Shared final step of every wrapper: the raw service list is extended with the same
        // option that was given to the fetch.
        return ObjectExtProxy.extendMicroblogInfoList(microblogList, extOption);
    }

    /**
     * @param maxId
     * @param count
     * @param extOption
     * @return 返回广场微博列表
     * @throws DaoException
     */
    public MicroblogInfoExtList getSquareMicroblogListBySquare(long maxId, int count, ObjectExtOption extOption,
                                                               long orgId, long virtualOrgId) throws DaoException {
        // Unlike the scope variant, no biz context id is sent, so extOption is only used by the
        // extension step.
        MicroblogDetailList microblogList = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService()
                .getSquareMicroblogListBySquare(maxId, count, false, orgId, virtualOrgId);
        return ObjectExtProxy.extendMicroblogInfoList(microblogList, extOption);
    }

    /**
     * @param scopeType       范围
     * @param maxId
     * @param count
     * @param extOption
     * @param orgId
     * @param virtualOrgId
     * @return
     * @throws DaoException
     */
    public MicroblogInfoExtList getSquareUnitMicroblogList(MicroblogScope scopeType, long maxId, int count, ObjectExtOption extOption,
                                                           long orgId, long virtualOrgId) throws DaoException {
        // The whole MicroblogScope object is forwarded, not just its type string; the biz context
        // id comes from extOption.
        MicroblogDetailList microblogList = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService()
                .getSquareUnitMicroblogList(scopeType, maxId, count, false, orgId, virtualOrgId, extOption.getBizContextId());
        return ObjectExtProxy.extendMicroblogInfoList(microblogList, extOption);
    }

    /**
     * @param circleId       兴趣圈ID
     * @param maxId          max_id - 该 id 对应微博返回
     * @param count          每页返回的最大条数
     * @param extOption      选项
     * @param orgId          相对于哪一个组织取某人的微博或主题微博，当前单位id。
     * @param virtualOrgId   相对于哪一个组织取某人的微博或主题微博，当前单位的虚拟组织。一个大单位下虚拟组织的id。
     * @return 返回新鲜事（微博列表，含评论，含用户信息）
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    public MicroblogInfoExtList getSquareList(String circleId, long maxId, int count, ObjectExtOption extOption,
                                              long orgId, long virtualOrgId) throws DaoException {
        // circleId is passed as the square list's scope id; callers in this class use it with
        // scope type "0" and for branch 17.
        MicroblogDetailList microblogList = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService()
                .getSquareMicroblogList(circleId, maxId, count, false, orgId, virtualOrgId, extOption.getBizContextId());
        return ObjectExtProxy.extendMicroblogInfoList(microblogList, extOption);
    }

    /**
     * @param uid       uid 用户id
     * @param maxId     - 该 id 对应微博返回
     * @param count     - 每页返回的最大条数
     * @param extOption - 可选参数
     * @return 返回用户微博列表
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    public MicroblogInfoExtList getUserMicroBlogList(long uid, long maxId, int count, ObjectExtOption extOption,
                                                     long orgId, long virtualOrgId) throws DaoException {
        // Id-paged with only an upper bound; the overload further down also takes minId.
        MicroblogDetailList microbInfolList = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getUserMicroblogList(uid, maxId, count, false, orgId, virtualOrgId);
        return ObjectExtProxy.extendMicroblogInfoList(microbInfolList, extOption);
    }


    /**
     * 支持ODATA检索
     * 获取微博列表（新版）
     *
     * @param filter
     * @param orderBy
     * @param startTime
     * @param endTime
     * @param page      第几页
     * @param pageSize  每页多少条数据
     * @param needCount get_count是否为true
     * @param params
     * @return
     * @throws DaoException
     */
    public MicroblogInfoExtList getMicroblogListNew(String filter, String orderBy, String startTime,
                                                    String endTime, int page, int pageSize, boolean needCount,
                                                    Map<String, String> params, ObjectExtOption extOption) throws DaoException {
        // Page-number paging with a filter string, used by branch 19; startTime and endTime are
        // forwarded as strings, unparsed.
        MicroblogDetailList microbInfolList = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getMicroblogListNew(
                filter, orderBy, startTime, endTime, page, pageSize, needCount, params);
        return ObjectExtProxy.extendMicroblogInfoList(microbInfolList, extOption);
    }


    /**
     * 支持ODATA检索
     * <p/>
     * 获取微博列表（旧版）
     *
     * @param filter
     * @param orderBy
     * @param startTime
     * @param endTime
     * @param page      第几页
     * @param pageSize  每页多少条数据
     * @param needCount get_count是否为true
     * @param params
     * @return
     * @throws DaoException
     */
    public MicroblogInfoExtList getMicroblogList(String filter, String orderBy, String startTime,
                                                 String endTime, int page, int pageSize, boolean needCount,
                                                 Map<String, String> params, ObjectExtOption extOption) throws DaoException {
        // Same arguments as the new variant but hits the older endpoint; branches 3 and 14 pass
        // null for params.
        MicroblogDetailList microbInfolList = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getMicroblogList(
                filter, orderBy, startTime, endTime, page, pageSize, needCount, params);
        return ObjectExtProxy.extendMicroblogInfoList(microbInfolList, extOption);
    }

    /**
     * @param uid       分享者用户id
     * @param maxId     - 该 id 对应微博返回
     * @param minId     - 该 id 相对于
     * @param count     - 每页返回的最大条数
     * @param extOption 可选参数
     * @return
     */
    public MicroblogInfoExtList getUserMicroBlogList(long uid, long maxId, long minId, int count, ObjectExtOption extOption,
                                                     long orgId, long virtualOrgId) throws DaoException {
        // Both bounds are forwarded, so the range built by the second getMicroblogListByType
        // reaches the service unchanged.
        MicroblogDetailList microbInfolList = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getUserMicroblogList(uid, maxId, minId, count, false, orgId, virtualOrgId);
        return ObjectExtProxy.extendMicroblogInfoList(microbInfolList, extOption);
    }

    /**
     * @param max_id      - 该 id 对应微博返回
     * @param min_id
     * @param count       - 每页返回的最大条数
     * @param isAttention - 是否折叠
     * @param extOption   - 可选参数
     * @return 返回微博列表（含用户信息）
     * @throws DaoException
     */
    public MicroblogInfoExtList getFollowUserMicroBlogList(long max_id, long min_id, int count,
                                                           boolean isAttention, ObjectExtOption extOption,
                                                           long orgId, long virtualOrgId) throws DaoException {

        // The fixed false comes before isAttention, which carries the fold decision made by the
        // caller.
        MicroblogDetailList microbInfolList = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getFollowUserMicroblogList(
                max_id, min_id, count, false, isAttention, orgId, virtualOrgId);

        return ObjectExtProxy.extendMicroblogInfoList(microbInfolList, extOption);
    }


    /**
     * @param groupId   自定义分组id
     * @param maxId     - 该 id 对应微博返回
     * @param minId
     * @param count     - 每页返回的最大条数
     * @param isAttent  - 是否折叠
     * @param extOption - 可选参数
     * @return 返回微博列表（含用户信息）
     * @throws DaoException
     */
    public MicroblogInfoExtList getCustomFollowUserMicroBlogList(String groupId, long maxId, long minId, int count,
                                                                 boolean isAttent, ObjectExtOption extOption,
                                                                 long orgId, long virtualOrgId) throws DaoException {
        // Same shape as the follow list, with the custom group id first; branch 16 takes it from
        // the scope's scopeId.
        MicroblogDetailList microbInfolList = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getCustomGroupMicroblogList(
                groupId, maxId, minId, count, false, isAttent, orgId, virtualOrgId);

        return ObjectExtProxy.extendMicroblogInfoList(microbInfolList, extOption);
    }

    /**
     * @param scope     范围
     * @param topic     - 主题编码
     * @param maxId     - 该 id 对应微博返回
     * @param count     - 每页返回的最大条数
     * @param extOption - 可选参数
     * @return 返回微博列表（含用户信息）
     * @throws DaoException
     */
    public MicroblogInfoExtList getTopicMicroBlogList(MicroblogScope scope, String topic, long maxId, int count,
                                                      ObjectExtOption extOption, long orgId, long virtualOrgId) throws DaoException {
        // Uses the WithPost service call and forwards the scope object, the topic code and the biz
        // context id.
        MicroblogDetailList microbInfolList = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getTopicMicroblogListWithPost(
                scope, topic, maxId, count, false, orgId, virtualOrgId, extOption.getBizContextId());

        return ObjectExtProxy.extendMicroblogInfoList(microbInfolList, extOption);
    }

    /**
     * 返回广场话题置顶列表（含用户信息）
     *
     * @param extOption
     * @return
     * @throws DaoException
     */
    public MicroblogInfoExtList getSquareTopicTopMicroblogList(ObjectExtOption extOption) throws DaoException {
        // No paging, scope or organisation arguments: the service returns the whole pinned topic
        // list.
        MicroblogDetailList microbInfolList = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getSquareTopicTopMicroblogList();

        return ObjectExtProxy.extendMicroblogInfoList(microbInfolList, extOption);
    }


    /**
     * @param pageOffset   第N页
     * @param count        每页返回
     * @param extOption    可选参数
     * @param scope
     * @param scopeId
     * @param orgId        单位id
     * @param virtualOrgId 相对于哪一个组织取某人的微博或主题微博，当前单位的虚拟组织。一个大单位下虚拟组织的id。
     * @return
     * @throws DaoException
     */
    public MicroblogInfoExtList getHandpickMicroBlogList(int pageOffset, int count, ObjectExtOption extOption,
                                                         String scope, String scopeId, long orgId, long virtualOrgId) throws DaoException {
        // Paged by page offset rather than by id; scope and scopeId may be null, as branch 13
        // passes them.
        MicroblogDetailList microbInfolList = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService()
                .getHandpickMicroblogList(pageOffset, count, false, scope, scopeId, orgId, virtualOrgId, extOption.getBizContextId());

        return ObjectExtProxy.extendMicroblogInfoList(microbInfolList, extOption);

    }

    /**
     * @param circleId
     * @param maxId
     * @param count
     * @param extOption
     * @return
     * @throws DaoException
     */
    public MicroblogInfoExtList getCircleMicroBlogList(String circleId, long maxId, int count, ObjectExtOption extOption,
                                                       long orgId, long virtualOrgId) throws DaoException {
        // No biz context id is sent for circle lists.
        MicroblogDetailList microbInfolList = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService()
                .getCircleMicroblogList(circleId, maxId, count, false, orgId, virtualOrgId);

        return ObjectExtProxy.extendMicroblogInfoList(microbInfolList, extOption);

    }

    /**
     * 获取讨论组（群组）微博列表
     *
     * @param groupId
     * @param maxId
     * @param count
     * @param extOption
     * @return
     * @throws DaoException
     */
    public MicroblogInfoExtList getGroupMicroblogList(String groupId, long maxId, int count, ObjectExtOption extOption,
                                                      long orgId, long virtualOrgId) throws DaoException {
        // Id-paged group list, used by branch 14 when no filter parameters are supplied.
        MicroblogDetailList microbInfolList = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService()
                .getGroupMicroblogList(groupId, maxId, count, false, orgId, virtualOrgId);
        return ObjectExtProxy.extendMicroblogInfoList(microbInfolList, extOption);
    }

    /**
     * 根据 listType.branch 及扩展参数，调用指定取列表的接口获取微博列表
     * extendParam 扩展参数:
     * extendParam->put("scope_type", scopeType);
     * extendParam->put("scope_id", ScopeId);
     * extendParam->put("start_time", createdAt);
     * extendParam->put("end_time", maxDate);
     *
     * @param listType
     * @param param
     * @param startTime
     * @param extOption
     * @param orgId
     * @param virtualOrgId
     * @return
     * @throws DaoException
     */
    public MicroblogInfoExtList getMicroblogListByType(MicroblogScope listType, ListTaskParam param,
                                                       long startTime, ObjectExtOption extOption,
                                                       long orgId, long virtualOrgId) throws DaoException {
        // listType is not checked and is read for its branch just below, so both arguments must be
        // non-null.
        if (param == null) {
            throw new IllegalArgumentException("ListTaskParam 不能为空");
        }

        // The option is checked once here, before any branch uses it.
        ObjectExtProxy.checkOptionIsValid(extOption);
        // Stays null for any branch number without a case (5, 10 and values above 19), so those
        // return null.
        MicroblogInfoExtList retData = null;
        long maxId = param.maxRequestId;
        long minId = param.minRequestId;
        int pageSize = param.pageSize;
        // Most branches call through this manager-held instance; branches 15 and 17 call methods
        // on this object instead.
        MicroblogTimeLineServiceExt microbTimelineServer = MicroblogManager.INSTANCE.getMBTimeLineService();
        int listTypeBranch = listType.branch;
        switch (listTypeBranch) {
            case 0://兴趣圈
                extOption.setCircle(true);
                // Scope type "2" selects the circle endpoint; any other value reads the square
                // list with scopeId as the circle id. A null scopeType would throw here.
                if (listType.scopeType.equals("2")) {
                    retData = microbTimelineServer.getCircleMicroBlogList(listType.scopeId, maxId, pageSize, extOption, orgId, virtualOrgId);
                } else {
                    retData = microbTimelineServer.getSquareList(listType.scopeId, maxId, pageSize, extOption, orgId, virtualOrgId);
                }
                break;
            case 1://处理我的学校列表广场动态
                // Without a "my school" entry in the square menu the plain square list is used;
                // with one, the scope list is requested with scope type "0".
                if (MicroblogScopeHelper.getMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList()) == null) {
                    retData = microbTimelineServer.getSquareMicroblogListBySquare(maxId, pageSize, extOption, orgId, virtualOrgId);
                } else {
                    retData = microbTimelineServer.getSquareMicroblogListByScope("0", maxId, pageSize, extOption, orgId, virtualOrgId);
                }
                break;
            case 2://关注
                // Folding is requested only when the component property is on and the user has not
                // expanded folds; property true and isExpandFold false gives true, otherwise
                // false.
                retData = microbTimelineServer.getFollowUserMicroBlogList(maxId, minId, pageSize,
                        WeiboComponent.PROPERTY_WEIBO_DYNAMIC_FOLD_ENABLE && !param.isExpandFold,
                        extOption, orgId, virtualOrgId);
                break;
            case 3: //个人微博列表
                // With extendParam present the personal list is fetched by filter and page number
                // instead of by id range.
                if (param.extendParam != null) {
                    StringBuilder filter = new StringBuilder();
                    // Values are appended unquoted; uid 42, scope_type "1" and scope_id "9" give
                    // "uid eq 42 and scope_type eq 1 and scope_id eq 9".
                    filter.append("uid eq ").append(param.getUid()).append(" and scope_type eq ").append(param.extendParam.get("scope_type")).
                            append(" and scope_id eq ").append(param.extendParam.get("scope_id"));
                    // start_time and end_time are cast to String, so those map entries must be
                    // strings or absent; results are ordered newest first.
                    retData = microbTimelineServer.getMicroblogList(filter.toString(), "created_at DESC", (String) param.extendParam.get("start_time"),
                            (String) param.extendParam.get("end_time"), param.page, pageSize, true, null, extOption);
                } else {
                    retData = microbTimelineServer.getUserMicroBlogList(param.getUid(), maxId, pageSize, extOption, orgId, virtualOrgId);
                }
                break;
            case 4://主题微博
                // When a school scope exists, topics are read from the public scope with its
                // scopeId cleared; otherwise the list's own scope is used.
                if (MicroblogScopeHelper.getMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList()) != null) {
                    MicroblogScope ms = MicroblogScopeHelper.getPublicScope();
                    ms.scopeId = "";
                    retData = microbTimelineServer.getTopicMicroBlogList(ms, param.getTopic(), maxId, pageSize, extOption, orgId, virtualOrgId);
                } else {
                    retData = microbTimelineServer.getTopicMicroBlogList(listType, param.getTopic(), maxId, pageSize, extOption, orgId, virtualOrgId);
                }
                break;
            case 6://热门微博列表
            case 7:
            case 8:
            case 11:
            case 12:
                // The hot service needs its list type as an Integer in extObj; the instanceof test
                // also rejects null.
                if (param.extObj != null && param.extObj instanceof Integer) {
                    int mType = ((Integer) param.extObj).intValue();
                    retData = MicroblogManager.INSTANCE.getMicroblogHotServiceExt().getHotMicroblogInfos(mType, startTime,
                            param.page, pageSize, param.scopeType, param.scopeId, extOption, orgId, virtualOrgId);
                } else {
                    WeiboLogTool.d(TAG, "热门微博类型获取失败");
                    // Returns at once instead of breaking, so nothing further runs in this branch.
                    return null;
                }
                break;
            case 9://广场动态
                retData = microbTimelineServer.getSquareMicroblogListBySquare(maxId, pageSize, extOption, orgId, virtualOrgId);
                break;
            case 13: // 精选，处理我的学校列表广场动态
                // Handpicked lists send a null scope without a school entry and "0" with one;
                // scopeId is null in both cases.
                if (MicroblogScopeHelper.getMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList()) == null) {
                    retData = microbTimelineServer.getHandpickMicroBlogList(param.page, pageSize, extOption, null, null, orgId, virtualOrgId);
                } else {
                    retData = microbTimelineServer.getHandpickMicroBlogList(param.page, pageSize, extOption, "0", null, orgId, virtualOrgId);
                }
                break;
            case 14: //讨论组，群组
                if (param.extendParam != null) {
                    // No uid clause and empty start and end times here, unlike branch 3; the
                    // filter string begins with a space.
                    String filter = " scope_type eq " + param.extendParam.get("scope_type") + " and scope_id eq " + param.extendParam.get("scope_id");
                    retData = microbTimelineServer.getMicroblogList(filter, "created_at DESC", "", "", param.page, pageSize, true, null, extOption);
                } else {
                    retData = microbTimelineServer.getGroupMicroblogList(param.getGroupId(), maxId, pageSize, extOption, orgId, virtualOrgId);
                }
                break;
            case 15: // 我所参与的微博
                // Delegates to the overload below, which may replace maxId and minId and store the
                // new range back in param.
                retData = getMicroblogListByType(param, param.getUid(), maxId, minId, pageSize, extOption, orgId, virtualOrgId);
                break;
            case 16: //自定义分组动态
                // The custom group id is the scope's scopeId; the fold rule matches branch 2.
                retData = microbTimelineServer.getCustomFollowUserMicroBlogList(listType.scopeId, maxId, minId, pageSize,
                        WeiboComponent.PROPERTY_WEIBO_DYNAMIC_FOLD_ENABLE && !param.isExpandFold,
                        extOption, orgId, virtualOrgId);
                break;
            case 17:
                // Same call as branch 18 with scope type "0", made on this instance.
                retData = getSquareList(listType.scopeId, maxId, pageSize, extOption, orgId, virtualOrgId);
                break;
            case 18: // 按范围类型获取广场微博
                // "1" reads the unit list with the scope object, "0" the square list by scopeId,
                // and any other type string is passed to the scope-type endpoint as is.
                String filterScopeType = listType.scopeType;
                if (filterScopeType.equals("1")) {
                    retData = microbTimelineServer.getSquareUnitMicroblogList(listType, maxId, pageSize, extOption, orgId, virtualOrgId);
                } else if (filterScopeType.equals("0")) {
                    retData = microbTimelineServer.getSquareList(listType.scopeId, maxId, pageSize, extOption, orgId, virtualOrgId);
                } else {
                    retData = microbTimelineServer.getSquareMicroblogListByScope(filterScopeType, maxId, pageSize, extOption, orgId, virtualOrgId);
                }
                break;
            case 19://获取体验记录列表
            {
                // The block gives the builder its own scope, apart from branch 3's variable with
                // the same name.
                StringBuilder filter = new StringBuilder();
                // The uid clause is optional here and comes from extObj, not from param.getUid().
                if (param.extObj != null) {
                    filter.append("uid eq ").append(param.extObj).append(" and ");
                }

                // extendParam is read without a null check in this branch, so it must be present.
                filter.append("scope_type eq ").append(param.extendParam.get("scope_type")).
                        append(" and scope_id eq ").append(param.extendParam.get("scope_id"));
                // The "params" entry is cast to Map and forwarded as extra request parameters to
                // the new endpoint.
                retData = microbTimelineServer.getMicroblogListNew(filter.toString(), "created_at DESC",
                        (String) param.extendParam.get("start_time"),
                        (String) param.extendParam.get("end_time"), param.page, pageSize, true, (Map) param.extendParam.get("params"), extOption);
            }
            break;
            default:
                break;
        }

        return retData;
    }

    /**
     * Returns one user's microblogs, filling unset arguments from GlobalSetting and, when minId is
     * negative, limiting the id range to one calendar day.
     */
    public MicroblogInfoExtList getMicroblogListByType(ListTaskParam param,
                                                       long uid, long maxId, long minId, int pageSize,
                                                       ObjectExtOption extOption,
                                                       long orgId, long virtualOrgId) throws DaoException {
        // A missing option is replaced by the default list option, so later steps never see null.
        if (extOption == null) {
            extOption = ObjectExtOption.buildMicroblogListOption();
        }
        // Zero or a negative uid means the current user.
        if (uid <= 0) {
            uid = GlobalSetting.getUid();
        }
        // -1 marks an unset organisation; orgId takes getVirtualOrgId and virtualOrgId takes
        // getVirtualVOrgId.
        if (orgId == -1) {
            orgId = GlobalSetting.getVirtualOrgId();
        }
        if (virtualOrgId == -1) {
            virtualOrgId = GlobalSetting.getVirtualVOrgId();
        }

        // A negative minId asks for one day; the day is today unless param carries a positive
        // targetDayInMil.
        if (minId < 0) {
            Calendar c = Calendar.getInstance();
            if ((param != null) && (param.targetDayInMil > 0)) {
                c.setTimeInMillis(param.targetDayInMil);
            }
            // Clears the time fields to get local midnight of the chosen day.
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.MILLISECOND, 0);
            long dayStartTime = c.getTimeInMillis();
            // Calendar is lenient by default, so hour 24 rolls to the next midnight; a target of
            // 14:30 gives a window from 00:00 that day to 00:00 the next day.
            c.set(Calendar.HOUR_OF_DAY, 24);
            long dayEndTime = c.getTimeInMillis();
            // The service maps the time window to the smallest and largest microblog ids in it; a
            // null result leaves maxId and minId as passed, with minId still negative.
            MicroblogTimeScope timeScope = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getMidScopeWithTimeScope(dayStartTime, dayEndTime,
                    orgId, virtualOrgId);
            if (timeScope != null) {
                // The upper bound is the smaller of the caller's maxId and the day's largest id.
                long tmpMaxId = timeScope.getMaxMid();
                if (maxId < tmpMaxId) {
                    tmpMaxId = maxId;
                }

                // When the caller set no upper bound (Long.MAX_VALUE) the day's largest id is
                // raised by one; a day max of 500 becomes 501, while a caller maxId of 300 stays
                // 300.
                if ((maxId == Long.MAX_VALUE) && (tmpMaxId < Long.MAX_VALUE)) {
                    ++tmpMaxId;
                }
                maxId = tmpMaxId;

                // The lower bound sits one below the day's smallest id; a minimum of 120 gives
                // 119.
                minId = timeScope.getMinMid() - 1;
                // Writing the range back lets the caller read it; branch 15 reads minRequestId
                // into minId, so once the stored value is non-negative a later call skips this day
                // lookup.
                if (param != null) {
                    param.timeScope = timeScope;
                    param.maxRequestId = maxId;
                    param.minRequestId = minId;
                }
            }
        }

        // Goes through the manager's instance, using the two-bound user list.
        MicroblogInfoExtList result = MicroblogManager.INSTANCE.getMBTimeLineService()
                .getUserMicroBlogList(uid, maxId, minId, pageSize, extOption, orgId, virtualOrgId);


        // The visibility lookup runs only when param has a microblog scope and asks for
        // visibility.
        if ((param != null) && (param.microblogScope != null) && (param.isGetWeibListVisible)) {
            getVisibleState(result);
        }

        // Runs after every fetch, whether or not the visibility step ran.
        setMicWithNoUserFlag(result, extOption);

        return result;
    }

    /**
     * Collects the ids of the items, asks the app's event handlers for their visibility state in
     * one synchronous call, and sets each item's eye flag from the returned map.
     */
    private void getVisibleState(MicroblogInfoExtList result) {
        // Null or empty lists skip the event call.
        if ((result == null) || (result.getItems() == null) || (result.getItems().isEmpty())) {
            return;
        }

        List<String> toGetStateIdList = new ArrayList<String>();
        for (MicroblogInfoExt ext : result.getItems()) {
            toGetStateIdList.add(ext.getId());
        }

        MapScriptable params = new MapScriptable();
        params.put("weibo_key_mic_ids", toGetStateIdList);

        Map<String, Boolean> stateMap = null;
        // Blocks until the handlers of "weibo_event_get_mic_state" return.
        MapScriptable[] resultArray =
                AppFactory.instance().triggerEventSync(AppFactory.instance().getApplicationContext()
                        , "weibo_event_get_mic_state", params);

        // Only the first handler's answer is read; with no answer the items are left as they are.
        if ((resultArray != null) && resultArray.length > 0) {
            // Unchecked cast: the value under the state key is assumed to map microblog ids to
            // booleans.
            stateMap = (Map<String, Boolean>) resultArray[0].get("weibo_key_mic_state");
        }

        if (stateMap != null) {
            for (MicroblogInfoExt ext : result.getItems()) {
                // Ids missing from the map are given null, since Map.get returns null for absent
                // keys.
                ext.setEyeChecked(stateMap.get(ext.getId()));
            }
        }
    }

    /**
     * For lists whose users are loaded later, marks authors named in the option's user id list as
     * not yet loaded.
     */
    private void setMicWithNoUserFlag(MicroblogInfoExtList extList, ObjectExtOption extOption) {
        if ((extList == null) || (extList.getItems() == null)
                || (extList.getItems().isEmpty())
                || (extOption == null)) {
            return;
        }

        // Nothing to do unless the option asks for users asynchronously and names at least one
        // user id.
        if ((extOption.isAsyncGetUser() == false) ||
                ((extOption.getUserIdList() == null) || (extOption.getUserIdList().isEmpty()))) {
            return;
        }

        List<Long> userIdList = extOption.getUserIdList();
        for (MicroblogInfoExt infoExt : extList.getItems()) {
            if ((infoExt.getUser() != null)
                    && userIdList.contains(Long.valueOf(infoExt.getUser().getUid()))) {
                infoExt.getUser().setUcUserGot(false);
            }
        }
    }
}
