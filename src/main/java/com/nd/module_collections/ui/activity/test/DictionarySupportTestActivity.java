package com.nd.module_collections.ui.activity.test;

import android.os.Bundle;

import com.nd.module_collections.ui.activity.CollectionsListActivity;

import java.util.ArrayList;
import java.util.Arrays;

/** Tries the favourites list as the dictionary shows it: its favourites of characters and idioms. */
public class DictionarySupportTestActivity extends CollectionsListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tags are put into the starting intent before super.onCreate, so the list reads them
        // as if the caller had passed them.
        getIntent().putStringArrayListExtra("tag", new ArrayList<String>(Arrays.asList("字", "成语")));
        super.onCreate(savedInstanceState);
    }
}
