/*
 * Hosts the wallet award screen. It rebuilds a WalletAwardRequest from the launch extras or, after
 * a restart, from saved state, and hands it to a WalletAwardPresenter. The presenter loads the
 * currency and later performs the payment. When the currency is known, the presenter calls
 * setModel, which fills in the title, unit, min and max tips, the anonymous toggle and the input
 * rules. Every change to the amount field is checked against the min and max, which enables the
 * award button and toggles the max tip. Tapping the button passes the typed string and the
 * anonymous choice to the presenter, and either payment outcome closes the screen.
 */
package com.nd.android.voteui.module.voting.award.wallet;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.voteui.base.BaseActivity;
import com.nd.android.voteui.module.voting.AnonymousView;
import com.nd.android.voteui.utils.CurrencyRule;
import com.nd.app.factory.leadership.R;

import java.util.Locale;

/**
 * 钱包打赏页面
 *
 */
public class WalletAwardActivity extends BaseActivity implements IWalletAwardView {

    /**
     * Key under which the request's own bundle is nested inside the saved instance state;
     * initIntent reads it back.
     */
    private static final String REQUEST_SAVE_BUNDLE_KEY = "requestSaveBundle";
    private WalletAwardPresenter mPresenter;
    private Button mAwardBtn;
    private EditText mAmountEdit;
    /**
     * Stays null until the user touches the anonymous view; doAward sends null as not anonymous
     * when the vote has anonymity open.
     */
    private Boolean mIsAnonymous;
    /**
     * Set only by setModel; until then handleOnAmountChanged and the show methods do nothing.
     */
    private WalletAwardInfo mData;
    private TextView mAmountMinTipTv;
    private TextView mAmountMaxTipTv;
    private TextView mAmountShowTv;
    private TextView mAmountUnitTv;
    private TextView mAmountShowUnitTv;
    private View mContainer;
    /**
     * Tracks whether the max tip is logically shown, so showAmountMaxTipView animates only when
     * that state changes and not on every keystroke.
     */
    private boolean mMaxTipShow = false;
    private WalletAwardRequest mRequest;
    private AnonymousView mAnonymousView;

    @Override
    protected int getLayoutId() {
        return R.layout.vote_award_wallet_activity;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.vote_title_wallet_award);
    }

    @Override
    protected void initIntent() {
        Bundle bundle=getIntent().getExtras();
        mRequest=WalletAwardRequest.getRequest(bundle);
        Bundle savedBudle= getSavedBundle();
        // Extras win; the saved bundle is used only when the extras hold no readable request. If
        // both fail, mRequest stays null and the presenter loads nothing.
        if(mRequest==null
                && savedBudle!=null){ // 崩溃重启
            if(savedBudle!=null
                    && savedBudle.containsKey(REQUEST_SAVE_BUNDLE_KEY)){
                mRequest=WalletAwardRequest.getRequest(savedBudle.getBundle(REQUEST_SAVE_BUNDLE_KEY));
            }
        }
    }

    @Override
    protected void initViews() {
        mContainer = findViewById(R.id.container);
        mAmountEdit = (EditText) findViewById(R.id.amount_edit);
        mAmountUnitTv = (TextView) findViewById(R.id.amount_unit_tv);
        mAmountMinTipTv = (TextView) findViewById(R.id.amount_min_tip_tv);
        mAmountMaxTipTv = (TextView) findViewById(R.id.amount_max_tip_tv);
        mAmountShowTv = (TextView) findViewById(R.id.amount_value_tv);
        mAmountShowUnitTv = (TextView) findViewById(R.id.amount_show_unit_tv);
        mAnonymousView = (AnonymousView) findViewById(R.id.anonymous_view);
        mAwardBtn = (Button) findViewById(R.id.award_btn);
    }

    @Override
    protected void initListeners() {
        mAwardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text goes to the presenter unparsed; the button is disabled while
                // handleOnAmountChanged finds the amount out of range.
                mPresenter.doAward(mIsAnonymous,mAmountEdit.getText().toString());
            }
        });
        mAnonymousView.setListener(new AnonymousView.IAnonymousViewListener() {
            @Override
            public void onAnonymousSelect(boolean isChecked) {
                mIsAnonymous=isChecked;
            }
        });
        mAmountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Validation runs on every change, so pasted text and deletions are checked the
                // same way as typing.
                handleOnAmountChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        // Needs mRequest from initIntent; with a null request the presenter skips loading, so
        // setModel is never called.
        mPresenter=new WalletAwardPresenter(this,mRequest);
        // Paired with detach in onDestroyed; the presenter registers the pay manager on attach and
        // unregisters it on detach.
        mPresenter.attach(this);
        mPresenter.loadAwardData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(mRequest!=null){
            // Saved so initIntent can restore the request when the activity is recreated without
            // its extras.
            outState.putBundle(REQUEST_SAVE_BUNDLE_KEY,WalletAwardRequest.getBundle(mRequest));
        }
    }

    @Override
    protected void onDestroyed() {
        super.onDestroyed();
        mPresenter.detach();
    }

    @Override
    public void showProgress(String msg) {
        mDialog.show(msg);
    }

    @Override
    public void hideProgress() {
        mDialog.dismiss();
    }

    @Override
    public void error(Throwable e) {
        showError(e);
    }

    @Override
    public void setModel(WalletAwardInfo data) {
        // A null model is ignored and the previous data is kept.
        if(data!=null) {
            mData = data;
            showView();
        }
    }

    @Override
    public void onPaySuccess() {
        // The presenter has already posted a VotingResultEvent before either callback, so closing
        // here loses no result.
        finish();
    }

    @Override
    public void onPayFail() {
        finish();
    }

    private void handleOnAmountChanged(CharSequence s) {
        if(s==null
                || mData==null){
            return;
        }

        String money=s.toString();
        String minAward=mData.getMinAward();
        String maxAward=mData.getMaxAward();
        // Example with max "50": typing "60" disables the button, shows the max tip and keeps the
        // min tip in the normal colour. An empty amount or a missing max skips straight to the min
        // check.
        if(!TextUtils.isEmpty(money)
                && !TextUtils.isEmpty(maxAward) // 并且设置了最大打赏
                && CurrencyRule.isGraterThan(money,maxAward)){// 超过了最大打赏
            mAwardBtn.setEnabled(false);
            showAmountMaxTipView(true);
            mAmountMinTipTv.setTextColor(getResources().getColor(R.color.vote_award_wallet_min_amount_tip_normal));
        }else if(CurrencyRule.isLessThan(money,minAward)){ // 小于最小
            mAwardBtn.setEnabled(false);
            showAmountMaxTipView(false);
            mAmountMinTipTv.setTextColor(getResources().getColor(R.color.vote_award_wallet_min_amount_tip_high));
        }else{
            mAwardBtn.setEnabled(true);
            showAmountMaxTipView(false);
            mAmountMinTipTv.setTextColor(getResources().getColor(R.color.vote_award_wallet_min_amount_tip_normal));
        }
        // Runs after all three branches, so the echoed amount follows the input even when it is
        // out of range.
        showAmountView(CurrencyRule.getDisplayMoney(s.toString()));
    }

    private void showView() {
        if(mData!=null){
            showTitle();
            // Starts the echoed amount at 0 before anything is typed.
            showAmountView(null);
            mAmountUnitTv.setText(mData.getCurrencyUnit());
            mAmountMinTipTv.setText(String.format(Locale.US,
                    getResources().getString(R.string.vote_award_amount_min_tip), CurrencyRule.subZeroAndDot(mData.getMinAward()), mData.getCurrencyUnit()));
            // The max tip text is set only when a limit exists; without one, the first branch of
            // handleOnAmountChanged never fires.
            if(!TextUtils.isEmpty(mData.getMaxAward())){ // 不能超过最大打赏
                mAmountMaxTipTv.setText(String.format(Locale.US,
                        getResources().getString(R.string.vote_award_amount_max_tip),CurrencyRule.subZeroAndDot(mData.getMaxAward()),mData.getCurrencyUnit()));
            }
            if(mData.isAnonymousOpened()){
                mAnonymousView.setVisibility(View.VISIBLE);
            }else{
                mAnonymousView.setVisibility(View.GONE);
            }

            if(!mData.doubleAble()){//如果不支持小数，则数字输入框只能输入整数
                // Limits input to digits; nothing here resets it, so a later model does not bring
                // decimals back.
                mAmountEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            }
        }
    }

    private void showTitle(){
        if(mData!=null){
            StringBuilder builder=new StringBuilder();
            String currencyName=mData.getCurrencyName();
            // Without a currency name the page keeps the title from getPageTitle.
            if(!TextUtils.isEmpty(currencyName)){
                builder.append(String.format(Locale.US,getResources().getString(R.string.vote_title_wallet_award_format),currencyName));
                setTitle(builder.toString());
            }
        }
    }

    private void showAmountView(String amount){
        if(mData!=null){
            StringBuilder builder=new StringBuilder();
            // A null or empty amount is shown as 0.
            if(TextUtils.isEmpty(amount)){
                builder.append(0);
            }else{
                builder.append(amount);
            }
            mAmountShowTv.setText(builder.toString());
            mAmountShowUnitTv.setText(mData.getCurrencyUnit());
        }
    }

    /**
     * Hiding never changes the tip's visibility; it slides mContainer up by the tip's height.
     * Showing makes the tip visible when isShown is false (the tip or an ancestor is not visible);
     * otherwise it slides the container back to 0. Both animations take 500 ms.
     */
    private void showAmountMaxTipView(boolean show){
        if(show){
            if(!mMaxTipShow) {
                mMaxTipShow = true;
                if (!mAmountMaxTipTv.isShown()) {
                    mAmountMaxTipTv.setVisibility(View.VISIBLE);
                } else {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mContainer, "translationY", 0);
                    animator.setDuration(500);
                    animator.start();
                }
            }
        }else{
            if(mMaxTipShow){
                mMaxTipShow=false;
                // Uses the tip's current measured height, so the offset matches its laid-out size.
                ObjectAnimator animator = ObjectAnimator.ofFloat(mContainer, "translationY", -mAmountMaxTipTv.getHeight());
                animator.setDuration(500);
                animator.start();
            }
        }
    }
}
