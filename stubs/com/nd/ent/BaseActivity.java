// Stand-in for the maker's enterprise library: the base of its screens, which take the theme that
// initThemeRes names and word an error for the user with getErrorHint.
package com.nd.ent;

import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = initThemeRes();
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
    }

    /** The screen's theme; 0 for the app's. */
    @StyleRes
    protected int initThemeRes() {
        return 0;
    }

    protected String getErrorHint(Throwable throwable) {
        return throwable.getMessage();
    }
}
