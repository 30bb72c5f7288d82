/*
 * Bottom bar of a vote view that inflates a vote button and a hint text, then switches between
 * them by vote state. The button's own click handler forwards to whatever listener
 * setDoVoteListener last stored, so the listener can be set or replaced after inflation.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;

public class VoteBottomBtnLayout extends LinearLayout
{
    private Context context;
    private TextView voteBtnEx;
    private Button voteBtn;
    private View.OnClickListener doVoteListener;
    
    public VoteBottomBtnLayout(Context context)
    {
        super(context);
        init(context);
    }
    
    public VoteBottomBtnLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }
    
    private void init(Context context)
    {
        this.context = context;
        initView();
    }
    
    private void initView()
    {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundDrawable(getResources().getDrawable(R.color.weibo_vote_main_bg_color));

        LayoutInflater.from(context).inflate(R.layout.weibo_vote_do_bottom_layout, this);
        voteBtn = (Button) this.findViewById(R.id.do_vote_btn);
        voteBtnEx = (TextView) this.findViewById(R.id.vote_btn_ex);
        
        // Reads doVoteListener at click time instead of registering it directly, so a listener set
        // later still takes effect and a null one makes clicks do nothing.
        voteBtn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (doVoteListener != null) {
                    doVoteListener.onClick(v);
                }
            }
        });
    }
    
    /**
     * When voted, hides the button with GONE so it takes no space and shows the already-voted
     * text; otherwise shows the button with the prompt text.
     */
    public void setVoted(boolean isVoted)
    {
        if (isVoted) {
            voteBtn.setVisibility(View.GONE);
            voteBtnEx.setText(R.string.weibo_vote_do_voted_already);
        }
        else {
            voteBtn.setVisibility(View.VISIBLE);
            voteBtnEx.setText(R.string.weibo_vote_do_vote_hit_text);
        }
    }
    
    public void setDoVoteListener(View.OnClickListener doVoteListener)
    {
        this.doVoteListener = doVoteListener;
    }
}
