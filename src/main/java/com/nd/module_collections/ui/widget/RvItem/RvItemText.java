/*
 * Shows a text favorite as a list row. The base holder binds the avatar, date and title, and this
 * holder shows the favorite's text with emotion codes decoded and query matches highlighted. A tap
 * opens the text detail screen with the favorite.
 */
package com.nd.module_collections.ui.widget.RvItem;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsTextDetailActivity;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

public class RvItemText extends RvItemBase {

    public TextView tvContent;

    public RvItemText(Context ctx, View itemView) {
        super(ctx, itemView);
        initView();
        // Initialized here because setData decodes emotion codes through this manager.
        EmotionManager.getInstance().init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void initView() {
        tvContent = ((TextView)mConvertView.findViewById(R.id.tv_collections_item_content));
    }

    @Override
    public void setClickListener(View view){
        // On tap, the bound favorite goes under EXTRA_FAVORITE, and the new-task flag allows a
        // non-Activity context.
        super.setClickListener(view);
        Favorite favorite = getData();
        Intent intent = new Intent(mContext, CollectionsTextDetailActivity.class);
        intent.putExtra(EXTRA_FAVORITE, favorite);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void setData(Favorite favorite, String query) {
        // Without content the text is cleared, so a recycled row keeps no earlier text.
        if(favorite == null){
            return;
        }

        super.setData(favorite, query);
        if(favorite.content == null){
            tvContent.setText("");
            return;
        }

        int color = mContext.getResources().getColor(R.color.color3);
        // Emotions are decoded at the text size for width and height first, and then query matches
        // in the result are colored color3.
        CharSequence spannable = EmotionManager.getInstance().decode(favorite.content.text, (int) tvContent.getTextSize(), (int) tvContent.getTextSize());
        tvContent.setText(CommonUtils.highlightKeyword(spannable, query, color));
    }
}
