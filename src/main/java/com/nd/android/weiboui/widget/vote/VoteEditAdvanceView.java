/*
 * Collapsible advanced-settings panel for creating a vote: a single/multiple choice radio pair and
 * a deadline picked in a dialog. The deadline is held only as the text of deadlineText, either a
 * formatted date-time or the default-deadline string, and getDeadLine parses it back, so
 * formatTime and parseTime must keep the same pattern. Tapping the deadline row seeds the
 * TimePickerView from that text and opens a MaterialDialog built once in initView. Tapping the
 * title toggles the content and notifies OnExpendListener.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weiboui.constant.VoteConfig;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class VoteEditAdvanceView extends LinearLayout
{
    private View titleLayout;
    private View contentLayout;
    private Context context;
    private TextView deadlineText;
    private View deadlineLayout;
    private RadioGroup radioGroup;
    private RadioButton singleRadio;
    private RadioButton multiRadio;
    private ImageView rightIcon;
    private OnExpendListener onExpendListener;
    private TimePickerView mtiTimePickerView;
    private MaterialDialog mMaterialDialog;
    
    /**
     * Updated only by the radio group listener; the setChecked calls in setData fire that
     * listener, so it follows the type given to setData.
     */
    private boolean isMulti;
    
    public VoteEditAdvanceView(Context context)
    {
        super(context);
        init(context);
    }
    
    public VoteEditAdvanceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }
    
    private void init(Context context)
    {
        this.context = context;
        initView();
        initData();
    }
    
    private void initView()
    {
        inflate(context, R.layout.weibo_vote_edit_advance_view, this);
        
        titleLayout = findViewById(R.id.title_layout);
        contentLayout = findViewById(R.id.content_layout);
        rightIcon = (ImageView) findViewById(R.id.img_right_icon);
        deadlineText = (TextView) findViewById(R.id.deadline_text);
        deadlineLayout = findViewById(R.id.deadline_layout);
        radioGroup = (RadioGroup) findViewById(R.id.ad_radio_group);
        singleRadio = (RadioButton) findViewById(R.id.ad_radio_btn1);
        multiRadio = (RadioButton) findViewById(R.id.ad_radio_btn2);
        
        mtiTimePickerView = new TimePickerView(context);
        
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        // autoDismiss(false) below keeps the dialog open unless a callback dismisses it, which
        // lets the confirm button reject a past time and leave the picker showing.
        builder.customView(mtiTimePickerView, false).positiveText(R.string.weibo_confirm).neutralText(R.string.weibo_vote_deadline_default)
        .negativeText(R.string.weibo_cancel)
        .onPositive(new MaterialDialog.SingleButtonCallback()
        {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction)
            {
                // Current time with milliseconds cleared; any selection at or before it is refused
                // with a toast and the dialog stays open.
                Calendar tmCalendar = Calendar.getInstance();
                tmCalendar.set(Calendar.MILLISECOND, 0);
                
                long selectTime = mtiTimePickerView.getTime();
                if (selectTime <= tmCalendar.getTimeInMillis()) {
                    ToastUtils.display(context, R.string.weibo_vote_time_invalidate_hit);
                }
                else {
                    setDeadlineText(selectTime);
                    materialDialog.dismiss();
                }         
            }
        })
        .onNeutral(new MaterialDialog.SingleButtonCallback()
        {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction)
            {
                // The neutral button resets the row to the default-deadline text.
                setDeadlineText(VoteConfig.DEF_DEADLINE_VALUE);
                materialDialog.dismiss();
            }
        })
        .onNegative(new MaterialDialog.SingleButtonCallback()
        {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction)
            {
                materialDialog.dismiss();
            }

        })
        .autoDismiss(false);
        mMaterialDialog = builder.build();
        
        titleLayout.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The arrow points up while expanded and down while collapsed.
                if (contentLayout.getVisibility() == View.VISIBLE) {
                    contentLayout.setVisibility(View.GONE);
                    rightIcon.setImageDrawable(CommonSkinUtils.getDrawable(getContext(), R.drawable.general_arrow_down_icon_normal));
                    if (onExpendListener != null) {
                        onExpendListener.close();
                    }
                }
                else {
                    contentLayout.setVisibility(View.VISIBLE);
                    rightIcon.setImageDrawable(CommonSkinUtils.getDrawable(getContext(), R.drawable.general_arrow_up_icon_normal));
                    if (onExpendListener != null) {
                        onExpendListener.open();
                    }
                }
            }
        });

        deadlineLayout.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String timeStr = deadlineText.getText().toString();
                long nowTime;
                // When the default string is shown, the picker starts at the current time;
                // otherwise it starts at the parsed deadline.
                if (timeStr.equals(context.getResources().getString(R.string.weibo_vote_deadline_default))) {
                    nowTime = System.currentTimeMillis();
                }
                else {
                    nowTime = parseTime(timeStr);
                }
                mtiTimePickerView.setTime(nowTime);
                mMaterialDialog.show();
            }
        });
        
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Any checked id other than the first button counts as multiple choice.
                if (checkedId == R.id.ad_radio_btn1) {
                    isMulti = false;
                }
                else {
                    isMulti = true;
                }
            }
        });
    }
    
    private void initData()
    {
        // Starts as single choice with deadline 0, which setDeadlineText turns into the default
        // text.
        setData(0, 0);
    }
    
    // 格式化时间
    private String formatTime(long time)
    {
        // Same pattern as parseTime; both use the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(time);
    }
    
    // 倒序格式化时间
    private long parseTime(String timeFormat)
    {
        // Falls back to VoteConfig.DEF_DEADLINE_VALUE when the text does not match the pattern;
        // the exception is only printed.
        long ret = VoteConfig.DEF_DEADLINE_VALUE;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ret = sdf.parse(timeFormat).getTime();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        return ret;
        
    }
    
    private void setDeadlineText(long deadline)
    {
        // Zero or negative deadlines are treated as the default value, so setData(type, 0) shows
        // the default text; any other value is shown as yyyy-MM-dd HH:mm:ss.
        if (deadline <= 0) {
            deadline = VoteConfig.DEF_DEADLINE_VALUE;
        }
        
        if (deadline != VoteConfig.DEF_DEADLINE_VALUE) {
            deadlineText.setText(formatTime(deadline));
        }
        else {
            deadlineText.setText(R.string.weibo_vote_deadline_default);
        }
    }
    
    /**
     * Type 0 checks the single-choice button and any other value checks the multiple-choice one.
     */
    public void setData(int type, long deadline)
    {
        if (type == 0) {
            singleRadio.setChecked(true);
        }
        else {
            multiRadio.setChecked(true);
        }
        setDeadlineText(deadline);
    }
    
    public int getVoteType()
    {
        // Returns 1 for multiple choice and 0 for single, the same codes setData accepts.
        return isMulti ? 1 : 0;
    }
    
    public long getDeadLine()
    {
        long ret = VoteConfig.DEF_DEADLINE_VALUE;
        String deadlineStr = deadlineText.getText().toString();
        // Formatting drops milliseconds, so the value returned is the chosen deadline truncated to
        // the second.
        if (!deadlineStr.equals(context.getResources().getString(R.string.weibo_vote_deadline_default))) {
            ret = parseTime(deadlineStr);
        }
        
        return ret;
    }
    
    public OnExpendListener getOnExpendListener()
    {
        return onExpendListener;
    }
    
    public void setOnExpendListener(OnExpendListener onExpendListener)
    {
        this.onExpendListener = onExpendListener;
    }
    
    /**
     * Callbacks for the title toggle: open runs after the content is shown, close after it is
     * hidden.
     */
    public interface OnExpendListener
    {
        void open();
        
        void close();
    }
}
