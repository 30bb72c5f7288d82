/*
 * Holds the compose screen's choices for where a post goes and who may see it, and turns them into
 * the short label shown for those choices. isNeedCircle and isNeedPublishType decide which parts
 * appear. getPublishTypeAndCircleDescription joins the circle names from generateCircleName with
 * the visibility text from generatePublishTypeName. The screen sets the state through the setters,
 * and mContext is needed for string and color lookups until detach clears it.
 */
package com.nd.android.weiboui.activity.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.activity.base.BasePresenter;
import com.nd.android.weiboui.bean.MicroblogScopeExtra;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.android.weiboui.business.PrivilegePictureManger;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.app.factory.leadership.R;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;

public class MicroblogComposePresenter extends BasePresenter {
    private Context mContext;
    /**
     * Visibility type: 0 and unknown values are public, 1 secret, 2 fans, and 3 and 4 use the
     * selected user names; -1 is normalised to 0 by the setter.
     */
    private int mPublishType = 0;
    private boolean mForceCloseSelectCircle = false;
    private boolean mIsInVirtualOrg = false;
    /**
     * Ids and display names of the users picked for types 3 and 4, kept as two parallel lists.
     */
    private List<Long> mSelectedPublishUsers = new ArrayList<>();
    private List<String> mSelectedPublishUsersName = new ArrayList<>();
    private LayoutBean mMultiPicLayoutBean = null;
    /**
     * Its extension object may force the circle selector on; see isNeedCircleExtra.
     */
    private MicroblogScope mDefaultScope;

    public MicroblogComposePresenter(Context context) {
        mContext = context;
    }

    @Override
    public void attach(Object view) {
        super.attach(view);
        // Each attach also requests the picture privilege config.
        PrivilegePictureManger.getPrivilegePictureConfig(false);
    }

    public boolean isNeedCircle() {
        // True when the default scope forces the selector on, or when all four conditions hold:
        // not force-closed, not in a virtual org, a circle list URL is configured, and the square
        // menu allows the selector.
        return isNeedCircleExtra() || (!mForceCloseSelectCircle && !mIsInVirtualOrg && !TextUtils.isEmpty(WeiboComponent.PROPERTY_CIRCLE_LIST_URL) && SquareMenuManager.INSTANCE.shouldShowCircleListSelector());
    }

    public boolean isNeedCircleExtra() {
        boolean z = false;
        // Stays false when there is no default scope or its extension object is not a
        // MicroblogScopeExtra.
        if (mDefaultScope != null) {

            Object o = mDefaultScope.getExtObject();
            if(o instanceof MicroblogScopeExtra) {
                z = ((MicroblogScopeExtra) o).isForceChangeComposePageCricleShowAction();
            }
        }

        return z;
    }

    public boolean isNeedPublishType() {
        return PrivacyManager.isFriendPublishTypeEnable();
    }

    public String getPublishTypeAndCircleDescription(List<MicroblogScope> circleList) {
        StringBuilder result = new StringBuilder();
        if (isNeedCircle()) {
            // The circle part replaces the empty builder, and the type part is then appended to
            // it.
            result = generateCircleName(circleList);
        }
        if (isNeedPublishType()) {
            result.append(generatePublishTypeName(mPublishType, mSelectedPublishUsersName));
        }
        return result.toString();
    }

    /**
     * Joins scopes with commas; a scope whose extra lists replacement scopes contributes their
     * names instead of its own. Example: scopes A and B, where B lists C and D, give "A,C,D". The
     * list must not be null.
     */
    private StringBuilder generateCircleName(List<MicroblogScope> list) {
        int i;
        StringBuilder title = new StringBuilder();
        int size = list.size();
        for (i = 0; i < size; i++) {
            MicroblogScope sp = list.get(i);
            MicroblogScopeExtra extra = MicroblogScopeExtra.getScopeExtraByObject(sp.getExtObject());
            if (extra == null || extra.selectChangePublishScopes() == null || extra.selectChangePublishScopes().isEmpty()) {
                title.append(sp.scopeName);
            } else {
                List<MicroblogScope> list1 = extra.selectChangePublishScopes();
                for (MicroblogScope sp1 : list1) {
                    title.append(sp1.scopeName);
                    title.append(",");
                }
                // Drops the comma after the last replacement name.
                title.delete(title.length() - 1, title.length());
            }

            if (i < size - 1) {
                title.append(",");
            }
        }
        // When a visibility part follows, the circle text is cut one character at a time while
        // WeiboUtil.getWordCount reports more than 4 in its first slot, and then "..." is added.
        if (isNeedPublishType() && WeiboUtil.getWordCount(title.toString(), false)[0] > 4.0F) {
            while (WeiboUtil.getWordCount(title.toString(), false)[0] > 4.0F) {
                title = new StringBuilder(title.substring(0, title.toString().length() - 1));
            }
            title.append("...");
        }
        return title;
    }

    /**
     * Builds the visibility label. A leading space separates it from the circle text when circles
     * are shown; type -1 returns only that space, or an empty builder.
     */
    public StringBuilder generatePublishTypeName(int type, List<String> users) {
        String blank = " ";
        StringBuilder title = new StringBuilder();
        if (isNeedCircle()) {
            title.append(blank);
        }

        if (type == -1) {
            return title;
        }

        StringBuilder typeName = new StringBuilder();
        switch (type) {
            case 0:
            default:
                typeName.append(mContext.getString(R.string.weibo_visibility_public));
                break;
            case 2:
                typeName.append(mContext.getString(R.string.weibo_visibility_fans));
                break;
            case 1:
                typeName.append(mContext.getString(R.string.weibo_visibility_secret));
                break;
            case 3:
            case 4:
                // Names are joined with commas and the last comma is removed; with no names,
                // typeName stays empty.
                if (users != null && !users.isEmpty()) {
                    for (String user : users) {
                        typeName.append(user);
                        typeName.append(",");
                    }
                    typeName = new StringBuilder(typeName.toString().substring(0, typeName.toString().length() - 1));
                }
                break;
        }


        // For types 3 and 4, the text is wrapped in an HTML font tag whose color is the resource
        // color written as a decimal int.
        String contentMacro = "<font color='{color}'>{content}</font>".replace("{content}", typeName);
        if (type == 3) {
            contentMacro = contentMacro.replace("{color}", String.valueOf(mContext.getResources().getColor(R.color.weibo_compose_permit_hint)));
            title.append(contentMacro);
        } else if (type == 4) {
            contentMacro = contentMacro.replace("{color}", String.valueOf(mContext.getResources().getColor(R.color.weibo_compose_permit_forbid)));
            // Type 4 also puts the forbid hint text in front of the tag; all other types append
            // the plain text without a tag.
            title.append(mContext.getString(R.string.weibo_compose_forbit_hint) + contentMacro);
        } else {
            title.append(typeName);
        }
        return title;
    }

    @Override
    public void detach() {
        super.detach();
        // After detach, the string and color lookups in this class have no context to use.
        mContext = null;
    }

    public int getPublishType() {
        return mPublishType;
    }

    public void setPublishType(int publishType) {
        // Stores -1 as 0, so this setter never leaves the type at -1.
        if (publishType == -1) {
            mPublishType = 0;
        } else {
            mPublishType = publishType;
        }
    }

    public boolean isForceCloseSelectCircle() {
        return mForceCloseSelectCircle;
    }

    public void setForceCloseSelectCircle(boolean forceCloseSelectCircle) {
        this.mForceCloseSelectCircle = forceCloseSelectCircle;
    }

    public boolean isInVirtualOrg() {
        return mIsInVirtualOrg;
    }

    public void setIsInVirtualOrg(boolean isInVirtualOrg) {
        this.mIsInVirtualOrg = isInVirtualOrg;
    }

    public List<Long> getSelectedPublishUsers() {
        return mSelectedPublishUsers;
    }

    public List<String> getSelectedPublishUsersName() {
        return mSelectedPublishUsersName;
    }

    public void setSelectedPublishUsers(List<Long> selectedPublishUsersId,
                                        List<String> selectedPublishUsersName) {
        // Both lists are stored by reference only when the incoming names list and the current id
        // list are non-null; otherwise the call is ignored.
        if (null != mSelectedPublishUsers && null != selectedPublishUsersName) {
            mSelectedPublishUsers = selectedPublishUsersId;
            mSelectedPublishUsersName = selectedPublishUsersName;
        }
    }

    public LayoutBean getMultiPicLayoutBean() {
        return mMultiPicLayoutBean;
    }

    public void setMultiPicLayoutBean(LayoutBean bean) {
        mMultiPicLayoutBean = bean;
    }

    public MicroblogScope getDefaultScope() {
        return mDefaultScope;
    }

    public void setDefaultScope(MicroblogScope mDefaultScope) {
        this.mDefaultScope = mDefaultScope;
    }
}
