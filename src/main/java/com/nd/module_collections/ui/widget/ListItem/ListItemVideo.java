/*
 * Shows a video favorite as a cover thumbnail with duration and file-size labels, and opens the
 * video detail screen when the row is clicked. setData calls the base first. If the content has a
 * capture, it loads a 480 thumbnail of the capture image and formats the size and duration through
 * CommonUtils. A click passes the favorite and its position to the detail activity, started for a
 * result with request code 1000.
 */
package com.nd.module_collections.ui.widget.ListItem;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsVideoDetailActivity;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.CsUrlUtils;
import com.nd.module_collections.ui.utils.image.ImageUtils2;

public class ListItemVideo extends ListItemBase {
    public ImageView mIvVedioCover;
    public TextView mTvVideoTime;
    public TextView mTvVideoSize;

    public ListItemVideo(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        LayoutInflater mInflater = getLayoutInflater(context);
        mInflater.inflate(R.layout.listitem_collections_video, this, true);
        mIvVedioCover = (ImageView) findViewById(R.id.iv_collections_video_cover);
        mTvVideoTime = (TextView) findViewById(R.id.tv_video_time);
        mTvVideoSize = (TextView) findViewById(R.id.tv_video_size);
        super.initView(context);
    }

    @Override
    public void setClickListener(Fragment fragment, int position) {

        Favorite data = getData();
        Intent intent = new Intent(getContext(), CollectionsVideoDetailActivity.class);
        intent.putExtra("favorite", data);
        intent.putExtra("position", position);
        // The same request code 1000 is used by the other detail rows.
        fragment.startActivityForResult(intent, 1000);
    }

    @Override
    public void setData(Favorite data, boolean isInEditMode, boolean isItemChecked) {
        super.setData(data, isInEditMode, isItemChecked);

        // Without a capture the cover and labels are cleared, so a recycled row keeps none of the
        // previous ones.
        if (data.content != null && data.content.capture != null) {
            // The capture image always goes through getThumbnailUrl, with no check for an http or
            // https prefix.
            String imageUrl = CsUrlUtils.getThumbnailUrl(data.content.capture.image, 480);
            ImageUtils2.showImage(mIvVedioCover, imageUrl);
            // Prefixing with "" turns the formatted value into a String for setText.
            mTvVideoSize.setText("" + CommonUtils.formatFileSize(data.content.size));
            // dura is cast to long, so formatDuration always receives a whole number.
            mTvVideoTime.setText("" + CommonUtils.formatDuration((long) data.content.dura));
        } else {
            mIvVedioCover.setImageDrawable(null);
            mTvVideoSize.setText("");
            mTvVideoTime.setText("");
        }

    }
}
