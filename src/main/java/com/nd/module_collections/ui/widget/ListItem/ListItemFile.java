/*
 * A file row adds, after the base row, the file's type-tagged name, its size and an icon, and a
 * tap starts the file detail screen for result 1000. Its views are found in initView before the
 * base binds the shared ones.
 */
package com.nd.module_collections.ui.widget.ListItem;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsFileDetailActivity;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.CsUrlUtils;
import com.nd.module_collections.ui.widget.MimeEllipsizeTextView;

/** List row for a file favourite: its icon, name and size; a tap opens the file detail. */
public class ListItemFile extends ListItemBase {

    private ImageView mIvFileImage;
    private MimeEllipsizeTextView mTvName;
    private TextView mTvSize;

    public ListItemFile(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        getLayoutInflater(context).inflate(R.layout.listitem_collections_file, this, true);
        mIvFileImage = (ImageView) findViewById(R.id.iv_collections_item_fileimage);
        mTvName = (MimeEllipsizeTextView) findViewById(R.id.tv_collections_item_content);
        mTvSize = (TextView) findViewById(R.id.tv_collections_item_size);
        super.initView(context);
    }

    @Override
    public void setClickListener(Fragment fragment, int position) {
        Intent intent = new Intent(getContext(), CollectionsFileDetailActivity.class);
        intent.putExtra("favorite", getData());
        intent.putExtra("position", position);
        fragment.startActivityForResult(intent, 1000);
    }

    @Override
    public void setData(Favorite data, boolean showDivider, boolean editMode) {
        super.setData(data, showDivider, editMode);
        if (data.content != null) {
            // The type is set before the name because MimeEllipsizeTextView adds the ending while
            // the text is being set.
            mTvName.setEndMime(data.content.mime);
            mTvName.setText(data.content.title);
            // formatFileSize turns a byte count into text, so 1536 becomes "1.5 KB".
            mTvSize.setText(CommonUtils.formatFileSize(data.content.size));
            // This asks for a 160-pixel thumbnail of the stored file. getThumbnailUrl gives null
            // for a missing dentry id or a failure.
            String url = CsUrlUtils.getThumbnailUrl(Favorite.getDentryIdString(data), 160);
            FileIconManager.INSTANCE.setFileIcon(getContext(), false, url, data.content.title, mIvFileImage, null, null);
        } else {
            // With no content, the name and size are cleared, but the icon is left as it was.
            mTvName.setText("");
            mTvSize.setText("");
        }
    }
}
