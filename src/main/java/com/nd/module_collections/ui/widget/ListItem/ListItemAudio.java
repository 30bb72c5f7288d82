/*
 * An audio row is the base row's views plus a duration text. setData fills the shared views first
 * and then the duration, and a tap starts the audio detail screen for a result.
 */
package com.nd.module_collections.ui.widget.ListItem;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsAudioDetailActivity;
import com.nd.module_collections.ui.utils.CommonUtils;

/** List row for an audio favourite: its length; a tap opens the audio detail, which plays it. */
public class ListItemAudio extends ListItemBase {

    private TextView mTvVoiceTime;

    public ListItemAudio(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        // The layout is inflated before the base initView is called, since the base looks up the
        // shared views inside this layout.
        getLayoutInflater(context).inflate(R.layout.listitem_collections_audio, this, true);
        mTvVoiceTime = (TextView) findViewById(R.id.tv_collections_item_voicetime);
        super.initView(context);
    }

    @Override
    public void setClickListener(Fragment fragment, int position) {
        Intent intent = new Intent(getContext(), CollectionsAudioDetailActivity.class);
        intent.putExtra("favorite", getData());
        intent.putExtra("position", position);
        // Request code 1000 is the one that the list's fragment gets back in its result.
        fragment.startActivityForResult(intent, 1000);
    }

    @Override
    public void setData(Favorite data, boolean showDivider, boolean editMode) {
        super.setData(data, showDivider, editMode);
        if (data.content != null) {
            // dura is in seconds, so 65 becomes "1:05".
            mTvVoiceTime.setText(CommonUtils.formatDuration(data.content.dura));
        } else {
            // Without content, the text is cleared rather than left as it was.
            mTvVoiceTime.setText("");
        }
    }
}
