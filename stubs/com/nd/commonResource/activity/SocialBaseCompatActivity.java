// Stand-in for the maker's common resource library: the base of the social components' screens,
// a plain AppCompatActivity.
package com.nd.commonResource.activity;

import android.support.v7.app.AppCompatActivity;

public class SocialBaseCompatActivity extends AppCompatActivity {
}
