/*
 * A test screen whose three buttons each open another page in the live component through
 * AppFactory.goPage. Each button builds an address from the shared cmpUrl prefix, a page name,
 * and, for two of the buttons, query parameters. getLayoutId supplies the layout that the base
 * class's onBaseCreate sets as content. afterCreate calls super first so that the base class's
 * dependency injection runs before the buttons are wired. Parameter values are appended exactly as
 * written, with no encoding.
 */
package com.nd.ele.android.live.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.app.factory.leadership.R;
import com.nd.ele.android.live.util.DateUtil;
import com.nd.ele.android.live.util.UCManagerUtil;
import com.nd.ele.android.live.view.base.BaseLiveActivity;
import com.nd.smartcan.appfactory.AppFactory;

public class ETestActivity extends BaseLiveActivity {

    /**
     * Every button appends a page name to this prefix. The first parameter follows "?" and each
     * later one follows "&".
     */
    private String cmpUrl = "cmp://com.nd.sdp.component.ele-live/";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_test;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // Runs the base injection that fills mDataLayer. Keep it before any code that might call
        // getDataLayer.
        super.afterCreate(bundle);

        //观看直播
        Button btnGoLive = (Button)findViewById(R.id.btn_go_live);
        btnGoLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Live-course link. DateUtil.formatLong converts the two timestamp strings for
                // start_time and end_time. The nick name is read from UCManagerUtil on each click,
                // so it reflects whoever is signed in at that moment.
                StringBuffer stringBuffer = new StringBuffer(cmpUrl)
                        .append("live_course")
                        .append("?domain=" + "live-one.example")
                        .append("&room_number=" + "YOUR_ROOM_NUMBER")
                        .append("&room_join_pwd=" + "YOUR_ROOM_JOIN_PWD")
                        .append("&room_id=" + "YOUR_ROOM_ID")
                        .append("&start_time=" + DateUtil.formatLong("2018-04-19T09:44:00.000+0800"))
                        .append("&end_time=" + DateUtil.formatLong("2019-04-29T18:30:00.000+0800"))
                        .append("&nick_name=" + UCManagerUtil.getNickName());
                // The activity itself is passed as the context that starts the target page.
                AppFactory.instance().goPage(ETestActivity.this,stringBuffer.toString());
            }
        });

        //直播教室
        Button btnGoTeacherLiveRoom = (Button)findViewById(R.id.btn_go_teacher_live);
        btnGoTeacherLiveRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lecturer room list page needs no query parameters.
                StringBuffer stringBuffer = new StringBuffer(cmpUrl)
                        .append("lecturer_room_list");
                AppFactory.instance().goPage(ETestActivity.this,stringBuffer.toString());
            }
        });

        Button btnGoRecord = (Button)findViewById(R.id.btn_go_record);
        btnGoRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded-course link. It carries the same room fields as the live link but has
                // no start_time or end_time, and it sends room_join_pwd last.
                StringBuffer stringBuffer = new StringBuffer(cmpUrl)
                        .append("record_course")
                        .append("?domain=" + "live-two.example")
                        .append("&room_number=" + "YOUR_ROOM_NUMBER")
                        .append("&room_id=" + "YOUR_ROOM_ID")
                        .append("&nick_name=" + UCManagerUtil.getNickName())
                        .append("&room_join_pwd=" + "YOUR_ROOM_JOIN_PWD");
                AppFactory.instance().goPage(ETestActivity.this,stringBuffer.toString());
            }
        });
    }
}
