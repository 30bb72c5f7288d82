/*
 * Receives vote requests posted on EventBus by a native JS context and routes them to a login,
 * voting or award page, then relays results back to that context. register must be called before
 * events arrive and unRegister when done. A request event is accepted only if its INativeContext
 * wraps this helper's own Context. An accepted request is stored in mRequest and enables
 * mHasRequest, which lets a later VotingResultEvent be serialized to JSON and returned through
 * that same context's success call. Guests go straight to login. Other users get a third-login
 * check on an IO thread, then count validation, then either the voting page or, for rewards, a
 * remaining-award query that picks the flower or wallet flow.
 */
package com.nd.android.voteui.module.voting;

import android.content.Context;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.votesdk.VoteSdkManager;
import com.nd.android.votesdk.bean.UserAwardRemain;
import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.votesdk.bean.VoteItem;
import com.nd.android.voteui.component.VotePageHelper;
import com.nd.android.voteui.component.config.VoteConfig;
import com.nd.android.voteui.error.ErrorHelper;
import com.nd.android.voteui.module.voting.award.flower.FlowerAwardHelper;
import com.nd.android.voteui.module.voting.award.flower.FlowerAwardRequest;
import com.nd.android.voteui.module.voting.award.wallet.WalletAwardRequest;
import com.nd.android.voteui.module.voting.vote.VotingPageRequest;
import com.nd.android.voteui.utils.ResourceUtils;
import com.nd.android.voteui.utils.ToastUtils;
import com.nd.android.voteui.utils.UserUtil;
import com.nd.app.factory.leadership.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import de.greenrobot.event.EventBus;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VotingHelper {
    private static final String TAG = "VotingHelper";
    private Context mContext;
    private IVotingListener mListener;

    private VotingRequestEvent mRequest;
    /**
     * Gates result delivery; cleared by every request event and set only for one that matches this
     * context.
     */
    private boolean mHasRequest;

    public VotingHelper(Context context, IVotingListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public void register() {
        EventBus.getDefault().register(this);
    }

    public void unRegister() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(VotingRequestEvent event) {
        // Reset before matching, so a request from another context also stops a later result from
        // being sent to the stored request.
        mHasRequest = false;
        if (event != null) {
            VotingInfo info = event.getInfo();
            INativeContext iNativeContext = event.getContext();
            // Identity comparison: the native context must wrap exactly the Context this helper
            // was built with.
            if (info != null && iNativeContext != null && iNativeContext.getContext() == mContext) {
                mRequest = event;
                mHasRequest = true;
                handleVotingRequest(event);
            }
        }
    }

    /**
     * Results are only forwarded while the most recent request event was accepted by this helper.
     */
    public void onEventMainThread(VotingResultEvent event) {
        if (event != null && mHasRequest) {
            handleVotingResult(event);
        }
    }

    private void handleVotingRequest(VotingRequestEvent event) {
        if (event == null) {
            return;
        }

        INativeContext iNativeContext = event.getContext();
        final VotingInfo votingInfo = event.getInfo();
        if (iNativeContext == null || votingInfo == null) {
            return;
        }
        if (UserUtil.isGuest()) {
            VotePageHelper.instance().goLoginPage(iNativeContext.getContext());

        } else {
            // The check runs on an IO thread and onNext runs on the main thread, so the page
            // navigation below happens on the UI thread.
            Observable<Boolean> observable = isNeedThirdLoginObservable();
            observable.subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable throwable) {
                }

                @Override
                public void onNext(Boolean needThirdLogin) {
                    // When third login is needed the user is sent there and count validation and
                    // routing are skipped entirely.
                    if (needThirdLogin) {
                        // mContext is the same object as the event's context because of the
                        // identity check in onEventMainThread.
                        VotePageHelper.instance().goThirdLoginPage(mContext);
                    } else {
                        if (!validVote(votingInfo)) {
                            return;
                        }

                        VoteInfo voteInfo = votingInfo.getVoteInfo();
                        String voteType = voteInfo.getVoteType();
                        String rewardType = voteInfo.getRewardType();
                        // A vote type other than "VOTE" or "REWARD" passes validation but leads
                        // nowhere.
                        if (isVoteType(voteType)) {
                            handleOnVoting(mContext, votingInfo);
                        } else if (isAwardType(voteType)) {
                            handleOnAward(mContext, rewardType, votingInfo);
                        }
                    }
                }
            });
        }
    }

    private void handleVotingResult(final VotingResultEvent event) {
        if (event != null && mRequest != null) {
            INativeContext iNativeContext = mRequest.getContext();
            if (iNativeContext != null) {
                try {
                    // The whole result event is converted to JSON; if conversion or the callback
                    // throws, only a warning is logged and no result reaches the JS side.
                    iNativeContext.success(JsonUtils.obj2json(event));
                } catch (Exception e) {
                    Logger.w(TAG, "----------------" + e.getMessage());
                }
            }
        }
    }

    private void handleOnVoting(Context context, VotingInfo votingInfo) {
        if (context != null && votingInfo != null) {
            VotingPageRequest request = new VotingPageRequest();
            request.setVoteInfo(votingInfo.getVoteInfo());
            request.setVoteItem(votingInfo.getVoteItem());
            VotePageHelper.instance().goVotingPage(context, request);
        }
    }

    private void handleOnAward(final Context context, final String rewardType, final VotingInfo votingInfo) {
        // Progress is shown before the request and hidden in both onSuccess and onFail, so each
        // path must keep the hide call.
        if (mListener != null) {
            mListener.showProgress();
        }

        RequestCommand<UserAwardRemain> command = new RequestCommand<UserAwardRemain>() {
            @Override
            public UserAwardRemain execute() throws Exception {
                String voteId = votingInfo.getVoteInfo().getId();
                // Concatenating with an empty string turns the item id into the string form the
                // service takes, e.g. 12 becomes "12".
                String itemId = votingInfo.getVoteItem().getItemId() + "";
                return VoteSdkManager.getInstance().getVoteService().getUserAwardRemain(voteId, itemId);
            }
        };
        command.post(new CommandCallback<UserAwardRemain>() {
            @Override
            public void onSuccess(UserAwardRemain userAwardRemain) {
                if (mListener != null) {
                    mListener.hideProgress();
                }

                // Only an exact remaining count of 0 stops the flow. A null response falls to the
                // else branch, where the award methods ignore it because of their own null checks.
                if (userAwardRemain != null && userAwardRemain.getRemainCount() == 0) {
                    // Any reward type other than "FLOWER" is treated as a wallet reward, both for
                    // the toast and for routing.
                    if ("FLOWER".equals(rewardType)) {
                        ToastUtils.display(ResourceUtils.getString(R.string.vote_voting_run_out_of_item_flower_award_count));
                    } else {
                        ToastUtils.display(ResourceUtils.getString(R.string.vote_voting_run_out_of_item_wallet_award_amount));
                    }
                } else {
                    if ("FLOWER".equals(rewardType)) {
                        handleOnFlowerAward(context, votingInfo, userAwardRemain);
                    } else {
                        handleOnWalletAward(context, votingInfo, userAwardRemain);
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                if (mListener != null) {
                    mListener.hideProgress();
                }
                ToastUtils.display(ErrorHelper.getExceptionErrorMsg(e));
            }
        });
    }

    private void handleOnFlowerAward(Context context, VotingInfo votingInfo, UserAwardRemain userAwardRemain) {
        if (context != null && votingInfo != null && userAwardRemain != null) {
            FlowerAwardRequest request = new FlowerAwardRequest();
            request.setVoteInfo(votingInfo.getVoteInfo());
            request.setVoteItem(votingInfo.getVoteItem());
            // A negative remaining count is not forwarded, leaving the request's default; e.g. 3
            // sets the maximum to 3, while -1 sets nothing.
            if (userAwardRemain.getRemainCount() >= 0.0) {
                request.setRemainMaxAward(userAwardRemain.getRemainCount());
            }
            FlowerAwardHelper.instance().handleOnFlowerAwardRequest(context, request);
        }
    }

    private void handleOnWalletAward(Context context, VotingInfo votingInfo, UserAwardRemain userAwardRemain) {
        if (context != null && votingInfo != null && userAwardRemain != null) {
            WalletAwardRequest request = new WalletAwardRequest();
            request.setVoteInfo(votingInfo.getVoteInfo());
            request.setVoteItem(votingInfo.getVoteItem());
            // Same rule as the flower path: only non-negative remaining counts are passed on as
            // the maximum.
            if (userAwardRemain.getRemainCount() >= 0.0) {
                request.setRemainMaxAward(userAwardRemain.getRemainCount());
            }
            VotePageHelper.instance().goWalletRewardPage(context, request);
        }
    }

    /**
     * 1. 校验投票(奖励)周期次数
     * 2. 校验投票(奖励)选项次数
     */
    private boolean validVote(VotingInfo votingInfo) {
        // Checks run in order and the first failing one shows its toast and returns false; true
        // only when none fail.
        boolean isValid = false;

        if (votingInfo == null) {
            return isValid;
        }

        VoteInfo voteInfo = votingInfo.getVoteInfo();
        VoteItem voteItem = votingInfo.getVoteItem();
        if (voteInfo == null || voteItem == null) {
            return isValid;
        }

        String voteType = voteInfo.getVoteType();
        int circleCount = voteInfo.getCircleNum();
        Integer userLimitNum = voteInfo.getUserRemainCount();
        int circleItemLimit = voteInfo.getCircleItemLimit();
        // A missing item count counts as 0, so when circleItemLimit is above 0 it blocks the vote.
        int itemRemainNum = (null == voteItem.getUserRemainCount()) ? 0 : voteItem.getUserRemainCount();

        // A zero cycle count is a data error only for votes; for rewards evaluation continues to
        // the later checks.
        if (circleCount == 0 && isVoteType(voteType)) {
            toast(R.string.POLL_SERVER_DATA_ERROR);
        } else if (circleCount > 0 && userLimitNum != null && userLimitNum == 0) { // 已经没有投票/领取数量
            if (isVoteType(voteType)) {
                toast(R.string.vote_voting_run_out_of_vote_counts);
            } else if (isAwardType(voteType)) {
                toast(R.string.vote_voting_run_out_of_award_counts);
            }
        } else if (circleItemLimit > 0 && itemRemainNum == 0) { // 已经没有投票/领取次数
            if (isVoteType(voteType)) {
                toast(R.string.vote_voting_run_out_of_item_vote_counts);
            } else if (isAwardType(voteType)) {
                toast(R.string.vote_voting_run_out_of_item_award_counts);
            }
        } else {
            isValid = true;
        }

        return isValid;
    }

    private boolean isVoteType(String type) {
        return "VOTE".equals(type);
    }

    private boolean isAwardType(String type) {
        return "REWARD".equals(type);
    }

    /**
     * Runs a blocking org user lookup, hence the worker-thread annotation and the IO scheduler in
     * isNeedThirdLoginObservable.
     */
    @WorkerThread
    private boolean isNeedThirdLogin() {
        // Starts as true, so a zero user id, a null user info or a caught org or DAO exception all
        // leave it requiring third login.
        boolean result = true;
        String url = VoteConfig.instance().getThirdMobilePage();
        // No configured third mobile page, or no third-platform login, means third login is never
        // needed.
        if (TextUtils.isEmpty(url) || !UserUtil.isLoginThirdPlatform()) {
            result = false;
        } else {
            if (UserUtil.getCurrentUserId() != 0) {
                try {
                    UserInfo userInfo = Org.getIOrgManager().getUserInfo(UserUtil.getCurrentUserId());
                    if (userInfo != null) {
                        Map<String, Object> extInfo = userInfo.getExtInfo();
                        // Third login is needed when the user's extension info lacks a non-null
                        // "third_mobile" entry.
                        if (!extInfo.containsKey("third_mobile") || extInfo.get("third_mobile") == null) {
                            result = true;
                        } else {
                            result = false;
                        }
                    }
                } catch (OrgException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (DaoException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }

        return result;
    }

    private Observable<Boolean> isNeedThirdLoginObservable() {
        // Emits exactly one value and then completes.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onNext(isNeedThirdLogin());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the application context, so these toasts do not depend on the helper's own Context.
     */
    private void toast(int resourceId) {
        ToastUtils.display(AppFactory.instance().getIApfApplication().getApplicationContext(), resourceId);
    }


}
