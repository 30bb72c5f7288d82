/*
 * Base activity for vote screens: on each creation it stores the activity and application
 * contexts, asks for storage and location permissions and reads whether the page was opened as a
 * first-grade page. That flag later decides whether initTitleView shows an up arrow on the
 * toolbar, whose navigation button routes to onBackPressed.
 */
package com.nd.android.voteui.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.app.factory.leadership.R;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

import permissioncheck.OnPermissionResultListener;
import permissioncheck.PermissionUtil;

public class VoteBaseActivity extends SocialBaseCompatActivity {
    protected Context mAppContext;
    protected Context mContext;
    /**
     * True only when the intent extra "is_first_grade_page" holds that same string; any other
     * value or a missing extra gives false.
     */
    protected boolean mIsFirstGradePage;

    public VoteBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        mAppContext = getApplicationContext();
        // Permissions are requested on every onCreate, including recreation after a configuration
        // change.
        requestPermission();
        mIsFirstGradePage = "is_first_grade_page".equals(getIntent().getStringExtra("is_first_grade_page"));
    }

    /**
     * Needs a content view containing R.id.toolbar before it is called; first-grade pages get no
     * up arrow, and the navigation button calls onBackPressed.
     */
    protected void initTitleView(String title) {
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void handleBackEvent() {
        finish();
    }

    /**
     * Asks for external storage write plus fine and coarse location; both result callbacks are
     * empty, so a denial changes nothing here.
     */
    public void requestPermission(){
        PermissionUtil.request(this, new OnPermissionResultListener(){
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(Activity activity) {

            }

            @Override
            public void onFailure(Activity activity) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
