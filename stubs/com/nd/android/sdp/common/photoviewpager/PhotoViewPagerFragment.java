// Stand-in for the maker's photo viewer library: the viewer, a full-screen pager of the items'
// pictures over the activity, closed by back; a long press offers the listener's actions.
package com.nd.android.sdp.common.photoviewpager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.sdp.common.photoviewpager.callback.OnViewCreatedListener;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewPagerFragment extends Fragment {
    ArrayList<Info> mInfos = new ArrayList<>();
    int mPosition;
    private OnViewCreatedListener mOnViewCreatedListener;
    private PluginPictureLongClickListener mLongClickListener;
    private final List<ViewPager.OnPageChangeListener> mPageListeners = new ArrayList<>();

    public void setOnViewCreatedListener(OnViewCreatedListener listener) {
        mOnViewCreatedListener = listener;
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageListeners.add(listener);
    }

    public void setOnPictureLongClickListenerV2(PluginPictureLongClickListener listener) {
        mLongClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout root = new RelativeLayout(getActivity());
        root.setBackgroundColor(0xff000000);
        root.setClickable(true);
        ViewPager pager = new ViewPager(getActivity());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mInfos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup parent, int position) {
                final ImageView image = new ImageView(parent.getContext());
                final String url = mInfos.get(position).getShowUrl();
                ImageLoader.getInstance().displayImage(url, image);
                image.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mLongClickListener != null) {
                            mLongClickListener.show(getActivity(), url);
                        }
                        return true;
                    }
                });
                parent.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup parent, int position, Object object) {
                parent.removeView((View) object);
            }
        });
        // Page listeners are attached only here, so one added after the view is created never
        // reaches the pager.
        for (ViewPager.OnPageChangeListener listener : mPageListeners) {
            pager.addOnPageChangeListener(listener);
        }
        pager.setCurrentItem(mPosition);
        root.addView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mOnViewCreatedListener != null) {
            mOnViewCreatedListener.onViewCreated(view);
        }
    }
}
