/*
 * Feeds a danmaku display: BaseDanmuAdapter asks it for a view per DanmuEntity, for the single
 * view type it declares, and for the height of one line. Each view shows only the message's rich
 * text with an empty prefix, so no sender name appears.
 */
package com.nd.ele.android.live.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.app.factory.leadership.R;
import com.nd.ele.android.danmuku.BaseDanmuAdapter;
import com.nd.ele.android.live.chat.AbsChatMessage;
import com.nd.ele.android.live.model.DanmuEntity;
import com.nd.ele.android.live.view.widget.TextViewEx;

/**
 * 弹幕数据适配器
 */
public class DanmuAdapter extends BaseDanmuAdapter<DanmuEntity> {

    private Context mContext;

    public DanmuAdapter(Context context) {
        this.mContext = context;
    }

    //自己填充数据
    @Override
    public View getView(DanmuEntity danmuEntity, View convertView, int spancount) {
        DanmuViewHolder viewHolder;
        // Reuses a recycled view through the holder stored in its tag; only freshly inflated views
        // get a new holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_live_item_danmu, null);
            viewHolder = new DanmuViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DanmuViewHolder) convertView.getTag();
        }

        AbsChatMessage absChatMessage = danmuEntity.getChatMessage();
        absChatMessage.getSendUserName();
        viewHolder.textViewEx.setRichText(absChatMessage.getRich(), "");
        // spancount caps the line count, so a message never grows taller than spancount lines.
        viewHolder.textViewEx.setMaxLines(spancount);
        return convertView;
    }

    @Override
    public int[] getViewTypeArray() {
        return new int[]{0};
    }

    //单行弹道的行高
    @Override
    public int getSingleLineHeight() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ele_live_item_danmu, null);
        // Both arguments are MeasureSpec values of 0, which means UNSPECIFIED, so the result is
        // the layout's natural height with no parent limit.
        view.measure(0, 0);     //通知view计算长宽值，不然无法获取
        return view.getMeasuredHeight();
    }

    class DanmuViewHolder {
        private TextViewEx textViewEx;

        public DanmuViewHolder(View itemView) {
            textViewEx = (TextViewEx) itemView.findViewById(R.id.tve_danmu);
            textViewEx.setPreStrColor(mContext.getResources().getColor(R.color.color10));
            textViewEx.setContentColor(R.color.color10);
        }
    }

}
