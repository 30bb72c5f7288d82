/*
 * Steps through the image resource ids given in the INTENT_KEY_IMAGEIDS extra, one tap per image,
 * and closes after the last one.
 */
package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.leadership.R;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;

import java.util.List;

public class PrivilegePraiseGuideActivity extends Activity implements View.OnClickListener {
    public static final String INTENT_KEY_IMAGEIDS = "INTENT_KEY_IMAGEIDS";

    private List<Integer> mImageIds;
    private int mCurrentIndex; //当前图片导航下标

    private ImageView mGuidePic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageIds = getIntent().getIntegerArrayListExtra(INTENT_KEY_IMAGEIDS);
        // With no ids there is nothing to show, so the activity closes before any layout is set.
        if (mImageIds == null || mImageIds.size() == 0) {
            finish();
        } else {
            setContentView(R.layout.weibo_activity_guide);

            mGuidePic = (ImageView) findViewById(R.id.guide_pic);
            mGuidePic.setOnClickListener(this);
            mGuidePic.setImageResource(mImageIds.get(mCurrentIndex));

            StatusBarUtils.setDefaultWindowStatusBarColor(this);
        }
    }

    @Override
    public void onClick(View v) {
       if (v.getId() == R.id.guide_pic) {
            // With three ids, taps at index 0 and 1 show the next image, and the tap at index 2
            // closes the guide.
            if (mCurrentIndex == mImageIds.size() - 1) {
                finish();
            } else {
                mCurrentIndex++;
                mGuidePic.setImageResource(mImageIds.get(mCurrentIndex));
            }
        }
    }
}
