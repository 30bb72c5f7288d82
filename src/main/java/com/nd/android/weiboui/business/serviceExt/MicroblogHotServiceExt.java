/*
 * Fetches hot microblog data and top-ranking info from the microblog hot service. The hot list
 * path takes each hot entry's MicroblogInfo, wraps them in a MicroblogDetailList, extends it
 * through ObjectExtProxy, and copies the response's start time onto the result. The top-info calls
 * return the service result unchanged.
 */
package com.nd.android.weiboui.business.serviceExt;

import com.nd.android.weibo.bean.hot.HotMicroblogInfo;
import com.nd.android.weibo.bean.hot.HotMicroblogInfos;
import com.nd.android.weibo.bean.hot.HotWbTopInfos;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

public class MicroblogHotServiceExt {

    public MicroblogHotServiceExt() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取广场热微博数据
     *
     * @param type         类型
     * @param startTime    开始时间 Long
     * @param offset       起始offset
     * @param limit        每页大小
     * @param extOption    扩展选项，含上下文
     * @return
     * @throws DaoException
     */
    public MicroblogInfoExtList getHotMicroblogInfos(int type, long startTime, int offset, int limit, String scopeType, String scopeId, ObjectExtOption extOption, long orgId, long virtualOrgId) throws DaoException {
        // bizContextId is read from extOption before the service call, so extOption must not be
        // null.
        HotMicroblogInfos hotMicroblogInfos = MicroblogServiceFactory.INSTANCE.getMicroblogHotService().getHotMicroblogInfos(type, startTime, offset, limit, scopeType, scopeId, orgId, virtualOrgId, extOption.getBizContextId());
        return getHotMicroblogInfos(extOption, hotMicroblogInfos);
    }



    /**
     * A null response returns null. If the response has no item list, an empty MicroblogDetailList
     * is still extended and receives the start time.
     */
    private MicroblogInfoExtList getHotMicroblogInfos(ObjectExtOption extOption, HotMicroblogInfos hotMicroblogInfos) {
        if (hotMicroblogInfos == null) {
            return null;
        }

        MicroblogDetailList extList = new MicroblogDetailList();
        List<HotMicroblogInfo> hotMbInfoList = hotMicroblogInfos.getItems();
        if (hotMbInfoList != null) {
            List<MicroblogInfo> microblogInfos = new ArrayList<>();
            for (HotMicroblogInfo hotMicroblogInfo : hotMbInfoList) {
                // Only the nested MicroblogInfo of each hot entry is kept, so any other hot-entry
                // data is dropped at this point.
                microblogInfos.add(hotMicroblogInfo.getMicroblogInfo());
            }

            extList.setItems(microblogInfos);
            // The finished flag is copied only when the response has an item list.
            extList.setIsFinished(hotMicroblogInfos.isFinish());
        }

        MicroblogInfoExtList microblogInfoExtList = ObjectExtProxy.extendMicroblogInfoList(extList, extOption);
        // Relies on extendMicroblogInfoList returning a non-null list, because setStartTime is
        // called on it directly.
        microblogInfoExtList.setStartTime(hotMicroblogInfos.getStartTime());
        return microblogInfoExtList;
    }

    /**
     * 获取当前微博的评论，转发排行信息
     * @return HotWbTopInfos
     * @throws DaoException dao异常
     */
    public HotWbTopInfos getHotWbTopInfos(long orgId, long virtualOrgId) throws DaoException {
        // Returns the service's top info for the org without any scope filter.
        HotWbTopInfos hotWbTopInfos = MicroblogServiceFactory.INSTANCE.getMicroblogHotService().getTopInfo(orgId, virtualOrgId);
        return  hotWbTopInfos;
    }

    /**
     * 获取当前微博的评论，转发排行信息
     * @return HotWbTopInfos
     * @throws DaoException dao异常
     */
    public HotWbTopInfos getHotWbTopInfos(String scopeType, String scopeId, long orgId, long virtualOrgId) throws DaoException {
        // Scoped variant of the top-info query for one scopeType and scopeId.
        HotWbTopInfos hotWbTopInfos = MicroblogServiceFactory.INSTANCE.getMicroblogHotService().getTopInfo(scopeType,scopeId, orgId, virtualOrgId);
        return  hotWbTopInfos;
    }
}
