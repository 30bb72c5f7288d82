// Stand-in for the UC component's login screen: signs the typed user id in through the UCManager
// stand-in, then runs what was waiting for the login. When the login page's setting
// open_third_login is "true", it shows a button for each third-party platform registered with
// ThirdLoginManager: that platform's handler signs in, and its user (the platform's numeric user
// id, as the UC server's account for it) is signed in here.
package com.nd.sdp.uc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ApfConstant;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.uc.thirdLogin.IThirdPlatformAuthFactory;
import com.nd.uc.thirdLogin.ThirdLoginManager;
import com.nd.uc.thirdLogin.ThirdLoginParam;
import com.nd.uc.thirdLogin.common.ErrorParamException;
import com.nd.uc.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformAuthBase;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformLoginInfo;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformLoginListener;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformUserInfo;
import com.nd.uc.ucsdkadapter.UCManager;

import java.util.Map;

public class LoginActivity extends Activity {

    /** The third-party handler signing in now; null when none is. */
    private IThirdPlatformAuthBase mThirdHandler;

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
        if ("true".equals(pageProperties().get("open_third_login"))) {
            for (final IThirdPlatformAuthFactory factory : ThirdLoginManager.getInstance().getFactories()) {
                Button platform = new Button(this);
                platform.setText(factory.getTextId());
                platform.setCompoundDrawablesWithIntrinsicBounds(factory.getLogoId(), 0, 0, 0);
                platform.setOnClickListener(v -> thirdLogin(factory));
                layout.addView(platform);
            }
        }
        setContentView(layout);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> pageProperties() {
        Map<String, Object> page = (Map<String, Object>) AppFactory.instance().getPages().get(ApfConstant.LOGIN_PAGE);
        return (Map<String, Object>) page.get("properties");
    }

    private void thirdLogin(IThirdPlatformAuthFactory factory) {
        final String name = getString(factory.getTextId());
        try {
            final IThirdPlatformAuthBase handler = factory.getThirdLoginHandler(new ThirdLoginParam(factory.getPlatform()));
            mThirdHandler = handler;
            handler.doAuth(this, new IThirdPlatformLoginListener() {
                @Override
                public void onSuccess(final IThirdPlatformLoginInfo loginInfo, int action, IThirdLoginParam param) {
                    new Thread(() -> {
                        IThirdPlatformUserInfo userInfo = handler.getUserInfoAfterAuth(LoginActivity.this);
                        runOnUiThread(() -> {
                            UCManager.getInstance().login(Long.parseLong(loginInfo.getUserID()), true);
                            Toast.makeText(LoginActivity.this, "Signed in with " + name + " as "
                                    + (userInfo == null ? loginInfo.getUserID() : userInfo.getNickName()), Toast.LENGTH_SHORT).show();
                            finish();
                            ProtocolUtils.afterLogin();
                        });
                    }).start();
                }

                @Override
                public void onFail(int code, int action, IThirdLoginParam param) {
                    Toast.makeText(LoginActivity.this, name + " sign-in failed (" + code + ")", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(int action, IThirdLoginParam param) {
                    Toast.makeText(LoginActivity.this, name + " sign-in cancelled", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (ErrorParamException e) {
            Toast.makeText(this, name + " sign-in failed (" + e.getCode() + ")", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mThirdHandler != null) {
            mThirdHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
