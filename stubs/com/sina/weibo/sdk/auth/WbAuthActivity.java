// Stand-in for the Weibo SDK's sign-in screen: shows the app that asks (its key, from
// WbSdk.install), takes the Weibo account to use and answers with a token for it (授权), or with
// the user's refusal (拒绝); going back cancels.
package com.sina.weibo.sdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;

public class WbAuthActivity extends Activity {

    public static final String EXTRA_TOKEN = "access_token";
    public static final String EXTRA_UID = "uid";
    public static final String EXTRA_EXPIRES_TIME = "expires_time";
    public static final String EXTRA_ERROR = "error";
    public static final String EXTRA_ERROR_DESCRIPTION = "error_description";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AuthInfo authInfo = WbSdk.getAuthInfo();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("微博授权");
        TextView app = new TextView(this);
        app.setText("应用 " + (authInfo == null ? "" : authInfo.getAppKey()) + " 请求使用你的微博帐号");
        final EditText account = new EditText(this);
        account.setHint("微博帐号");
        Button allow = new Button(this);
        allow.setText("授权");
        allow.setOnClickListener(v -> {
            String name = account.getText().toString().trim();
            if (name.isEmpty()) {
                return;
            }
            // Any non-empty account name gets a token at once, with no password and no call to
            // Weibo's servers, unlike the SDK's real sign-in.
            Oauth2AccessToken token = AsyncWeiboRunner.grant(name);
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_TOKEN, token.getToken()).putExtra(EXTRA_UID, token.getUid())
                    .putExtra(EXTRA_EXPIRES_TIME, token.getExpiresTime()));
            finish();
        });
        Button deny = new Button(this);
        deny.setText("拒绝");
        deny.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_ERROR, "access_denied")
                    .putExtra(EXTRA_ERROR_DESCRIPTION, "用户拒绝授权"));
            finish();
        });
        layout.addView(title);
        layout.addView(app);
        layout.addView(account);
        layout.addView(allow);
        layout.addView(deny);
        setContentView(layout);
    }
}
