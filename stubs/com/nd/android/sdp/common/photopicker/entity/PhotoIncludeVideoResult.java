// Stand-in for the maker's photo picker library: what the picker picked.
package com.nd.android.sdp.common.photopicker.entity;

import java.util.List;

public class PhotoIncludeVideoResult {

    private final List<IPickerData> mPickerDataList;

    public PhotoIncludeVideoResult(List<IPickerData> pickerDataList) {
        mPickerDataList = pickerDataList;
    }

    public List<IPickerData> getPickerDataList() {
        return mPickerDataList;
    }
}
