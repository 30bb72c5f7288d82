/*
 * Common base for the weibo screens. On create it requests the privilege config, reads the
 * first-grade-page flag from the intent and clears the window background. Every resume opens a
 * statistics session and every pause closes it. Commands are posted through PostCommandUtils with
 * this activity as the host.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;

import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.utils.common.PostCommandUtils;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;

import utils.EventAspect;

public class WeiboBaseActivity extends SocialBaseCompatActivity {
    /**
     * True only when the "is_first_grade_page" extra holds exactly that same string; any other
     * value, or no extra, leaves it false.
     */
    protected boolean mIsFirstGradePage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrivilegeManager.getPrivilegeConfig(false);
        mIsFirstGradePage = "is_first_grade_page".equals(getIntent().getStringExtra("is_first_grade_page"));
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventAspect.endSession(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventAspect.beginSession(this);
    }

    /**
     * @param command 任务命令
     * @param callback 回调对象
     * */
    public <T> void postCommand(Command<T> command, CommandCallback<T> callback) {
        // Uses true for checkFinishing.
        postCommand(command, callback, true);
    }

    /**
     * @param command 任务命令
     * @param callback 回调对象
     * */
    protected <T> void postCommand(Command<T> command, CommandCallback<T> callback, boolean checkFinishing){
        PostCommandUtils.postCommand(this, command, callback, checkFinishing);
    }
}
