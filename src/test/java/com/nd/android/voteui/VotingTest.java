/*
 * Tests voting requested by the H5 detail page: a plain vote with its confirmation, a guest and a
 * user with a flag that leads to a bind-mobile page, flowers, and a wallet reward that pays or
 * not. Every request goes through the page's JS bridge with a fresh numbered callback, and the
 * answer is read back from the last script the WebView evaluated. Test components registered under
 * other modules' ids record the pages asked of them, and the payment component's paying switch is
 * reset after each test. Like VoteTest, pages are opened by cmp URL and awaited with waitFor,
 * which turns the main looper for up to ten seconds.
 */
package com.nd.android.voteui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.flower.additionalview.IFlowerAdditionalView;
import com.nd.android.votesdk.VoteSdkManager;
import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.voteui.module.voting.award.wallet.WalletAwardActivity;
import com.nd.android.voteui.module.voting.vote.VotingActivity;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.component.payment.PaymentComponent;
import com.nd.sdp.uc.LoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Screens;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.webview.WebContainerDelegate;
import com.nd.uc.ucsdkadapter.UCManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voting and rewards, asked for by the H5 detail page through its bridge. */
@RunWith(RobolectricTestRunner.class)
public class VotingTest {

    /** Another component (the flower or UC component): writes down the pages asked of it. */
    public static class Pages extends ComponentBase {

        /**
         * The page URLs asked of this component, in the order asked.
         */
        final List<String> mUrls = new ArrayList<String>();

        @Override
        public void goPage(Context context, PageUri pageUri) {
            mUrls.add(pageUri.getPageUrl());
        }

        @Override
        public PageWrapper getPage(Context context, PageUri pageUri) {
            return null;
        }

        @Override
        public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
            mUrls.add(pageUri.getPageUrl());
            // Starts a placeholder activity for the caller's request code, so the test can answer
            // it with receiveResult as the real page would.
            listener.getActivityContext().startActivityForResult(new Intent(Intent.ACTION_VIEW), listener.getRequestCode());
        }
    }

    private final Context mContext = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> mOpened = new ArrayList<>();
    /**
     * Counts bridge calls; call n gets callback id "cbn", and answer() only accepts the answer for
     * the latest one.
     */
    private int mCalls;

    @Before
    public void start() throws Exception {
        StubServer.startAll();
        UCManager.getInstance().login(1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        for (ActivityController<? extends Activity> opened : mOpened) {
            opened.pause().stop().destroy();
        }
        // Puts the payment component back to not paying, whichever test changed it.
        PaymentComponent.setPays(false);
        StubServer.stopAll();
    }

    @Test
    public void aVoteCastFromThePageReachesTheServerTheListAndThePage() throws Exception {
        Activity main = open("cmp://com.nd.social.vote/VoteMain");
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.list_view)).getRefreshableView();
        waitFor(() -> list.getCount() == 1 + 20);
        // Position 5 is the fifth vote, here vote 21; its object is kept to see the list update in
        // place.
        VoteInfo listed = (VoteInfo) list.getItemAtPosition(5);
        assertEquals("21", listed.getId());
        double before = listed.getAmount();

        Activity page = open("cmp://com.nd.social.vote/VoteDetail?voteId=21");
        // Asks to vote for the option at index 1 of vote 21.
        callPage(page, "doVote", voting("21", 1));
        Activity voting = shown(VotingActivity.class);
        // Waits for the confirmation dialog; its list has one line and the right button confirms
        // the vote.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(1, ((ListView) dialog.findViewById(R.id.vote_count_listView)).getCount());
        dialog.findViewById(R.id.dialog_rightBtn).performClick();

        waitFor(() -> answer(page) != null);
        JSONObject result = new JSONObject(answer(page));
        assertTrue(result.getBoolean("success"));
        // The answer names option 212, the one at index 1, and one vote cast.
        assertEquals(212, result.getLong("voteItemId"));
        assertEquals("1", result.getString("voteNumbers"));
        assertTrue(voting.isFinishing());
        JSONObject vote = new JSONObject(VoteSdkManager.getInstance().getVoteService().getVoteInfoJson("21"));
        // After the vote the vote allows 2 more and this option none; the listed VoteInfo's amount
        // grew by 1 without reloading the list.
        assertEquals(2, vote.getInt("user_remain_count"));
        assertEquals(0, vote.getJSONArray("items_info").getJSONObject(1).getInt("user_remain_count"));
        assertEquals(before + 1, listed.getAmount(), 0);

        // the same option again: its allowance is used up
        callPage(page, "doVote", voting("21", 1));
        // The refusal is only a toast: no voting page is started.
        waitFor(() -> "该选项的投票次数已用完".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aGuestSignsInFirstAndAThirdPlatformUserWithNoMobileBindsOne() throws Exception {
        // Signed in as user 0, a guest: doVote starts the login page instead of voting.
        UCManager.getInstance().login(0);
        Activity page = open("cmp://com.nd.social.vote/VoteDetail?voteId=22");
        callPage(page, "doVote", voting("22", 0));
        shown(LoginActivity.class);

        // The UC component is installed before the next login, so the bind page request lands in
        // this recorder.
        Pages uc = install("com.nd.sdp.uc_component", new Pages());
        UCManager.getInstance().login(2, true);
        callPage(page, "doVote", voting("22", 0));
        // For user 2 signed in with the extra flag, doVote asks UC for its bind_mobile page and
        // starts no activity itself.
        waitFor(() -> !uc.mUrls.isEmpty());
        assertEquals("cmp://com.nd.sdp.uc_component/bind_mobile", uc.mUrls.get(0));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void flowersGoToTheFlowerComponentButNotToOneself() throws Exception {
        Pages flower = install("com.nd.social.flower", new Pages());
        Activity page = open("cmp://com.nd.social.vote/VoteDetail?voteId=16");
        // option 161 stands for user 1, who is signed in
        callPage(page, "doVote", voting("16", 0));
        // Option index 0 belongs to the signed-in user, so the vote is refused with a toast and
        // the flower component is never asked.
        waitFor(() -> "不能给自己送花".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(flower.mUrls.isEmpty());

        // Option index 1 leads to the flower component's sendFlower page for user 2, allowing up
        // to 10 flowers.
        callPage(page, "doVote", voting("16", 1));
        waitFor(() -> !flower.mUrls.isEmpty());
        PageUri asked = new PageUri(flower.mUrls.get(0));
        assertEquals("sendFlower", asked.getPageName());
        assertEquals("2", asked.getParam().get("uid"));
        assertEquals("10", asked.getParam().get("validCount"));

        // the flower dialog adds the view the page names, with the anonymous switch and the limit
        IFlowerAdditionalView view = (IFlowerAdditionalView) Class.forName(asked.getParam().get("additionalViewClassName"))
                .getConstructor(Context.class).newInstance(page);
        view.setExtendData(asked.getParam().get("extend"));
        // 11 is over the limit of 10, so sending is refused with a message; 3 gives null, meaning
        // allowed, and is stored as quantity in the extend data.
        view.onFlowerChange(11, null);
        assertEquals("最多还能送10朵花", view.isSendEnable());
        view.onFlowerChange(3, null);
        assertNull(view.isSendEnable());
        assertEquals(3, new JSONObject(view.getExtendData()).getInt("quantity"));

        // The request started by Pages.goPageForResult is answered with RESULT_OK and 3 flowers,
        // which the page reports back as voteNumbers 3.
        Intent sent = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(sent, Activity.RESULT_OK, new Intent().putExtra("flowercount", 3));
        waitFor(() -> answer(page) != null);
        assertEquals("送花成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", new JSONObject(answer(page)).getString("voteNumbers"));
    }

    @Test
    public void aWalletRewardStaysUnpaidUnlessThePaymentComponentPays() throws Exception {
        // The real payment component is registered and initialised; it fails payments until
        // setPays(true).
        install(PaymentComponent.ID, new PaymentComponent()).onInit();
        UCManager.getInstance().login(2);
        Activity page = open("cmp://com.nd.social.vote/VoteDetail?voteId=11");
        callPage(page, "doVote", voting("11", 0));
        Activity award = shown(WalletAwardActivity.class);
        // The minimum-reward hint shows once the reward page has loaded its limits.
        waitFor(() -> Screens.texts(award).contains("最少打赏5个"));
        assertTrue(Screens.texts(award).contains("打赏金币"));
        EditText amount = (EditText) award.findViewById(R.id.amount_edit);
        View button = award.findViewById(R.id.award_btn);
        // Amounts below 5 or above 100 keep the button disabled; 101 also shows the maximum tip;
        // 20 enables it.
        amount.setText("3");
        assertFalse(button.isEnabled());
        amount.setText("101");
        assertFalse(button.isEnabled());
        assertEquals("最多可打赏100个", ((TextView) award.findViewById(R.id.amount_max_tip_tv)).getText().toString());
        amount.setText("20");
        assertTrue(button.isEnabled());
        button.performClick();
        waitFor(() -> answer(page) != null);
        // The failed payment is answered with success false, the reward page closes and option 0
        // gets no votes.
        assertFalse(new JSONObject(answer(page)).getBoolean("success"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(award.isFinishing());
        assertEquals(0, votes("11", 0));

        // With paying on, the same reward of 20 succeeds and adds 20 votes to option 0.
        PaymentComponent.setPays(true);
        callPage(page, "doVote", voting("11", 0));
        Activity paid = shown(WalletAwardActivity.class);
        waitFor(() -> Screens.texts(paid).contains("最少打赏5个"));
        ((EditText) paid.findViewById(R.id.amount_edit)).setText("20");
        paid.findViewById(R.id.award_btn).performClick();
        waitFor(() -> answer(page) != null);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        JSONObject result = new JSONObject(answer(page));
        assertTrue(result.getBoolean("success"));
        assertEquals("20", result.getString("voteNumbers"));
        assertEquals(20, votes("11", 0));
    }

    /** The page's call: the vote as the server gives it and its option at the index. */
    private static String voting(String voteId, int item) throws Exception {
        // The vote is fetched from the SDK, so the payload matches what the server holds; an item
        // index out of range throws JSONException.
        JSONObject vote = new JSONObject(VoteSdkManager.getInstance().getVoteService().getVoteInfoJson(voteId));
        return new JSONObject().put("voteInfo", vote).put("voteItem", vote.getJSONArray("items_info").getJSONObject(item))
                .toString();
    }

    private static long votes(String voteId, int item) throws Exception {
        JSONObject vote = new JSONObject(VoteSdkManager.getInstance().getVoteService().getVoteInfoJson(voteId));
        // The votes option item has now, read fresh from the SDK each time.
        return vote.getJSONArray("items_info").getJSONObject(item).getLong("votes");
    }

    private <T extends ComponentBase> T install(String id, T component) {
        ((ComponentManager) AppFactory.instance().getProtocolManager().getProtocol("cmp")).addComponent(mContext, id, component);
        return component;
    }

    private Activity open(String url) throws Exception {
        AppFactory.instance().goPage(mContext, url);
        shadowOf(Looper.getMainLooper()).idle();
        return show(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Waits for the page of the type to be started, and shows it. */
    private Activity shown(Class<? extends Activity> type) throws Exception {
        // A one-element array, because the lambda cannot assign a local; each round takes the next
        // started intent until one appears.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Fails if the page started is not of the expected type.
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return show(started[0]);
    }

    private Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        mOpened.add(controller);
        return controller.get();
    }

    private static WebView webView(Activity page) {
        List<WebView> views = new ArrayList<>();
        Screens.collect(page.getWindow().getDecorView(), WebView.class, views);
        // The first WebView in the page's view tree; a page without one throws
        // IndexOutOfBoundsException.
        return views.get(0);
    }

    /** Calls the vote module as the H5 page does, through the page's bridge, with a new callback. */
    private void callPage(Activity page, String method, String json) throws Exception {
        WebContainerDelegate.JsBridge bridge = (WebContainerDelegate.JsBridge) shadowOf(webView(page))
                .getJavascriptInterface(WebContainerDelegate.BRIDGE_NAME);
        // mCalls is raised before the id is built, so the first call uses "cb1".
        bridge.invoke("com.nd.social.vote", method, json, "cb" + ++mCalls);
    }

    /** The answer that reached the last call's callback; null while there is none. */
    private String answer(Activity page) throws Exception {
        // The last script run on the WebView, which may still belong to an earlier call.
        String script = shadowOf(webView(page)).getLastEvaluatedJavascript();
        if (script == null) {
            return null;
        }
        // window.__ndBridgeCallback(id, success, text)
        JSONArray call = new JSONArray("[" + script.substring(script.indexOf('(') + 1, script.length() - 1) + "]");
        // The text argument is returned only when the id is the latest call's, so a wait after a
        // second call never sees the first call's answer.
        return call.getString(0).equals("cb" + mCalls) ? call.getString(2) : null;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten-second deadline: each round fails if time is up, advances the main looper 50 ms,
        // then sleeps 20 ms before checking again.
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
