/*
 * Shows an empty-state placeholder. The constructors inflate a layout into this LinearLayout and
 * keep its text view for messages. Taps on the layout's root view go to an optional listener.
 */
package com.nd.android.voteui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;

public class VoteEmptyView extends LinearLayout {
    private Context mContext;
    private View mRootView;
    private TextView mEmptyTv;
    private IEmptyViewClickListener mListener;

    public VoteEmptyView(Context context) {
        this(context, null);
    }

    public VoteEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoteEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // With attachToRoot true, the inflated views become children of this view, so findViewById
        // can find them right away.
        LayoutInflater.from(context).inflate(R.layout.vote_general_empty_layout, this, true);
        mRootView = findViewById(R.id.empty_root_view);
        mEmptyTv = (TextView) findViewById(R.id.none_data_text);
        mRootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before setListener, or after setting null, are ignored.
                if(mListener !=null){
                    mListener.onEmptyViewClick();
                }
            }
        });
    }

    public void setListener(IEmptyViewClickListener listener) {
        this.mListener = listener;
    }

    public void setMessage(int strId) {
        // Zero or negative ids are skipped and the current text stays. The string overload
        // likewise ignores null or empty text.
        if (strId > 0) {
            mEmptyTv.setText(mContext.getString(strId));
        }
    }

    public void setMessage(String msg) {
        if(!TextUtils.isEmpty(msg)){
            mEmptyTv.setText(msg);
        }
    }

    public interface IEmptyViewClickListener{
        void onEmptyViewClick();
    }

}
