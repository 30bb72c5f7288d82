/*
 * Creates and rebinds group user-info views and starts their data loads. Module hands out one
 * lazily built GroupViewManager, for both the interface and the concrete type. The convenience
 * getGroupView and bindGroupView overloads fill a GroupRequestBuilder with defaults from the
 * injected factory and pass it to the builder overloads. Those overloads validate the built
 * request, attach a MyRequest with source type "normal" to the view and post it to the view
 * manager. New views from getGroupView are also registered with a per-Context
 * GroupViewLifecycleListener, which DataSourceUpdateObserver scans when data changes.
 */
package com.nd.sdp.userinfoview.group.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.nd.app.factory.leadership.R;
import com.nd.ent.EntMapUtil;
import com.nd.ent.EntStringUtil;
import com.nd.ent.ILog;
import com.nd.ent.lifecycle.Vita;
import com.nd.ent.lifecycle.manager.LifecycleListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.BuildConfig;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IGroupRequestFactory;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.sdk.internal.di.AppContext;
import com.nd.sdp.userinfoview.sdk.internal.util.UIVSUtil;
import com.nd.sdp.userinfoview.single.default_params.DefaultAvatar;
import com.nd.sdp.userinfoview.single.default_params.DefaultNickname;
import com.nd.sdp.userinfoview.single.default_params.DefaultNicknameBuilder;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.internal.GroupViewCallbackManager;
import com.nd.sdp.userinfoview.single.internal.LifecycleListenerManager;

import dagger.Provides;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

public class GroupViewManager implements IGroupViewManager {
    /**
     * Both provider methods return the same object. manager delegates to managerImpl, whose state
     * lives in a static field, so even separate Module instances share one GroupViewManager.
     */
    @dagger.Module
    public static final class Module {

        /**
         * Sentinel marking "not built yet", so the check never depends on null.
         */
        private static final Object UNINITIALIZED = new Object();

        /**
         * volatile, so a thread that reads a non-sentinel value also sees a fully constructed
         * manager under double-checked locking.
         */
        @SuppressLint("StaticFieldLeak")
        private static volatile Object instance = UNINITIALIZED;

        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Provides
        @Singleton
        IGroupViewManager manager() {
            return managerImpl();
        }

        @Provides
        @Singleton
        GroupViewManager managerImpl() {
            Object result = instance;
            if (result == UNINITIALIZED) {
                synchronized (this) {
                    // The second read inside the lock keeps a thread that waited on the lock from
                    // building another manager.
                    result = instance;
                    if (result == UNINITIALIZED) {
                        instance = result = new GroupViewManager();
                    }
                }
            }
            return (GroupViewManager) result;
        }
    }

    /**
     * Application context, read only to load the localized messages for UIVException.
     */
    @Inject
    @AppContext
    Context mContext;
    @Inject
    ILog mILog;
    /**
     * Supplies the request, avatar and nickname builders used by the convenience overloads.
     */
    @Inject
    IGroupRequestFactory mDefaultParamFactory;
    /**
     * Receives each MyRequest built here through post.
     */
    @Inject
    IViewManagerG mIViewManagerG;

    private static final String TAG = "GroupViewManager";

    /**
     * Private, so instances come only from Module.managerImpl. Injection fills the four fields
     * before any method reads them.
     */
    private GroupViewManager() {
        UserInfoGroupDagger.instance.getUserInfoGroupCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @NonNull
    public IUserInfoGroupView getGroupView(Context context,
                                         String componentKey,
                                         long uid,
                                         Map<String, String> extraParams,
                                         int width,
                                         @Nullable View insertView) {

        // Same as the full overload, but with no default nickname.
        return getGroupView(context, componentKey, uid, extraParams, width, insertView, null);
    }

    @Override
    public void bindGroupView(IUserInfoGroupView groupView, String componentKey, long uid, Map<String,
            String> extraParams, int width, @Nullable View insertView) {
        bindGroupView(groupView, componentKey, uid, extraParams, width, insertView, null);
    }

    @Override
    @NonNull
    public IUserInfoGroupView getGroupView(GroupRequestBuilder groupRequestBuilder) {
        // The builder is recycled right after build, so callers must not touch it after this call.
        GroupRequest groupRequest = groupRequestBuilder.build();
        groupRequestBuilder.recycle();

        // The checks run in order and throw UIVException with a localized message at the first
        // failure. They reject, in turn: a null request, a null context, an empty template id, an
        // invalid uid, and an insert view that already has a parent.
        if (groupRequest == null) {
            throw new UIVException(mContext.getString(R.string.uivs_error_empty_group_request));
        }

        if (groupRequest.mContext == null) {
            throw new UIVException(mContext.getString(R.string.uivs_error_context_can_not_be_null));
        }

        if (EntStringUtil.isEmpty(groupRequest.mTemplateId)){
            throw new UIVException(mContext.getString(R.string.uivs_error_template_id_can_not_be_empty));
        }

        if (!UIVSUtil.validateUid(groupRequest.mUid)){
            throw new UIVException(mContext.getString(R.string.uivs_error_illegal_uid));
        }

        if (groupRequest.mInsertView != null && groupRequest.mInsertView.getParent() != null) {
            throw new UIVException(mContext.getString(R.string.uivs_error_insert_view_have_a_illegal_parent));
        }

        groupRequest.mExtraParams = EntMapUtil.getUnmodifiableCopyMap(groupRequest.mExtraParams);

        if(BuildConfig.DEBUG){
            mILog.d(TAG, "getGroupView cmp=" + groupRequest.mTemplateId + ", uid=" + groupRequest.mUid + ", ext=" + UIVSUtil.flatMapToString(groupRequest.mExtraParams));
        }

        // The view is built from the request's context, insert view and both widths before any
        // request is attached.
        UserInfoGroupView groupView = new UserInfoGroupView(groupRequest.mContext, groupRequest.mInsertView, groupRequest.mWidth, groupRequest.mInsertViewWidth);
        groupView.setMeasureListener(groupRequest.mMeasureListener);
        groupView.setGroupRequest(groupRequest);

        // Source type "normal" marks a plain load. DataSourceUpdateObserver puts the changed
        // source type into its copies instead.
        MyRequest iRequest = new MyRequest(new InfoKey(groupRequest.mTemplateId, groupRequest.mUid, groupRequest.mExtraParams), groupRequest.mDefaultAvatar
                , groupRequest.mDefaultNickname
                , groupRequest.mDefaultViewType, "normal");
        groupView.setMyRequest(iRequest);
        groupView.setUpdated(false); //每次都获取的是最新数据
        // The view is registered only after setMyRequest, because DataSourceUpdateObserver reads
        // getMyRequest of every registered view without a null check.
        GroupViewLifecycleListener groupViewLifecycleListener = getLifecycleListener(groupRequest.mContext);
        groupViewLifecycleListener.addGroupView(groupView);

        // Posting comes after registration. The group request is recycled only after all its
        // fields have been read.
        mIViewManagerG.post(iRequest);
        groupRequest.recycle();

        return groupView;
    }

    /**
     * Returns the GroupViewLifecycleListener for the context, creating one when the context has no
     * listeners or none of that type. A new listener is attached with Vita.with, added to the
     * group view callbacks and stored in LifecycleListenerManager, which is the map
     * DataSourceUpdateObserver walks. For example, a context holding only a single-view listener
     * gets a group listener beside it.
     */
    private GroupViewLifecycleListener getLifecycleListener(Context context) {
        List<LifecycleListener> listenerList = LifecycleListenerManager.get().getLifecycleListener(context);
        if (listenerList == null || listenerList.isEmpty()) {
            GroupViewLifecycleListener uivLifecycleListener = new GroupViewLifecycleListener();
            Vita.with(context, uivLifecycleListener);
            GroupViewCallbackManager.get().addGroupViewCallback(uivLifecycleListener);
            LifecycleListenerManager.get().addLifecycleListener(context, uivLifecycleListener);
            return uivLifecycleListener;
        }

        for (LifecycleListener listener : listenerList) {
            if (listener instanceof GroupViewLifecycleListener) {
                return (GroupViewLifecycleListener) listener;
            }

        }

        // Same registration as above, for a context whose listeners are all of other types.
        GroupViewLifecycleListener uivLifecycleListener = new GroupViewLifecycleListener();
        Vita.with(context, uivLifecycleListener);
        GroupViewCallbackManager.get().addGroupViewCallback(uivLifecycleListener);
        LifecycleListenerManager.get().addLifecycleListener(context, uivLifecycleListener);
        return uivLifecycleListener;
    }

    @Override
    public void bindGroupView(GroupRequestBuilder groupRequestBuilder) {
        // Rebinds an existing view instead of creating one, so it needs mRecycleUIV in place of a
        // context. The view is not registered with a lifecycle listener here. It is found on data
        // change only if it was registered earlier, as views from getGroupView are.
        GroupRequest groupRequest = groupRequestBuilder.build();
        groupRequestBuilder.recycle();

        if (groupRequest == null) {
            throw new UIVException(mContext.getString(R.string.uivs_error_empty_group_request));
        }

        if (groupRequest.mRecycleUIV == null) {
            throw new UIVException(mContext.getString(R.string.uivs_error_group_view_can_not_be_null));
        }

        if (EntStringUtil.isEmpty(groupRequest.mTemplateId)){
            throw new UIVException(mContext.getString(R.string.uivs_error_template_id_can_not_be_empty));
        }

        if (!UIVSUtil.validateUid(groupRequest.mUid)){
            throw new UIVException(mContext.getString(R.string.uivs_error_illegal_uid));
        }

        // Unlike getGroupView, an insert view may already have a parent when that parent is the
        // recycled view itself, for example when the same insert view is bound again.
        if (groupRequest.mInsertView != null && groupRequest.mInsertView.getParent() != null
                && groupRequest.mInsertView.getParent() != groupRequest.mRecycleUIV.getView()) {
            throw new UIVException(mContext.getString(R.string.uivs_error_insert_view_have_a_illegal_parent));
        }
        groupRequest.mExtraParams = EntMapUtil.getUnmodifiableCopyMap(groupRequest.mExtraParams);

        if(BuildConfig.DEBUG){
            mILog.d(TAG, "bindGroupView viewId=" + groupRequest.mRecycleUIV.getView().getId() + ", cmp=" + groupRequest.mTemplateId + ", uid=" + groupRequest.mUid + ", ext=" + UIVSUtil.flatMapToString(groupRequest.mExtraParams));
        }

        // The cast needs the recycled view to be a UserInfoGroupView, as returned by getGroupView;
        // any other IUserInfoGroupView throws ClassCastException.
        UserInfoGroupView groupView = (UserInfoGroupView) groupRequest.mRecycleUIV;
        groupView.setMeasureListener(groupRequest.mMeasureListener);
        groupView.setGroupRequest(groupRequest);
        // The insert view and width are set on every bind, since a recycled view still carries the
        // values from its previous request.
        groupView.setInsertView(groupRequest.mInsertView, groupRequest.mInsertViewWidth);
        groupView.setWidth(groupRequest.mWidth);

        InfoKey infoKey = new InfoKey(groupRequest.mTemplateId, groupRequest.mUid, groupRequest.mExtraParams);
        MyRequest iRequest = new MyRequest(infoKey, groupRequest.mDefaultAvatar
                , groupRequest.mDefaultNickname
                , groupRequest.mDefaultViewType, "normal");
        groupView.setMyRequest(iRequest);
        groupView.setUpdated(false); //每次都获取的是最新数据

        mIViewManagerG.post(iRequest);
        groupRequest.recycle();
    }

    @Override
    @NonNull
    public IUserInfoGroupView getGroupView(Context context,
                                         String templateId,
                                         long uid,
                                         Map<String, String> extraParams,
                                         int width,
                                         View insertView,
                                         @Nullable String defaultNickName) {

        // templateId goes to setComponentId. View type 6 and the factory's default avatar are
        // always used, and defaultNickName, possibly null, is set on a fresh nickname builder.
        GroupRequestBuilder requestBuilder = mDefaultParamFactory.obtainGroupRequestBuilder();

        requestBuilder.setContext(context);
        requestBuilder.setInsertView(insertView);

        requestBuilder.setWidth(width);
        requestBuilder.setComponentId(templateId);
        requestBuilder.setUid(uid);
        requestBuilder.setExtraParam(extraParams);

        requestBuilder.setDefaultViewType(6);

        //默认头像
        requestBuilder.setDefaultAvatarBuilder(mDefaultParamFactory.obtainAvatarBuilder());

        //默认昵称
        DefaultNicknameBuilder defaultNicknameBuilder = mDefaultParamFactory.obtainNameBuilder();
        defaultNicknameBuilder.setNickname(defaultNickName);
        requestBuilder.setDefaultNicknameBuilder(defaultNicknameBuilder);

        return getGroupView(requestBuilder);
    }

    @Override
    public void bindGroupView(IUserInfoGroupView groupView, String templateId, long uid, Map<String, String> extraParams, int width, @Nullable View insertView, @Nullable String defaultNickName) {
        // Same defaults as the getGroupView overload, but it sets the view to reuse instead of a
        // context.
        GroupRequestBuilder requestBuilder = mDefaultParamFactory.obtainGroupRequestBuilder();

        requestBuilder.setRecycleUIV(groupView);

        requestBuilder.setInsertView(insertView);
        requestBuilder.setWidth(width);

        requestBuilder.setComponentId(templateId);
        requestBuilder.setUid(uid);
        requestBuilder.setExtraParam(extraParams);
        requestBuilder.setDefaultViewType(6);

        //默认头像
        requestBuilder.setDefaultAvatarBuilder(mDefaultParamFactory.obtainAvatarBuilder());

        //默认昵称
        DefaultNicknameBuilder defaultNicknameBuilder = mDefaultParamFactory.obtainNameBuilder();
        defaultNicknameBuilder.setNickname(defaultNickName);
        requestBuilder.setDefaultNicknameBuilder(defaultNicknameBuilder);

        bindGroupView(requestBuilder);
    }

    /**
     * Request posted to IViewManagerG, holding the key, default avatar and nickname, view type and
     * source type, all in final fields. To change the source type, DataSourceUpdateObserver
     * replaces a view's request with a new one.
     */
    public static final class MyRequest implements IViewManagerG.IRequest {

        private final InfoKey mInfoKey;
        private final DefaultAvatar mDefaultAvatar;
        private final DefaultNickname mDefaultNickname;
        private final int mViewType;
        private final String mSourceType;

        public MyRequest(InfoKey infoKey, DefaultAvatar defaultAvatar, DefaultNickname defaultNickname, int viewType,String dataSource) {

            mDefaultAvatar = defaultAvatar;
            mDefaultNickname = defaultNickname;
            mViewType = viewType;

            UserInfoGroupDagger.instance.getUserInfoGroupCmp().inject(this);

            mInfoKey = infoKey;

            // The values passed here are "normal" from this class or the source type given to
            // DataSourceUpdateObserver.refreshDataSource.
            mSourceType = dataSource;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getSourceType() {
            return mSourceType;
        }

        @Override
        public InfoKey getInfoKey() {
            return mInfoKey;
        }

        @Override
        public DefaultNickname getDefaultNickname() {
            return mDefaultNickname;
        }

        @Override
        public DefaultAvatar getDefaultAvatar() {
            return mDefaultAvatar;
        }

        @Override
        public int getViewType() {
            return mViewType;
        }
    }
}
