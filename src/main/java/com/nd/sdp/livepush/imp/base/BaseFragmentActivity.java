package com.nd.sdp.livepush.imp.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

/**
 * The base of the live push screens: shows the screen's layout, reads its data (a screen without
 * the data it needs closes), then sets its views up.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {

    public abstract int getLayoutResID();

    /** Sets the views up once the data is read. */
    public abstract void initComponent(Bundle savedInstanceState);

    /** The screen's name, for the log. */
    public abstract String getThisActivityName();

    /** Whether the screen holds a fragment of its own. */
    public abstract boolean hasInnerFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set, so a subclass's name and flag must not read views.
        Log.d(getThisActivityName(), "created" + (hasInnerFragment() ? " with an inner fragment" : ""));
        setContentView(getLayoutResID());
        // The layout is set first so that data reading may touch views. On false the screen
        // finishes and initComponent never runs.
        if (!initDataUponLoadXML(savedInstanceState)) {
            finish();
            return;
        }
        initComponent(savedInstanceState);
    }

    /** Reads the screen's data once its layout is shown; false when it cannot be shown. */
    public boolean initDataUponLoadXML(Bundle savedInstanceState) {
        // By default no data is needed, so the screen always goes on.
        return true;
    }

    /** Titles the screen's action bar. */
    public void initActionBar(int titleResId) {
        setTitle(titleResId);
    }
}
