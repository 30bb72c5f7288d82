// Stand-in for the maker's problem engine UI helper: puts arguments on a fragment.
package com.nd.hy.android.problem.util.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.io.Serializable;

public class FragmentBuilder {

    private final Fragment mFragment;
    private final Bundle mArguments = new Bundle();

    private FragmentBuilder(Fragment fragment) {
        mFragment = fragment;
    }

    public static FragmentBuilder create(Fragment fragment) {
        return new FragmentBuilder(fragment);
    }

    public FragmentBuilder putSerializable(String key, Serializable value) {
        mArguments.putSerializable(key, value);
        return this;
    }

    public Fragment build() {
        mFragment.setArguments(mArguments);
        return mFragment;
    }
}
