/*
 * Backs a chat record list built on AbstractAdapter: createView inflates a row, createViewHolder
 * wraps it, and the holder's init fills it from mList by position. Messages are kept in arrival
 * order. Each one shows the sender name, or a localized label for the current user's own messages,
 * followed by " : " and the rich text.
 */
package com.nd.ele.android.live.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.app.factory.leadership.R;
import com.nd.ele.android.live.chat.AbsChatMessage;
import com.nd.ele.android.live.view.adapter.AbstractAdapter;
import com.nd.ele.android.live.view.widget.TextViewEx;

import java.util.ArrayList;
import java.util.List;

public class PublicChatAdapter extends AbstractAdapter<AbsChatMessage> {

    private List<AbsChatMessage> mList = new ArrayList<>();
    private Context mContext;
    public PublicChatAdapter(Context context) {
        super(context);
        mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * Appends to the end of the list and sends no change notification itself.
     */
    public void addMsg(AbsChatMessage msg){
        mList.add(msg);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    protected View createView() {
        View v= LayoutInflater.from(mContext).inflate(R.layout.ele_live_chat_record,null);
        return v;
    }

    @Override
    protected AbstractViewHolder createViewHolder(View view) {
        ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    protected class ViewHolder extends AbstractAdapter<AbsChatMessage>.AbstractViewHolder {
        private TextViewEx mTvChatContent;

        public ViewHolder(View currView) {
            mTvChatContent = (TextViewEx) currView.findViewById(R.id.tv_chat_content);
        }

        @Override
        public void init(int position) {
            // position must be below getCount, or get throws.
            AbsChatMessage absChatMessage = mList.get(position);
            String nickname = absChatMessage.getSendUserName();
            if (absChatMessage.isMe()){
                nickname = mContext.getResources().getString(R.string.ele_live_me);
            }
            mTvChatContent.setRichText(absChatMessage.getRich(),nickname+" : ");
        }
    }
}
