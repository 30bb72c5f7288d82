/*
 * Shows the list of all votes, with RbacAspect placed around two methods. Like MyVotesActivity, it
 * creates, attaches and loads a presenter in initData and detaches it in onDestroyed, but it first
 * asks the aspect to update permissions. updateRBAC and handleOnListViewItemClick do no work
 * themselves. Each packs its arguments and a join point into a closure and hands it to RbacAspect,
 * and the closures call the static updateRbacBody and handleItemClickBody. Join point descriptions
 * are built once, in the static initializer.
 */
package com.nd.android.voteui.module.list;

import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.voteui.base.BaseListAdapter;
import com.nd.android.voteui.base.VoteBaseListActivity;
import com.nd.android.voteui.component.VotePageHelper;
import com.nd.android.voteui.module.detail.enity.VoteDetailPageRequest;
import com.nd.android.voteui.nonfunction.StatisticHelper;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.social.rbac.aspect.annotation.RbacUpdate;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class VotesMainActivity extends VoteBaseListActivity<VoteInfo> {

    /**
     * Built once in initJoinPoints and shared by all instances. Each call then makes its own
     * JoinPoint from these.
     */
    private static JoinPoint.StaticPart sUpdateRbacPart = null;
    private static JoinPoint.StaticPart sItemClickPart = null;

    private VotesAdapter mAdapter;

    private VotesMainPresenter mPresenter;

    static {
        initJoinPoints();
    }

    // 构造 RBAC 切面所需的连接点信息
    private static void initJoinPoints() {
        // The method names, parameter types and parameter names in these signatures describe
        // updateRBAC and handleOnListViewItemClick, and must change in step with those methods.
        Factory factory = new Factory("VotesMainActivity.java", VotesMainActivity.class);
        sUpdateRbacPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateRBAC", "com.nd.android.voteui.module.list.VotesMainActivity", "", "",
                "", "void"), 75);
        sItemClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "handleOnListViewItemClick",
                "com.nd.android.voteui.module.list.VotesMainActivity",
                "android.widget.AdapterView:android.view.View:int:long", "adapterView:view:position:id", "", "void"),
                91);
    }

    public VotesMainActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.vote_title_main);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vote_vote_list_activity;
    }

    @Override
    protected int getPullToRefreshListViewId() {
        return R.id.list_view;
    }

    @Override
    protected PullToRefreshBase.Mode getRefreshMode() {
        return PullToRefreshBase.Mode.BOTH;
    }

    @Override
    protected BaseListAdapter<VoteInfo> getAdapter() {
        if (mAdapter == null) {
            mAdapter = new VotesAdapter(this);
        }
        return mAdapter;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initSubViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // Runs before the presenter is built and before the first page is requested.
        updateRBAC();
        mPresenter = new VotesMainPresenter();
        mPresenter.attach(this);
        loadList(true);
    }

    @RbacUpdate(componentIds = "com.nd.social.vote")
    private void updateRBAC() {
        try {
            // The activity is passed as both the this and the target of the join point.
            JoinPoint point = Factory.makeJP(sUpdateRbacPart, this, this);
            RbacAspect aspect = RbacAspect.aspectOf();
            Object[] os = {this, point};
            // The aspect receives the closure, and running it calls updateRbacBody, which is
            // empty, so any effect comes from the aspect itself.
            aspect.updateRbac(new UpdateRbacClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow passes any Throwable out unchanged, checked ones included, instead of
            // wrapping it.
            throw rethrow(throwable);
        }
    }

    static final void updateRbacBody(VotesMainActivity activity, JoinPoint point) {
    }

    @Override
    protected void onDestroyed() {
        super.onDestroyed();
        mPresenter.detach();
    }

    @Override
    protected void loadList(boolean isRefresh) {
        mPresenter.load(isRefresh);
    }

    static final void handleItemClickBody(VotesMainActivity activity, AdapterView adapterView,
            View view, int position, long id, JoinPoint point) {
        // 跳转到投票详情，列表位置需减一对应数据下标
        StatisticHelper.INSTANCE.statsClickListItem();
        VoteDetailPageRequest request = new VoteDetailPageRequest();
        request.setVoteId(activity.mList.get(position - 1).getId());
        VotePageHelper.instance().goVoteDetailPage(activity, request);
    }

    @Override
    @RbacCheck(code = "com.nd.social.vote.mainlist_detail_view", componentId = "com.nd.social.vote")
    protected void handleOnListViewItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // Position and id are boxed because the join point and the closure state both carry
            // Objects.
            JoinPoint point = Factory.makeJP(sItemClickPart, this, this,
                    new Object[]{adapterView, view, Conversions.intObject(position), Conversions.longObject(id)});
            RbacAspect aspect = RbacAspect.aspectOf();
            // HandleItemClickClosure unpacks this array in this order, so changing one means
            // changing the other.
            Object[] os = {this, adapterView, view, Conversions.intObject(position), Conversions.longObject(id), point};
            // checkRbac receives the closure and decides whether it runs.
            aspect.checkRbac(new HandleItemClickClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
