// Stand-in for the UC component's login screen: signs the typed user id in through the UCManager
// stand-in, then runs what was waiting for the login.
package com.nd.sdp.uc;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.uc.ucsdkadapter.UCManager;

public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText userId = new EditText(this);
        userId.setHint("User id");
        userId.setInputType(InputType.TYPE_CLASS_NUMBER);
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String typed = userId.getText().toString();
                if (typed.isEmpty()) {
                    return;
                }
                UCManager.getInstance().login(Long.parseLong(typed));
                finish();
                ProtocolUtils.afterLogin();
            }
        });
        layout.addView(userId);
        layout.addView(signIn);
        setContentView(layout);
    }
}
