/*
 * Compound widget that asks whether a vote should be anonymous, in one of two layouts inflated
 * together: a single checkbox or a titled yes/no radio group. The constructor chain reads styled
 * attributes first, then inflates and styles the child views, then wires their listeners, so the
 * fields read by initView must be set before it runs. Whichever control the user changes reports a
 * single boolean through the registered IAnonymousViewListener.
 */
package com.nd.android.voteui.module.voting;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;

public class AnonymousView extends LinearLayout {
    private IAnonymousViewListener mListener;

    private static final int TYPE_CB_VIEW = 1;
    private static final int TYPE_RADIO_VIEW = 2;

    private View mCBView;
    private CheckBox mAnonymousCB;

    private View mRadioView;
    private TextView mTitleTv;
    private RadioGroup mAnonymousRG;
    private RadioButton mAnonymousYesRB;
    private RadioButton mAnonymousNoRB;

    /**
     * Layout mode taken from the styleable; any value other than TYPE_RADIO_VIEW selects the
     * checkbox layout.
     */
    private int mType;
    private String mTitleText;
    private int mTitleTextColor;
    private float mTitleTextSize;
    private int mRadioTextColor;
    private float mRadioTextSize;

    public AnonymousView(Context context) {
        this(context, null);
    }

    public AnonymousView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnonymousView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray t = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VoteAnonymousView, defStyleAttr, 0);
        // attribute indices within the VoteAnonymousView styleable
        mTitleText = t.getString(1);
        mTitleTextColor = t.getColor(2, 0);
        mTitleTextSize = t.getDimension(3, 0);
        mRadioTextColor = t.getColor(4, 0);
        mRadioTextSize = t.getDimension(5, 0);
        // When the attribute is absent the mode falls back to the checkbox layout.
        mType = t.getInt(0, TYPE_CB_VIEW);
        if (t != null) {
            t.recycle();
        }
        initView();
        initListener();
    }

    private void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.vote_voting_anonymous_layout, this, true);

        mCBView = findViewById(R.id.lv1);
        mAnonymousCB = (CheckBox) findViewById(R.id.anonymous_cb);
        mRadioView = findViewById(R.id.lv2);
        mTitleTv = (TextView) findViewById(R.id.anonymous_title_tv);
        mAnonymousRG = (RadioGroup) findViewById(R.id.anonymous_rb);
        mAnonymousYesRB = (RadioButton) findViewById(R.id.anonymous_radio_yes);
        mAnonymousNoRB = (RadioButton) findViewById(R.id.anonymous_radio_no);

        // Only the chosen container is made visible here; the other keeps whatever visibility the
        // inflated layout gives it.
        if (mType == TYPE_RADIO_VIEW) {
            mRadioView.setVisibility(VISIBLE);
        } else {
            mCBView.setVisibility(VISIBLE);
        }

        // Title text, color and size go to both the radio title and the checkbox, so the visible
        // variant is styled whichever mode is active.
        if (!TextUtils.isEmpty(mTitleText)) {
            mTitleTv.setText(mTitleText);
            mAnonymousCB.setText(mTitleText);
        }
        // A color of 0 is treated as "not set", so a fully transparent color cannot be applied
        // through these attributes.
        if (mTitleTextColor != 0) {
            mTitleTv.setTextColor(mTitleTextColor);
            mAnonymousCB.setTextColor(mTitleTextColor);
        }
        if (mTitleTextSize != 0) {
            // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being
            // scaled a second time.
            mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize);
            mAnonymousCB.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize);
        }
        if (mRadioTextColor != 0) {
            mAnonymousYesRB.setTextColor(mRadioTextColor);
            mAnonymousNoRB.setTextColor(mRadioTextColor);
        }
        if (mRadioTextSize != 0) {
            mAnonymousYesRB.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRadioTextSize);
            mAnonymousNoRB.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRadioTextSize);
        }

    }

    /**
     * Both controls get listeners in either mode, and mListener is read only when an event fires,
     * so setListener can be called any time after construction.
     */
    private void initListener() {
        mAnonymousRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (null != mListener) {
                    // Any checked id other than the yes button reports false, including -1 when
                    // the group's check is cleared.
                    if (checkedId == mAnonymousYesRB.getId()) {
                        mListener.onAnonymousSelect(true);
                    } else {
                        mListener.onAnonymousSelect(false);
                    }
                }
            }
        });
        mAnonymousCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (null != mListener) {
                    mListener.onAnonymousSelect(b);
                }
            }
        });
    }

    /**
     * Passing null turns callbacks off, since both listeners skip a null mListener.
     */
    public void setListener(IAnonymousViewListener listener) {
        this.mListener = listener;
    }

    public interface IAnonymousViewListener {
        void onAnonymousSelect(boolean isAnonymous);
    }

}
