/*
 * Drives the wallet award screen. The constructor copies the request's vote, item and positive
 * remaining maximum into a WalletAwardInfo. loadAwardData resolves the currency for the vote's
 * reward type and pushes the completed info to the view. doAward builds a ChargeRequest and hands
 * it to AwardPayManager; the outcome is posted as a VotingResultEvent before the view is told. The
 * pay manager is registered on attach and unregistered on detach, and every view call checks that
 * a view is attached.
 */
package com.nd.android.voteui.module.voting.award.wallet;

import android.content.Context;

import com.nd.android.votesdk.bean.ChargeRequest;
import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.votesdk.bean.VoteItem;
import com.nd.android.voteui.base.BasePresenter;
import com.nd.android.voteui.module.payment.config.CurrencyManager;
import com.nd.android.voteui.module.payment.config.entity.Currency;
import com.nd.android.voteui.module.payment.pay.AwardPayManager;
import com.nd.android.voteui.module.payment.pay.PayListener;
import com.nd.android.voteui.module.payment.pay.entity.Result;
import com.nd.android.voteui.module.voting.VotingResultEvent;
import com.nd.android.voteui.utils.NetworkUtil;
import com.nd.android.voteui.utils.StringUtils;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 钱包打赏表现层
 *
 */
public class WalletAwardPresenter extends BasePresenter<IWalletAwardView> {

    private WalletAwardRequest mRequest;
    private WalletAwardInfo mResult;

    public WalletAwardPresenter(Context context, WalletAwardRequest mRequest) {
        super(context);
        // With a null request both fields stay null, and loadAwardData then returns at once.
        if(mRequest==null){
            return;
        }

        this.mRequest = mRequest;
        this.mResult=new WalletAwardInfo();
        mResult.setVoteInfo(mRequest.getVoteInfo());
        mResult.setVoteItem(mRequest.getVoteItem());
        Double maxAward=mRequest.getRemainMaxAward();
        // A zero, negative or missing remaining maximum leaves maxAward null, which the view
        // treats as no limit.
        if(maxAward!=null
                && maxAward>0){
            mResult.setMaxAward(maxAward+"");
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();

        // Balanced by unRegister in onDetach.
        AwardPayManager.instance().register();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        AwardPayManager.instance().unRegister();
    }

    public void loadAwardData(){
        if(mRequest==null){
            return;
        }

        // Kept in mSubscription from the base presenter. On success the order is: onStart shows
        // progress, onNext stores the currency and calls setModel, then onCompleted hides
        // progress.
        mSubscription=loadCurrencyObservable().subscribe(new Subscriber<Currency>() {
            @Override
            public void onStart() {
                if(mView!=null){
                    mView.showProgress(null);
                }
            }

            @Override
            public void onCompleted() {
                if(mView!=null){
                    mView.hideProgress();
                }
            }

            @Override
            public void onError(Throwable e) {
                if(mView!=null){
                    // The error is shown first and the progress is hidden after it, since
                    // onCompleted does not follow an error.
                    mView.error(e);
                    mView.hideProgress();
                }
            }

            @Override
            public void onNext(Currency currency) {
                if(mView!=null){
                    // The currency is stored only while a view is attached.
                    mResult.setCurrency(currency);
                    mView.setModel(mResult);
                }
            }
        });
    }

    private Observable<Currency> loadCurrencyObservable() {

        // Wraps the callback-style currency query in an Observable that emits one Currency and
        // completes, or fails with the query's exception; subscribeOn starts the query on the main
        // thread.
        Observable<Currency> currencyObservable=Observable.create(new Observable.OnSubscribe<Currency>() {
            @Override
            public void call(Subscriber<? super Currency> subscriber) {
                // The currency key is the vote's reward type, the same value later sent as the pay
                // code.
                VoteInfo voteInfo=mRequest.getVoteInfo();
                CurrencyManager.getInstance().queryCurrency(voteInfo.getRewardType(), new CurrencyManager.IQueryCurrencyListener() {
                    @Override
                    public void onCurrencySuccess(Currency currency) {
                        subscriber.onNext(currency);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onCurrencyFail(Exception e) {
                        subscriber.onError(e);
                    }
                });
            }
        }).subscribeOn(AndroidSchedulers.mainThread());

        return currencyObservable;
    }

    protected void doAward(Boolean isAnonymous, String amount) {
        final VoteInfo voteInfo=mRequest.getVoteInfo();
        final VoteItem voteItem=mRequest.getVoteItem();
        ChargeRequest chargeRequest=new ChargeRequest();
        // The typed string is parsed with 0.0 passed as the fallback value.
        chargeRequest.setAmount(StringUtils.toDouble(amount,0.0));
        // A null choice means the user never touched the anonymous view; when the vote has
        // anonymity open, it is sent as false.
        if(isAnonymous==null && voteInfo.isOpenAnonymous()){
            chargeRequest.setAnonymous(false);
        }else{
            chargeRequest.setAnonymous(isAnonymous);
        }
        chargeRequest.setVoteId(voteInfo.getId());
        chargeRequest.setItemId(voteItem.getItemId());
        chargeRequest.setSource(2);
        chargeRequest.setPayCode(voteInfo.getRewardType());
        chargeRequest.setIp(NetworkUtil.getLocalIpAddress(getContext()));

        AwardPayManager.instance().doPay(chargeRequest, new PayListener() {
            @Override
            protected void onPaySuccess(Result result) {
                // On success the typed amount string becomes the event's vote numbers; on failure
                // it is null.
                notifyVotingResult(voteInfo,voteItem,true,amount);
                if(mView!=null){
                    mView.onPaySuccess();
                }
            }

            @Override
            protected void onPayFail() {
                notifyVotingResult(voteInfo,voteItem,false,null);
                if(mView!=null){
                    mView.onPayFail();
                }
            }
        });
    }


    /**
     * Posts on the default EventBus, so any registered subscriber sees the outcome.
     */
    private void notifyVotingResult(VoteInfo voteInfo,VoteItem voteItem,boolean isSuccess,String amount){
        VotingResultEvent event=new VotingResultEvent();
        event.setSuccess(isSuccess);
        event.setVoteId(voteInfo.getId());
        event.setVoteItemId(voteItem.getItemId());
        event.setVoteNumbers(amount);
        EventBus.getDefault().post(event);
    }
}
