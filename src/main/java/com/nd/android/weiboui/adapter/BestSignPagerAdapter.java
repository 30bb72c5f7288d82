/*
 * Supplies four tab pages of BaseSignListFragment, one per period code 0 to 3 (week, month,
 * quarter, year per getTitle's doc), all sharing the same sign type and scope. Fragments are built
 * in the constructor and returned by position; page titles map position to code to string, and
 * getTabView wraps a title in a styled TextView.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.nd.android.weiboui.fragment.baseSign.BaseSignListFragment;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class BestSignPagerAdapter extends FragmentPagerAdapter {

    /**
     * Period codes in tab order; position i holds code i, used for both the fragment list and the
     * title lookup.
     */
    private List<Integer> data = new ArrayList<>();
    /**
     * FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment for that
     * position's tag, so these instances are used just the first time a page is created.
     */
    private List<BaseSignListFragment> fragments = new ArrayList<>();
    private Context context;


    public BestSignPagerAdapter(FragmentManager fm, Context context, int bestSignType, String typeScope, String typeId) {
        super(fm);
        data.add(0);
        data.add(1);
        data.add(2);
        data.add(3);

        // The second argument is the period code of the tab at the same position.
        fragments.add(BaseSignListFragment.getInstance(bestSignType, 0, typeScope, typeId));
        fragments.add(BaseSignListFragment.getInstance(bestSignType, 1, typeScope, typeId));
        fragments.add(BaseSignListFragment.getInstance(bestSignType, 2, typeScope, typeId));
        fragments.add(BaseSignListFragment.getInstance(bestSignType, 3, typeScope, typeId));
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0 to 3 throw IndexOutOfBoundsException from the list.
        return getFragment(position);
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTitle(data.get(position));
    }

    private BaseSignListFragment getFragment(int position) {
        return fragments.get(position);
    }


    /**
     * @param type 0:周，1:月，2:季，3:年
     * @return 返回周月季年标题
     */
    private String getTitle(int type) {
        // Any code other than 0 to 3 yields an empty title.
        String title = "";
        switch (type) {
            case 0:
                title = context.getString(R.string.weibo_best_sign_week);
                break;
            case 1:
                title = context.getString(R.string.weibo_best_sign_month);
                break;
            case 2:
                title = context.getString(R.string.weibo_best_sign_quarter);
                break;
            case 3:
                title = context.getString(R.string.weibo_best_sign_year);
                break;
            default:
                break;
        }
        return title;
    }

    /**
     * 单个Tab页的样式项
     *
     * @param pos     Column position.
     */
    public View getTabView(final Context context, final int pos) {
        TextView lable = new TextView(context);
        lable.setEllipsize(TextUtils.TruncateAt.END);
        lable.setSingleLine(true);
        lable.setGravity(Gravity.CENTER);

        int second_title_color_default = CommonSkinUtils.getColor(
                context, R.color.navigation_title_second_color);
        lable.setTextColor(second_title_color_default);

        // Size is given in px because getDimensionPixelSize has already converted the dimension to
        // pixels; using sp here would scale it twice.
        lable.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.weibo_hot_tab_text_size));
        // A new TextView is built on each call; its text is the same title getPageTitle gives the
        // pager.
        lable.setText(this.getPageTitle(pos));
        return lable;
    }
}
