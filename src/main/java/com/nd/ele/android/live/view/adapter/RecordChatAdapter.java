/*
 * Shows recorded-session chat messages of type ChatMsg in a list, one row per message, as the
 * sender plus " : " followed by the rich text. setDataList replaces the adapter's copy of the
 * messages but does not call notifyDataSetChanged. Callers must notify the list themselves after
 * setting the data. Rows are built through the AbstractAdapter hooks createView and
 * createViewHolder.
 */
package com.nd.ele.android.live.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.gensee.entity.ChatMsg;
import com.nd.app.factory.leadership.R;
import com.nd.ele.android.live.view.widget.TextViewEx;

import java.util.ArrayList;
import java.util.List;

public class RecordChatAdapter extends AbstractAdapter<ChatMsg> {

    /**
     * The copy of the messages that getCount and the holders read. The constructor replaces it
     * with a fresh empty list.
     */
    private List<ChatMsg> mList = new ArrayList<>();
    private Context mContext;

    public RecordChatAdapter(Context context) {
        super(context);
        mContext = context;
        mList = new ArrayList<>();
    }

    public void setDataList(List<ChatMsg> dataList) {
        // Clearing first replaces the old contents. A null dataList makes addAll throw
        // NullPointerException after the list has already been emptied.
        mList.clear();
        mList.addAll(dataList);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows do not use getItem. ViewHolder.init reads mList directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    protected View createView() {
        // Inflated with no parent, so layout_* attributes on the row's root element are not
        // applied.
        View v = LayoutInflater.from(mContext).inflate(R.layout.ele_live_chat_record, null);
        return v;
    }

    @Override
    protected AbstractViewHolder createViewHolder(View view) {
        ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    protected class ViewHolder extends AbstractViewHolder{

        private TextViewEx mTvChatContent;

        public ViewHolder(View currView) {
            super();
            mTvChatContent = (TextViewEx)currView.findViewById(R.id.tv_chat_content);
        }

        @Override
        public void init(int position) {

            // position must be below getCount(), otherwise get throws IndexOutOfBoundsException.
            ChatMsg chatMsg = mList.get(position);

            String nickname = chatMsg.getSender();

            // For a sender X, the prefix passed in is "X : ", placed before the message's rich
            // text.
            mTvChatContent.setRichText(chatMsg.getRichText(), nickname + " : ");
        }
    }
}
