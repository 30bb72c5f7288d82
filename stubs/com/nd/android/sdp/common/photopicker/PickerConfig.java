// Stand-in for the maker's photo picker library: the settings that a caller hands to the picker
// (built with the Builder, passed in an Intent).
package com.nd.android.sdp.common.photopicker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * In this stub only the max count and the chosen paths can be read back; the camera, video,
 * original, done-text and cannot-select settings are stored but nothing reads them.
 */
public class PickerConfig implements Serializable {

    private int mMaxCount = 9;
    private boolean mShowCamera = true;
    private boolean mVideo = true;
    private boolean mNeedOriginal;
    private boolean mSelectImagesOriginal;
    private int mDoneTextRes;
    private ArrayList<String> mSelectImages = new ArrayList<>();
    private ArrayList<String> mCannotSelectImages = new ArrayList<>();

    public int getMaxCount() {
        return mMaxCount;
    }

    /** The paths chosen beforehand, shown as selected when the picker opens. */
    public List<String> getSelectImages() {
        return mSelectImages;
    }

    public static class Builder {

        private final PickerConfig mConfig = new PickerConfig();

        public Builder setMaxCount(int maxCount) {
            mConfig.mMaxCount = maxCount;
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            mConfig.mShowCamera = showCamera;
            return this;
        }

        public Builder setVideo(boolean video) {
            mConfig.mVideo = video;
            return this;
        }

        public Builder setNeedOriginal(boolean needOriginal) {
            mConfig.mNeedOriginal = needOriginal;
            return this;
        }

        public Builder setSelectImagesOriginal(boolean original) {
            mConfig.mSelectImagesOriginal = original;
            return this;
        }

        public Builder setDoneTextRes(int doneTextRes) {
            mConfig.mDoneTextRes = doneTextRes;
            return this;
        }

        public Builder setChooseImages(List<String> images) {
            mConfig.mSelectImages = new ArrayList<>(images);
            return this;
        }

        public Builder setCannotSelectImages(List<String> images) {
            mConfig.mCannotSelectImages = new ArrayList<>(images);
            return this;
        }

        public PickerConfig build() {
            return mConfig;
        }
    }
}
