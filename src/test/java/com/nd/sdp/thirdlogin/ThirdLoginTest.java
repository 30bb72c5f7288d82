/*
 * Tests Weibo sign-in through the third-party login module: from the login page, with a refusal on
 * the Weibo screen, and through a platform handler's auth and logout calls. The @Before method
 * signs the user out, so each test starts as a guest. answerWeibo builds WbAuthActivity from the
 * intent the caller started for a result, fills in the account or refuses, and returns the result
 * intent. The test hands that intent back to the caller or handler under the SSO request code.
 */
package com.nd.sdp.thirdlogin;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.nd.sdp.Looping;
import com.nd.sdp.live.Pages;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Screens;
import com.nd.smartcan.appfactory.utils.ApfConstant;
import com.nd.uc.thirdLogin.IThirdPlatformAuthFactory;
import com.nd.uc.thirdLogin.ThirdLoginManager;
import com.nd.uc.thirdLogin.ThirdLoginParam;
import com.nd.uc.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformAuthBase;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformLoginInfo;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformLoginListener;
import com.nd.uc.ucsdkadapter.UCManager;
import com.sina.weibo.sdk.auth.WbAuthActivity;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

    @Before
    public void signOut() {
        // Login with 0 leaves a guest, which the refusal test checks with isGuest.
        UCManager.getInstance().login(0);
    }

    /** Answers the Weibo sign-in screen that the caller opened: uses the account, or refuses (null). */
    private static Intent answerWeibo(Activity caller, String account) {
        // Takes the start the caller recorded for a result; if none was recorded, reading its
        // intent throws NullPointerException.
        Intent asked = shadowOf(caller).getNextStartedActivityForResult().intent;
        Activity screen = Robolectric.buildActivity(WbAuthActivity.class, asked).setup().get();
        // Confirms that the screen built is the authorization prompt before anything is typed or
        // tapped.
        assertTrue(Screens.texts(screen).contains("应用 0000000000 请求使用你的微博帐号"));
        if (account != null) {
            List<EditText> fields = new ArrayList<EditText>();
            Screens.collect(screen.getWindow().getDecorView(), EditText.class, fields);
            // The first EditText in the window is taken as the account field.
            fields.get(0).setText(account);
        }
        // "授权" authorizes with the account and "拒绝" refuses, depending on whether an account was
        // given.
        Pages.click(screen, account != null ? "授权" : "拒绝");
        return shadowOf(screen).getResultIntent();
    }

    private static Activity openLoginPage() throws Exception {
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), ApfConstant.LOGIN_PAGE);
        return Screens.showStarted();
    }

    @Test
    public void weiboSignInOnTheLoginPageSignsTheWeiboAccountIn() throws Exception {
        Activity login = openLoginPage();
        Pages.click(login, "微博");
        Intent answer = answerWeibo(login, "alice");
        // The SSO request code makes the login page treat this result as the Weibo authorization
        // answer.
        shadowOf(login).callOnActivityResult(SsoHandler.REQUEST_CODE_SSO_AUTH, Activity.RESULT_OK, answer);
        // Sign-in finishes asynchronously; the login page finishing marks the end.
        Looping.until(login::isFinishing);
        // The signed-in user id must equal the uid extra of the result, parsed as a long.
        assertEquals(Long.parseLong(answer.getStringExtra("uid")), UCManager.getInstance().getCurrentUserId());
        assertEquals("Signed in with 微博 as alice", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusalOnTheWeiboScreenLeavesTheUserSignedOut() throws Exception {
        Activity login = openLoginPage();
        Pages.click(login, "微博");
        // The result code is RESULT_OK even for a refusal, so the failure, with code 7, must come
        // from the contents of the result intent.
        shadowOf(login).callOnActivityResult(SsoHandler.REQUEST_CODE_SSO_AUTH, Activity.RESULT_OK, answerWeibo(login, null));
        assertEquals("微博 sign-in failed (7)", ShadowToast.getTextOfLatestToast());
        assertTrue(UCManager.getInstance().isGuest());
        // After the failure the login page stays open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void weiboLogoutEndsTheToken() throws Exception {
        IThirdPlatformAuthFactory weibo = null;
        // Keeps the factory whose platform is "sinawb" (the last one if several match); if none
        // matches, weibo stays null and the next line throws.
        for (IThirdPlatformAuthFactory factory : ThirdLoginManager.getInstance().getFactories()) {
            weibo = "sinawb".equals(factory.getPlatform()) ? factory : weibo;
        }
        IThirdPlatformAuthBase handler = weibo.getThirdLoginHandler(new ThirdLoginParam("sinawb"));
        final List<String> heard = new ArrayList<String>();
        IThirdPlatformLoginListener listener = new IThirdPlatformLoginListener() {
            @Override
            public void onSuccess(IThirdPlatformLoginInfo loginInfo, int action, IThirdLoginParam param) {
                heard.add("success " + action);
            }

            @Override
            public void onFail(int code, int action, IThirdLoginParam param) {
                heard.add("fail " + code);
            }

            @Override
            public void onCancel(int action, IThirdLoginParam param) {
                heard.add("cancel " + action);
            }
        };
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // doAuth starts the Weibo screen from the host activity, and authorizeCallBack then
        // receives its answer.
        handler.doAuth(host, listener);
        handler.authorizeCallBack(SsoHandler.REQUEST_CODE_SSO_AUTH, Activity.RESULT_OK, answerWeibo(host, "bob"));
        assertEquals("bob", handler.getUserInfoAfterAuth(host).getNickName());
        IThirdPlatformLoginInfo loginInfo = handler.getLoginInfo();
        handler.doLogout(host, loginInfo, listener);
        // The listener must hear exactly two successes, with action 1 and then action 2, after
        // doAuth and doLogout.
        Looping.until(() -> heard.size() == 2);
        assertEquals(Arrays.asList("success 1", "success 2"), heard);
        // The synchronous logout for the same login info must return 10.
        assertEquals(10, handler.doLogoutSync(host, loginInfo));
    }
}
