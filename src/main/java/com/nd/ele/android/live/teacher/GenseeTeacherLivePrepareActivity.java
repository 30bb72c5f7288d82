/*
 * Collects broadcast options before a teacher's live session starts. launch packs the room, user
 * and provider details into intent extras whose keys match the @Restore tags on the fields. The
 * screen lets the user toggle recording and choose standard or high quality, and its listeners
 * keep mIsRecord and mQuality in step with the widgets. The next button hands the stored values
 * and those two choices to GenseeTeacherLiveActivity and then closes this screen. The back area
 * only finishes the activity.
 */
package com.nd.ele.android.live.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.ele.android.live.model.Quality;
import com.nd.ele.android.live.teacher.live.GenseeTeacherLiveActivity;
import com.nd.ele.android.live.view.base.BaseLiveActivity;
import com.nd.hy.android.commons.data.Restore;

public class GenseeTeacherLivePrepareActivity extends BaseLiveActivity {

    @Restore("title")
    private String mTitle;
    @Restore("domain")
    private String mDomain;
    @Restore("room_number")
    private String mRoomNumber;
    @Restore("room_id")
    private String mRoomId;
    @Restore("room_join_pwd")
    private String mRoomJoinPwd;
    @Restore("nick_name")
    private String mNickName;
    @Restore("provider_code")
    private String mProviderCode;

    private FrameLayout mFlBack;
    private TextView mTvTitle;
    private Switch mSwitchRecord;
    private RadioGroup mRgQuality;
    private RadioButton mRbQualityStandard;

    private RadioButton mRbQualityHigh;
    private TextView mTvBtnNext;
    /**
     * Defaults used until the user touches the widgets; initViews and initQuality copy them into
     * the switch and radio group, so the screen opens with recording on and standard quality
     * selected.
     */
    private boolean mIsRecord = true;
    private Quality mQuality = Quality.STANDRARD;

    public static void launch(Context context, String title, String domain, String roomNumber, String roomId
                              , String roomJoinPwd, String nickName, String providerCode) {
        Intent intent = new Intent(context, GenseeTeacherLivePrepareActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("domain", domain);
        intent.putExtra("room_id", roomId);
        intent.putExtra("room_number", roomNumber);
        intent.putExtra("room_join_pwd", roomJoinPwd);
        intent.putExtra("nick_name", nickName);
        intent.putExtra("provider_code", providerCode);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_live_activity_teacher_live_prepare;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views are looked up before any listener is attached, and the quality button is checked
        // last. Because of that order, initQuality's check fires the group listener, which writes
        // the same value back into mQuality.
        super.afterCreate(savedInstanceState);
        initViews();
        initEvents();
        initQuality(mQuality);
    }

    private void initViews() {
        mFlBack = (FrameLayout) findViewFromId(R.id.fl_back);
        mTvTitle = (TextView) findViewFromId(R.id.tv_title);
        mTvTitle.setText(TextUtils.isEmpty(mTitle) ? "" : mTitle);
        mSwitchRecord = (Switch) findViewFromId(R.id.switch_record);
        // This is set before initEvents attaches the listener, so the initial state produces no
        // callback.
        mSwitchRecord.setChecked(mIsRecord);
        mRgQuality = (RadioGroup) findViewFromId(R.id.rg_quality);
        mRbQualityStandard = (RadioButton) findViewFromId(R.id.rb_quality_standard);
        mRbQualityHigh = (RadioButton) findViewFromId(R.id.rb_quality_high);
        mTvBtnNext = (TextView) findViewFromId(R.id.tv_btn_next);
    }

    private void initQuality(Quality quality) {
        switch (quality) {
            case STANDRARD:
                mRbQualityStandard.setChecked(true);
                break;
            case HIGH:
                mRbQualityHigh.setChecked(true);
                break;
            default:
                break;
        }
    }

    private void initEvents() {
        mSwitchRecord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mIsRecord = isChecked;
            }
        });
        mRgQuality.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id leaves mQuality unchanged.
                if (checkedId == R.id.rb_quality_standard) {
                    mQuality = Quality.STANDRARD;
                } else if (checkedId == R.id.rb_quality_high) {
                    mQuality = Quality.HIGH;
                }
            }
        });
        mTvBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToGenseeTeacherLiveActivity();
            }
        });
        mFlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void goToGenseeTeacherLiveActivity() {
        // Finishing after the launch removes this screen from the back stack, so leaving the live
        // screen does not return here.
        GenseeTeacherLiveActivity.launch(this, mDomain, mRoomNumber, mRoomId, mRoomJoinPwd, mNickName, mTitle, mIsRecord, mQuality, mProviderCode);
        finish();
    }
}
