/*
 * Pages a list of GalleryData as full-size ImageViews, loading each url through Monet.
 * instantiateItem takes a holder from mRecycled or makes a new one, adds its view and records it
 * in mShown by position; destroyItem undoes this and pushes the holder back. The number of holders
 * made so depends on how many pages the pager keeps, not on the size of the list.
 */
package com.nd.sdp.android.common.ui.gallery.pagerloader.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.zen.android.monet.wrapper.Monet;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

/**
 * The pages of the gallery, an image each; the holders of pages taken out are used again.
 */
public class RecyclePagerAdapter extends PagerAdapter {

    public static class ViewHolder {

        private final ImageView mImageView;

        ViewHolder(ImageView imageView) {
            mImageView = imageView;
        }

        /** The view that the transition follows. */
        public View getTrackView() {
            return mImageView;
        }
    }

    private final List<GalleryData> mDatas;
    /**
     * Holders now in the pager, by page position, read by getViewHolder.
     */
    private final SparseArray<ViewHolder> mShown = new SparseArray<>();
    /**
     * push and poll both work at the head, so the holder put back last is used first.
     */
    private final Deque<ViewHolder> mRecycled = new ArrayDeque<>();

    public RecyclePagerAdapter(List<GalleryData> datas) {
        mDatas = datas;
    }

    public List<GalleryData> getDatas() {
        return mDatas;
    }

    /** The holder of the page at the position while it is in the pager, else null. */
    public ViewHolder getViewHolder(int position) {
        return mShown.get(position);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewHolder holder = mRecycled.poll();
        if (holder == null) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder = new ViewHolder(imageView);
        }
        // A reused holder has the new url loaded into its same ImageView.
        Monet.with(container.getContext()).load(mDatas.get(position).getUrl()).into(holder.mImageView);
        container.addView(holder.mImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mShown.put(position, holder);
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewHolder holder = (ViewHolder) object;
        container.removeView(holder.mImageView);
        mShown.remove(position);
        mRecycled.push(holder);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((ViewHolder) object).mImageView == view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged, so
        // changes to the data list always show.
        return POSITION_NONE;
    }
}
