// Stand-in for the maker's photo picker library: the page that hosts the picker.
package com.nd.android.sdp.common.photopicker.fragment.callback;

import android.support.v7.widget.Toolbar;
import android.view.View;

public interface IPhotoPickerCallback {
    void onSelectChange(int count);

    View getCompleteButtonView();

    void setToolbar(Toolbar toolbar);
}
