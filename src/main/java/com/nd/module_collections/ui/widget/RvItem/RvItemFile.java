/*
 * Shows a file favorite as a list row. After the base holder binds the avatar, date and title, the
 * file name is shown with its mime ending and the query highlight, and a thumbnail-based icon is
 * set. A tap opens the file detail screen with the favorite.
 */
package com.nd.module_collections.ui.widget.RvItem;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsFileDetailActivity;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.CsUrlUtils;
import com.nd.module_collections.ui.widget.MimeEllipsizeTextView;
import com.nd.sdp.imapp.fix.Hack;

public class RvItemFile extends RvItemBase {

    public MimeEllipsizeTextView tvContent;
    public ImageView ivFileImage;

    public RvItemFile(Context ctx, View itemView) {
        super(ctx, itemView);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void initView() {
        ivFileImage = ((ImageView) mConvertView.findViewById(R.id.iv_collections_item_fileimage));
        tvContent = ((MimeEllipsizeTextView) mConvertView.findViewById(R.id.tv_collections_item_content));
    }

    @Override
    public void setClickListener(View view){
        super.setClickListener(view);
        Favorite favorite = getData();
        Intent intent = new Intent(mContext, CollectionsFileDetailActivity.class);
        intent.putExtra(EXTRA_FAVORITE, favorite);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void setData(Favorite data, String query) {
        // Without content the base fields are still rebound and the name is cleared.
        if(data == null){
            return;
        }

        super.setData(data, query);
        if(data.content == null){
            tvContent.setText("");
            return;
        }
        // mFavorite equals data here, since the base stored it for the non-null argument.
        tvContent.setEndMime(mFavorite.content.mime);
        tvContent.setText(mFavorite.content.title);

        int color = mContext.getResources().getColor(R.color.color3);
        // Reads back the text just set and replaces it with a copy whose query matches are colored
        // color3.
        tvContent.setText(CommonUtils.highlightKeyword(tvContent.getText().toString(), query, color));

        // The dentry id becomes a 160-sized thumbnail URL, which is handed to FileIconManager
        // along with the file name and the image view.
        String url = CsUrlUtils.getThumbnailUrl(Favorite.getDentryIdString(mFavorite), 160);
        FileIconManager.INSTANCE.setFileIcon(mContext, false, url, mFavorite.content.title, ivFileImage, null, null);
    }
}
