package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.app.factory.leadership.R;
import com.nd.weibo.GlobalSetting;

import utils.wbAtUtils.WbAtView;

/**
 * The comment editor (WeiboActivityUtils.toMicroblogCommentActivity...): the comment, or the reply
 * whose head ("comment", naming the comment's author) it is given, is sent by the post service
 * (postType 2), forwarding the microblog too when so chosen. Opened from the detail page
 * (isFromOutside), it answers with the comment as it is being sent, so that the page shows it
 * at once.
 */
public class MicroblogCommentActivity extends WeiboBaseActivity {

    private MicroblogInfoExt mMicroblog;
    private String mHead;
    private String mBizContextId;
    private boolean mIsFromOutside;
    private EditText mEtComment;
    private CheckBox mCbForward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_microblog_comment);
        Intent intent = getIntent();
        mMicroblog = (MicroblogInfoExt) intent.getSerializableExtra("topicinfo");
        mHead = intent.getStringExtra("comment");
        mBizContextId = intent.getStringExtra("bizContextId");
        mIsFromOutside = intent.getBooleanExtra("isFromOutside", false);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.weibo_plain_comment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (!TextUtils.isEmpty(mHead)) {
            getSupportActionBar().setSubtitle(WbAtView.getOnlyAtContent(mHead));
        }
        mEtComment = (EditText) findViewById(R.id.etComment);
        mCbForward = (CheckBox) findViewById(R.id.cbForward);
        mCbForward.setVisibility(BottomMenuManager.isNeedForwardFunction() ? View.VISIBLE : View.GONE);
        findViewById(R.id.btSend).setOnClickListener(v -> send());
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void send() {
        String text = mEtComment.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.display(this, R.string.weibo_comment_not_null);
            return;
        }
        PostParam param = new PostParam();
        param.setPostType(2);
        param.setContent(TextUtils.isEmpty(mHead) ? text : mHead + ":" + text);
        param.setMicroblogId(mMicroblog.getId());
        param.setMicroblogUserId(mMicroblog.getUid());
        param.setScope(mMicroblog.createMicroblogScope());
        param.setPublishType(mMicroblog.getPublishType());
        param.setComposeMore(mCbForward.getVisibility() == View.VISIBLE && mCbForward.isChecked());
        param.setBizContextId(mBizContextId);
        param.setLocalCreateAt(System.currentTimeMillis());
        WeiboActivityUtils.startPostService(this, param, null);

        if (mIsFromOutside) {
            MicroblogCommentExt comment = new MicroblogCommentExt();
            comment.setContent(param.getContent());
            comment.setObjectId(mMicroblog.getId());
            comment.setObjectUid(mMicroblog.getUid());
            comment.setUid(GlobalSetting.getUid());
            comment.setUser(UserExt.getCurMicroblogUser());
            comment.setPostParam(param);
            setResult(RESULT_OK, new Intent().putExtra("comment", comment));
        }
        finish();
    }
}
