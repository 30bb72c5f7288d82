/*
 * Hosts two BestSignFragment tabs under a BestSignTopView header and switches between them when
 * the header reports a type change. The starting type, scope type and scope id come from the
 * intent built by start. The header is given the starting type, and the config manager is asked to
 * update the THINKING config.
 */
package com.nd.android.weiboui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import com.nd.android.weiboui.business.MicroblogConfigInfoManger;
import com.nd.android.weiboui.fragment.baseSign.BestSignFragment;
import com.nd.android.weiboui.widget.bestSign.BestSignTopView;
import com.nd.android.weiboui.widget.bestSign.BestSignTopViewListener;
import com.nd.app.factory.leadership.R;

public class BestSignActivity extends WeiboBaseActivity implements BestSignTopViewListener {
    /**
     * Intent extra key for the tab type; getFragment maps only the values 1 and 2 to fragments.
     */
    public static final String BEST_SIGN_TYPE = "type";
    private BestSignTopView bestSignTopView;
    private BestSignFragment myFragment, squareFragment;
    /**
     * The fragment shown now, hidden on the next switch.
     */
    private Fragment currentFragment;
    private String scopeId, scopeType;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.weibo_activity_best_sign);
        bestSignTopView = new BestSignTopView(this);
        bestSignTopView.init(R.id.stub_header);
        bestSignTopView.setListener(this);
        initToolBar();

        initData();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow appears only when the page is not marked first-grade; pressing it finishes
        // the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
    }

    private void initData() {
        // Type 1 is used when the extra is missing.
        int type = getIntent().getIntExtra(BEST_SIGN_TYPE, 1);
        scopeType = getIntent().getStringExtra("scope_type");
        scopeId = getIntent().getStringExtra("scope_id");
        bestSignTopView.updateData(type);
        // 604800 seconds = 7 days
        MicroblogConfigInfoManger.getInstance().updateConfig("THINKING", 604800);
    }


    @Override
    public void onTypeChange(int type) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Hiding rather than replacing keeps each fragment and its view alive, so switching back
        // shows it as it was.
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }

        Fragment fragment = getFragment(type);

        // The first switch to a type adds its fragment to the container; later switches only show
        // it.
        if (!fragment.isAdded()) {
            ft.add(R.id.content_container, fragment);
        } else {
            ft.show(fragment);
        }
        currentFragment = fragment;
        // Allows the commit even after state is saved; such a switch can be lost if the activity
        // is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Creates each fragment once with the scope read in initData and caches it in myFragment or
     * squareFragment; any type other than 1 or 2 yields null.
     */
    private Fragment getFragment(int type) {
        Fragment fragment = null;
        if (type == 2) {
            if (myFragment == null) {
                myFragment = BestSignFragment.getInstance(type, scopeType, scopeId);
            }
            fragment = myFragment;
        } else if (type == 1) {
            if (squareFragment == null) {
                squareFragment = BestSignFragment.getInstance(type, scopeType, scopeId);
            }
            fragment = squareFragment;
        }
        return fragment;
    }

    public static void start(Context context, String scopeType, String scopeId, int type) {
        Intent intent = new Intent(context, BestSignActivity.class);
        intent.putExtra("scope_type", scopeType);
        intent.putExtra("scope_id", scopeId);
        intent.putExtra(BEST_SIGN_TYPE, type);
        context.startActivity(intent);
    }
}
