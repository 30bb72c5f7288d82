/*
 * Shows the options of one vote either as a list or as a two-column grid, chosen from the data
 * passed to setData. A vote counts as already cast when its result list is non-empty; cast votes
 * and text-item votes use the list, others use the grid. Each setData call builds a fresh adapter
 * and keeps it so getCheckList can return the user's picks. setIsAllExplain is forwarded to both
 * views.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weiboui.adapter.vote.VoteBaseAdapter;
import com.nd.android.weiboui.adapter.vote.VoteGridAdapter;
import com.nd.android.weiboui.adapter.vote.VoteListAdapter;
import com.nd.android.weiboui.adapter.vote.VotedListAdapter;
import com.nd.android.weiboui.widget.WrapContentGridView;
import com.nd.android.weiboui.widget.WrapContentListView;
import com.nd.app.factory.leadership.R;

import java.util.List;

public class VoteDoContentLayout extends LinearLayout
{
    private Context context;
    private WrapContentGridView gridView;
    private WrapContentListView listView;
    private boolean isMulti;
    private boolean isVoted;
    private boolean isText;
    
    /**
     * Adapter from the latest setData; it stays null until a setData call with vote info, and
     * getCheckList returns null meanwhile.
     */
    private VoteBaseAdapter voteAdapter;
    
    /**
     * Copy of the listener given to setOnClickListener, fired when a row of the voted list is
     * tapped.
     */
    private View.OnClickListener onClickListener;
    
    public VoteDoContentLayout(Context context)
    {
        super(context);
        init(context);
    }
    
    public VoteDoContentLayout(Context context, AttributeSet attrs)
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
        
        LayoutInflater.from(context).inflate(R.layout.weibo_vote_do_content_layout, this);
        listView = (WrapContentListView) findViewById(R.id.list_view);
        gridView = (WrapContentGridView) findViewById(R.id.grid_view);
    }
    
    public void setData(VoteResInfo resInfo)
    {
        // A missing response or vote info leaves the views and flags unchanged.
        if (resInfo == null || resInfo.getVoteInfo() == null) {
            return;
        }
        VoteInfo vInfo = resInfo.getVoteInfo();
        // Only vote type 1 is multiple choice; any other value is single choice.
        isMulti = (vInfo.getVoteType() == 1);
        // A non-null, non-empty result list marks the vote as already cast; null or empty counts
        // as not voted.
        if (resInfo.getVoteResList() != null && resInfo.getVoteResList().size() > 0) {
            isVoted = true;
        }
        else {
            isVoted = false;
        }
        isText = vInfo.getItemType() == 0;
        if (isVoted || isText) {
            listView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            Drawable defaultDrawable = new ColorDrawable(context.getResources().getColor(R.color.weibo_vote_divide_line_color));
            // The voted list gets an empty BitmapDrawable as divider, so no line shows; the
            // unvoted text list gets a 1px line in the divider color.
            listView.setDivider(isVoted ? new BitmapDrawable() : defaultDrawable);
            listView.setDividerHeight(1);
            VoteBaseAdapter adapter;
            if (isVoted) {// 已投票状态
                adapter = new VotedListAdapter(context);
            }
            else {
                adapter = new VoteListAdapter(context);
            }
            this.voteAdapter = adapter;
            adapter.setData(resInfo.getVoteInfo().getItems(), isMulti, resInfo.getVoteResList(), vInfo.getVotesCount());
            listView.setAdapter(adapter);
            
            // Only the voted list gets an item click handler, and it reports the whole layout
            // rather than the row to onClickListener.
            if (isVoted()) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> connection, View view, int position, long id)
                    {
                        if (onClickListener != null) {
                            onClickListener.onClick(VoteDoContentLayout.this);
                        }
                    }
                    
                });
            }
        }
        else {
            listView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            int gridViewCol = 2;
            gridView.setNumColumns(gridViewCol);
            // getWidth is 0 until this layout has been measured, so calling setData before layout
            // gives the grid adapter a width of 0.
            int gridViewWidth = getWidth();
            VoteBaseAdapter adapter = new VoteGridAdapter(context, gridViewWidth);
            this.voteAdapter = adapter;
            adapter.setData(resInfo.getVoteInfo().getItems(), isMulti, resInfo.getVoteResList(), vInfo.getVotesCount());
            gridView.setAdapter(adapter);
        }
    }
    
    public void setIsAllExplain(boolean isAllExplain)
    {
        listView.setIsAllExplain(isAllExplain);
        gridView.setIsAllExplain(isAllExplain);
    }
    
    @Override
    public void setOnClickListener(OnClickListener l)
    {
        super.setOnClickListener(l);
        this.onClickListener = l;
    }
    /**
     * 获取选中的选项
     * 
     * @return
     */
    public List<VoteItem> getCheckList()
    {
        return voteAdapter != null ? voteAdapter.getCheckList() : null;
    }
    
    /**
     * 是否投票
     * 
     * @return
     */
    public boolean isVoted()
    {
        return isVoted;
    }
}
