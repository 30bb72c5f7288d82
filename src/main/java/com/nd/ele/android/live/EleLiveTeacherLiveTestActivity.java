/*
 * Provides a manual entry form for starting a teacher live session. The first button reads five
 * text fields and shows a toast if any of them is empty. Otherwise it builds a cmp URI for the
 * teacher_live page with provider_code fixed to gensee, and AppFactory routes that URI back into
 * ELiveComponent.goPage. The second button opens the lecturer room list through the same routing.
 */
package com.nd.ele.android.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.app.factory.leadership.R;
import com.nd.ele.android.live.view.base.BaseLiveActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class EleLiveTeacherLiveTestActivity extends BaseLiveActivity {

    /**
     * Scheme and component prefix shared by both buttons; a page name and an optional query string
     * are appended to it.
     */
    private static final String CMP = "cmp://com.nd.sdp.component.ele-live/";
    private EditText mEtTitle;
    private EditText mEtDomain;
    private EditText mEtRoomNumber;
    private EditText mEtPwd;
    private EditText mEtNickName;
    private Button mBtnNext;

    public EleLiveTeacherLiveTestActivity() {
        // 保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_live_activity_teacher_live_test;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initViews();
    }

    /**
     * The fields looked up here are read only inside the click handlers, so they are set before
     * any click can happen.
     */
    private void initViews() {
        mEtTitle = (EditText) findViewFromId(R.id.et_title);
        mEtDomain = (EditText) findViewFromId(R.id.et_domain);
        mEtRoomNumber = (EditText) findViewFromId(R.id.et_room_number);
        mEtPwd = (EditText) findViewFromId(R.id.et_pwd);
        mEtNickName = (EditText) findViewFromId(R.id.et_nick_name);
        mBtnNext = (Button) findViewFromId(R.id.btn_next);
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                String title = mEtTitle.getText().toString();
                String domain = mEtDomain.getText().toString();
                String roomNumber = mEtRoomNumber.getText().toString();
                String pwd = mEtPwd.getText().toString();
                String nickName = mEtNickName.getText().toString();
                // TextUtils.isEmpty checks length only, so a field holding only spaces passes this
                // check.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(domain) && !TextUtils.isEmpty(roomNumber) && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(nickName)) {
                    StringBuffer stringBuffer = new StringBuffer(CMP).append("teacher_live").append("?title=" + title).append("&domain=" + domain).append("&room_number=" + roomNumber).append("&room_join_pwd=" + pwd).append("&nick_name=" + nickName).append("&provider_code=gensee");
                    AppFactory.instance().goPage(EleLiveTeacherLiveTestActivity.this, stringBuffer.toString());
                } else {
                    Toast.makeText(EleLiveTeacherLiveTestActivity.this, "参数不可为空", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button button = (Button) findViewFromId(R.id.btn_go_to_list);
        button.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Routes to lecturer_room_list, which goLiveListPage handles by starting
                // TeacherLiveListActivity.
                AppFactory.instance().goPage(EleLiveTeacherLiveTestActivity.this, CMP + "lecturer_room_list");
            }
        });

    }
}
