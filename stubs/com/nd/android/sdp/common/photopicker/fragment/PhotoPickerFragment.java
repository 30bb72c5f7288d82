// Stand-in for the maker's photo picker library: the picker's grid of the device's photos. The
// device's media store is not browsed here, so it shows no photos and none are picked.
package com.nd.android.sdp.common.photopicker.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.app.factory.leadership.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickerFragment extends Fragment {

    public static Fragment newInstance(PickerConfig config) {
        PhotoPickerFragment fragment = new PhotoPickerFragment();
        Bundle args = new Bundle();
        args.putSerializable("config", config);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView empty = new TextView(getActivity());
        empty.setText(R.string.stateview_empty);
        return empty;
    }

    public List<IPickerData> getSelectPhotoList() {
        return new ArrayList<>();
    }

    public boolean getOriginal() {
        return false;
    }

    /** The folder list is never open. */
    public boolean isDirectoryGone() {
        return true;
    }
}
