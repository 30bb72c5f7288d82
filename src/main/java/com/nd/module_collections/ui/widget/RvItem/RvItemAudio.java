/*
 * Shows an audio favorite as a list row. The base holder binds the avatar, date and title, and
 * this holder adds the formatted duration. A tap on the row opens the audio detail screen,
 * carrying the bound favorite.
 */
package com.nd.module_collections.ui.widget.RvItem;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsAudioDetailActivity;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

public class RvItemAudio extends RvItemBase {

    public static final float DURA = 1000f;
    public TextView tvVoiceTime;

    public RvItemAudio(Context ctx, View itemView) {
        super(ctx, itemView);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void initView() {
        tvVoiceTime = ((TextView) mConvertView.findViewById(R.id.tv_collections_item_voicetime));
    }

    @Override
    public void setClickListener(View view){
        super.setClickListener(view);
        Favorite favorite = getData();
        Intent intent = new Intent(mContext, CollectionsAudioDetailActivity.class);
        intent.putExtra(EXTRA_FAVORITE, favorite);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void setData(Favorite favorite, String query) {
        // Without content there is no duration to show, so the duration is left blank.
        if(favorite == null){
            // A null favorite leaves the row and the stored favorite exactly as they were.
            return;
        }

        super.setData(favorite, query);
        if(favorite.content == null){
            tvVoiceTime.setText("");
            return;
        }
        tvVoiceTime.setText(CommonUtils.formatDuration(favorite.content.dura));
    }
}
