/*
 * Runs a two-tab header, square and my, inflated from a ViewStub in the host activity, and keeps
 * the selected state of each tab row and its label in step with currentType. init must run before
 * any click or updateData call, because the views are looked up there. A click on a tab that is
 * not current goes through onTypeChange to updateData, which marks the views and then notifies the
 * registered listener.
 */
package com.nd.android.weiboui.widget.bestSign;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;

public class BestSignTopView implements View.OnClickListener, BestSignTopViewListener{

    public static final int TYPE_SQUARE = 1;

    public static final int TYPE_MY = 2;

    /**
     * Starts at -1, which matches neither type, so the first updateData call with either type
     * always applies.
     */
    public int currentType = -1;

    private Activity activity;

    private View mRlTopSquare;

    private View mRlTopMy;

    private TextView mTvTopSquare;

    private TextView mTvTopMy;

    private BestSignTopViewListener listener;

    public BestSignTopView(Activity activity) {
        this.activity = activity;
        // Boolean.FALSE unboxes to false, so this branch never runs; it only keeps a reference to
        // Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void init(int vsId){
        ViewStub viewStub = (ViewStub) this.activity.findViewById(vsId);
        viewStub.setLayoutResource(R.layout.weibo_view_header_best_sign);
        viewStub.inflate();

        mRlTopSquare = this.activity.findViewById(R.id.rlTopSquare);
        mRlTopMy = this.activity.findViewById(R.id.rlTopMy);
        mTvTopSquare = (TextView) this.activity.findViewById(R.id.tvTopSquare);
        mTvTopMy = (TextView) this.activity.findViewById(R.id.tvTopMy);

        mRlTopSquare.setOnClickListener(this);
        mRlTopMy.setOnClickListener(this);
    }

    public void updateData(int type) {
        // Returning early on an unchanged type keeps the listener from being notified twice for
        // one selection.
        if (currentType == type) {
            return;
        }
        currentType = type;

        mRlTopSquare.setSelected(currentType == TYPE_SQUARE);
        mTvTopSquare.setSelected(currentType == TYPE_SQUARE);
        mRlTopMy.setSelected(currentType == TYPE_MY);
        mTvTopMy.setSelected(currentType == TYPE_MY);

        // With no listener set, only the views change.
        if (listener != null) {
            listener.onTypeChange(type);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.rlTopSquare == id) {
            if (currentType != TYPE_SQUARE) {
                onTypeChange(TYPE_SQUARE);
            }
        } else if (R.id.rlTopMy == id) {
            if (currentType != TYPE_MY) {
                onTypeChange(TYPE_MY);
            }
        }
    }

    public void setListener(BestSignTopViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTypeChange(int type) {
        updateData(type);
    }
}
