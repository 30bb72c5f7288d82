/*
 * Row view for the vote-count list. It inflates its own layout into this LinearLayout and, as an
 * IViewProxy, returns itself as the row view. setData writes the integer as decimal text.
 */
package com.nd.android.voteui.module.voting.vote;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.voteui.base.IViewProxy;
import com.nd.app.factory.leadership.R;

public class VotingSelectItemView extends LinearLayout implements IViewProxy<Integer> {

    private TextView mTextView;

    /**
     * The constructors chain down to the three-argument form, so init runs once for each instance,
     * whichever one is called.
     */
    public VotingSelectItemView(Context context) {
        this(context, null);
    }

    public VotingSelectItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VotingSelectItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is true, so the layout's views become children of this LinearLayout, which
        // is why findViewById on this finds item_tv.
        LayoutInflater.from(context).inflate(R.layout.vote_voting_list_item, this, true);
        mTextView = (TextView) findViewById(R.id.item_tv);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setData(Integer data, int pos, int total, Object extraData) {
        // A null value leaves whatever text the row already showed.
        if (data == null) {
            return;
        }
        if (data != null) {
            // Integer 3 is shown as "3".
            mTextView.setText("" + data);
        }
    }
}
