/*
 * Shows why a page request failed. onCreate sets the error_page layout, reads the
 * GO_PAGE_RETURN_MSG extra, URL-decodes it as UTF-8 and puts it in the error_message text view.
 */
package com.nd.component;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.smartcan.appfactory.utils.ApfConstant;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * The error page: shows the message of the page request that failed.
 */
public class ErrorPageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.error_page);
        String message = getIntent().getStringExtra(ApfConstant.GO_PAGE_RETURN_MSG);
        try {
            // A missing extra stays null and is not decoded; "a%20b" shows as "a b", and "+" also
            // becomes a space.
            message = message == null ? null : URLDecoder.decode(message, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch only turns the checked
            // exception into an unchecked one.
            throw new IllegalStateException(e);
        }
        ((TextView) findViewById(R.id.error_message)).setText(message);
    }
}
