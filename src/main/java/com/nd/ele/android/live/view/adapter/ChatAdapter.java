/*
 * Shows public chat messages in a list. init copies the current message list from
 * PublicChatManager into the adapter's own list and redraws. Each row's ViewHolder then renders
 * one message as the sender's name plus " : " in front of the message's rich content. Because the
 * adapter holds a copy, messages added later appear only after init is called again. createView
 * and createViewHolder supply the row layout and holder to the AbstractAdapter base.
 */
package com.nd.ele.android.live.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.app.factory.leadership.R;
import com.nd.ele.android.live.chat.AbsChatMessage;
import com.nd.ele.android.live.chat.PublicChatManager;
import com.nd.ele.android.live.view.widget.TextViewEx;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends AbstractAdapter<AbsChatMessage> {

    /**
     * The adapter's own copy of the messages, which getCount and the holders read. The constructor
     * replaces it with a fresh empty list.
     */
    private List<AbsChatMessage> mList = new ArrayList<>();
    private Context mContext;

    public ChatAdapter(Context context) {
        super(context);
        mContext = context;
        mList = new ArrayList<>();
    }

    public void init() {
        // Clearing first makes repeated init calls replace the contents rather than duplicate
        // them.
        mList.clear();
        mList.addAll(PublicChatManager.getIns().getMsgList());
        // Tells the list to re-query getCount and rebind the rows after the copy is taken.
        notifyDataSetChanged();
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
            AbsChatMessage absChatMessage = mList.get(position);

            String nickname = absChatMessage.getSendUserName();

            // For a sender named X, the prefix passed in is "X : ".
            mTvChatContent.setRichText(absChatMessage.getRich(), nickname + " : ");
        }
    }
}
