/*
 * Lists chat messages newest first for a RecyclerView. The constructor copies the given list and
 * reverses the copy, so for input [a, b, c] the rows read c, b, a. addData then puts each new
 * message at position 0 to keep that order.
 */
package com.nd.ele.android.live.teacher.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.leadership.R;
import com.nd.ele.android.live.chat.AbsChatMessage;
import com.nd.ele.android.live.view.widget.TextViewEx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class DanmuRvAdapter extends RecyclerView.Adapter<DanmuRvAdapter.DanmuViewHolder> {

    private List<AbsChatMessage> mData = new ArrayList<>();
    private Random random;

    /**
     * The list must not be null, since addAll would throw on it. Only the copy is reversed, so the
     * caller's list keeps its order.
     */
    public DanmuRvAdapter(List<AbsChatMessage> list) {
        mData.addAll(list);
        Collections.reverse(mData);
        random=new Random();
    }

    @Override
    public DanmuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_live_item_list_danmu, parent, false);
        return new DanmuViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DanmuViewHolder holder, int position) {
        AbsChatMessage absChatMessage = mData.get(position);
        String nickname = absChatMessage.getSendUserName();
        // Messages the current user sent show a localized label instead of their sender name.
        if (absChatMessage.isMe()) {
            nickname = holder.itemView.getContext().getResources().getString(R.string.ele_live_me);
        }
        // A new random prefix color is drawn on every bind, so a row's name color changes whenever
        // it is rebound, for example after scrolling back to it.
        holder.mTvContent.setPreStrColor(Color.rgb(random.nextInt(256),random.nextInt(256),random.nextInt(256)));
        holder.mTvContent.setRichText(absChatMessage.getRich(),nickname+" : ");
    }

    public void addData(AbsChatMessage absChatMessage) {
        mData.add(0, absChatMessage);
        notifyItemInserted(0);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class DanmuViewHolder extends RecyclerView.ViewHolder {

        TextViewEx mTvContent;

        public DanmuViewHolder(View itemView) {
            super(itemView);
            mTvContent = (TextViewEx) itemView.findViewById(R.id.tve_content);
            mTvContent.setContentColor(R.color.color10);
        }
    }
}
