/*
 * Hosts the best-sign pages in a ViewPager under a fixed TabLayout. Type and scope from the
 * arguments go to BestSignPagerAdapter, which supplies both the pages and the tab views. Each tab
 * title is a custom TextView. The selected tab gets the pressed navigation color and all others
 * the secondary color, and this is refreshed on every page selection.
 */
package com.nd.android.weiboui.fragment.baseSign;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.weiboui.adapter.BestSignPagerAdapter;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 最佳微博列表
 */
public class BestSignFragment extends Fragment implements ViewPager.OnPageChangeListener {
    private TabLayout mTabLayout;
    private ViewPager mPager;
    private String scopeId;
    private String scopeType;
    private int type;

    public BestSignFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static BestSignFragment getInstance(int type, String scopeType, String scopeId) {
        BestSignFragment fragment = new BestSignFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("scope_type", scopeType);
        bundle.putString("scope_id", scopeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing type key gives 1, and missing scope keys leave null.
            type = bundle.getInt("type", 1);
            scopeType = bundle.getString("scope_type");
            scopeId = bundle.getString("scope_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.weibo_fragment_best_sign, container, false);
        mTabLayout = (TabLayout) view.findViewById(R.id.tl_weibo_title);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mPager = (ViewPager) view.findViewById(R.id.view_pager);
        mPager.addOnPageChangeListener(this);
        BestSignPagerAdapter adapter = new BestSignPagerAdapter(getChildFragmentManager(), getActivity(),type,scopeType,scopeId);
        mPager.setAdapter(adapter);
        // This call creates the tabs from the adapter, so the custom views can only be set
        // afterwards. getTabView must return a TextView, because setTabSelectedColor casts it.
        mTabLayout.setupWithViewPager(mPager);
        int size = mTabLayout.getTabCount();
        for (int i = 0; i < size; ++i) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(adapter.getTabView(getActivity(), i));
        }
        // Setting item 0 on a fresh pager raises no page change, so the first highlight is applied
        // directly.
        mPager.setCurrentItem(0);
        setTabSelectedColor(0);
        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setTabSelectedColor(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Resets every tab to the secondary color, then gives the tab at position the pressed color;
     * both colors come through CommonSkinUtils.
     */
    private void setTabSelectedColor(int position)
    {
        int secondColor = CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_color);
        for (int n = 0; n < mTabLayout.getTabCount(); ++n)
        {
            ((TextView) mTabLayout.getTabAt(n).getCustomView()).setTextColor(secondColor);
        }
        int secondPressedColor = CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color);
        ((TextView) mTabLayout.getTabAt(position).getCustomView()).setTextColor(secondPressedColor);
    }
}
