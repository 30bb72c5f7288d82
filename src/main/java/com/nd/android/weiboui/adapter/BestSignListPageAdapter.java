/*
 * Inserts group header items into each batch of microblogs before the base adapter receives it,
 * grouping by a period title computed from each post's creation time and pageType. lastTitle
 * carries over between addMicroblogList calls, so a page that continues the previous group gets no
 * repeated header; setMicroblogData and clearMicroblogData reset it to empty.
 */
package com.nd.android.weiboui.adapter;

import android.app.Activity;

import com.nd.android.weiboui.bean.BestSignGroupHeaderInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.BestSignUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class BestSignListPageAdapter extends MicroblogListAdapter {
    private int type;
    private String scopeType;
    private String scopeId;
    private int pageType; //所属周月季年
    /**
     * Title of the last header emitted; empty means none yet, so the first item gets a header
     * unless its own title is empty.
     */
    private String lastTitle = "";
    private SimpleDateFormat YEAR_MONTH_DATE; //年月日
    private SimpleDateFormat YEAR_MONTH; //年月


    public BestSignListPageAdapter(Activity context, ViewConfig viewConfig, int type, int pageType, String scopeType, String scopeId) {
        super(context, viewConfig);
        this.type = type;
        this.pageType = pageType;
        this.scopeId = scopeId;
        this.scopeType = scopeType;
        // Both formats come from string resources and are only handed to
        // BestSignUtils.getGroupTitle.
        this.YEAR_MONTH_DATE = new SimpleDateFormat(context.getString(R.string.weibo_hot_date_format));
        this.YEAR_MONTH = new SimpleDateFormat(context.getString(R.string.weibo_hot_month_date_format));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void setMicroblogData(List<MicroblogInfoExt> microblogInfoExtList) {
        //切换设置数据时，初始化lastTitle
        lastTitle = "";
        super.setMicroblogData(handlerGroup(microblogInfoExtList));
    }

    @Override
    public void addMicroblogList(List<MicroblogInfoExt> microblogInfoExtList) {
        // Uses lastTitle left by the previous call: if the last page ended in group A and this one
        // starts with A, no new header is inserted.
        super.addMicroblogList(handlerGroup(microblogInfoExtList));
    }

    @Override
    public void clearMicroblogData() {
        //切换或清除数据时，初始化lastTitle
        lastTitle = "";
        super.clearMicroblogData();
    }

    private List<MicroblogInfoExt> handlerGroup(List<MicroblogInfoExt> microblogInfoExtList) {
        // Null or empty input is returned unchanged, and lastTitle is left as it was.
        if (microblogInfoExtList == null || microblogInfoExtList.isEmpty()) {
            return microblogInfoExtList;
        }
        List<MicroblogInfoExt> result = new ArrayList<>();
        for (MicroblogInfoExt info : microblogInfoExtList) {
            // Each item must have a non-null creation time, since its getTime() is called
            // directly.
            String temp = BestSignUtils.getGroupTitle(mActivity, pageType, info.getCreatedAt().getTime(), YEAR_MONTH_DATE, YEAR_MONTH);
            //如果上次分组名称与本次不相同,代表有新分组，将新分组置于头部
            if (!temp.equals(lastTitle)) {
                lastTitle = temp;
                // The header carries the period start and end for this item's creation time plus
                // this adapter's scope and type.
                BestSignGroupHeaderInfo bestSignGroupHeaderInfo = new BestSignGroupHeaderInfo();
                bestSignGroupHeaderInfo.setTitle(lastTitle);
                bestSignGroupHeaderInfo.setPageType(pageType);
                bestSignGroupHeaderInfo.setStartTime(BestSignUtils.getStartTime(pageType, info.getCreatedAt()));
                bestSignGroupHeaderInfo.setEndTime(BestSignUtils.getEndTime(pageType, info.getCreatedAt()));
                bestSignGroupHeaderInfo.setScopeId(scopeId);
                bestSignGroupHeaderInfo.setScopeType(scopeType);
                bestSignGroupHeaderInfo.setType(type);
                result.add(bestSignGroupHeaderInfo);
            }
            result.add(info);
        }
        return result;
    }
}
