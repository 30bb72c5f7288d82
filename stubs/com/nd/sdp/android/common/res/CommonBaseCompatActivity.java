// Stand-in for the maker's common resource library: the base of its screens, a plain
// AppCompatActivity.
package com.nd.sdp.android.common.res;

import android.support.v7.app.AppCompatActivity;

public class CommonBaseCompatActivity extends AppCompatActivity {
}
