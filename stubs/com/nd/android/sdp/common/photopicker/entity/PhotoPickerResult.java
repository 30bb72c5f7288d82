// Stand-in for the maker's photo picker library: the photos picked (their paths) and whether
// they are to be sent as originals.
package com.nd.android.sdp.common.photopicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PhotoPickerResult implements Parcelable {
    private final ArrayList<String> mPaths;
    private final boolean mIsOriginal;

    public PhotoPickerResult(ArrayList<String> paths, boolean isOriginal) {
        mPaths = paths;
        mIsOriginal = isOriginal;
    }

    public ArrayList<String> getPathList() {
        return mPaths;
    }

    public boolean isOriginal() {
        return mIsOriginal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(mPaths);
        dest.writeInt(mIsOriginal ? 1 : 0);
    }

    public static final Creator<PhotoPickerResult> CREATOR = new Creator<PhotoPickerResult>() {
        @Override
        public PhotoPickerResult createFromParcel(Parcel in) {
            ArrayList<String> paths = new ArrayList<>();
            in.readStringList(paths);
            return new PhotoPickerResult(paths, in.readInt() == 1);
        }

        @Override
        public PhotoPickerResult[] newArray(int size) {
            return new PhotoPickerResult[size];
        }
    };
}
