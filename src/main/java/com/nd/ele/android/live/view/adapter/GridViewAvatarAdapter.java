/*
 * Reads the emoticon codes from ChatResource once, in the constructor, and shows each code as a
 * square image in the grid. Each bound view gets a new click handler that holds that position's
 * code and drawable, so a recycled view always reports the emoticon it currently shows.
 */
package com.nd.ele.android.live.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nd.ele.android.live.chat.ChatResource;

import java.util.List;

/**
 * The emoticon grid of the chat: a tap hands the emoticon's code and image to the listener.
 */
public class GridViewAvatarAdapter extends BaseAdapter {

    public interface SelectAvatarInterface {
        void selectAvatar(String sAvatar, Drawable drawable);
    }

    private final Context mContext;
    private final SelectAvatarInterface mListener;
    private final List<String> mCodes;

    public GridViewAvatarAdapter(Context context, SelectAvatarInterface listener) {
        mContext = context;
        mListener = listener;
        // ChatResource is initialised before its codes are read; getCount and getItem then read
        // this list.
        ChatResource.initChatResource(context);
        mCodes = ChatResource.getCodes();
    }

    @Override
    public int getCount() {
        return mCodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mCodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is an ImageView; otherwise a new one is made.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        // 36 dp in pixels: at a density of 2.0 each cell is 72 by 72.
        int size = (int) (mContext.getResources().getDisplayMetrics().density * 36);
        view.setLayoutParams(new GridView.LayoutParams(size, size));
        final String code = mCodes.get(position);
        final Drawable drawable = ChatResource.getDrawable(mContext, code);
        view.setImageDrawable(drawable);
        // The code serves as the image's content description, so accessibility services have a
        // text to announce for it.
        view.setContentDescription(code);
        view.setOnClickListener(new AvatarClick(code, drawable));
        return view;
    }

    private class AvatarClick implements View.OnClickListener {
        private final String mCode;
        private final Drawable mDrawable;

        AvatarClick(String code, Drawable drawable) {
            mCode = code;
            mDrawable = drawable;
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.selectAvatar(mCode, mDrawable);
            }
        }
    }
}
