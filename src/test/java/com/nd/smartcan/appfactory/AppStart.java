package com.nd.smartcan.appfactory;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.smartcan.webview.WebContainerDelegate;
import com.nd.uc.ucsdkadapter.UCManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host (not part of the test suite): starts the server stand-ins, signs user
 * -Duid (default 1) in, opens the address or activity class -Durl (default: the launcher's first page), then runs
 * the steps of the file -Dsteps, one a line: click=TEXT, long=TEXT, type=TEXT, back, allow, deny,
 * wait=SECONDS, page=ENTRY METHOD [JSON]. After the opening and after each step it lets the work that was set going finish
 * and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** The activities shown, the top last, each with the request code it was started with. */
    private final List<ActivityController<? extends Activity>> mStack = new ArrayList<ActivityController<? extends Activity>>();
    /**
     * This list runs in step with mStack at the same indexes. -1 marks an activity that was not
     * started for a result.
     */
    private final List<Integer> mRequestCodes = new ArrayList<Integer>();
    /** The address last loaded and the script last run in the shown web page, printed when they change. */
    private String mPageLoaded;
    private String mPageScript;
    /** The services started so far, as the start ids the system gives them. */
    private int mServiceStarts;

    /** Android's permission request, as Activity.requestPermissions starts it, and its names. */
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String EXTRA_PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    private static final String EXTRA_PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    /** The permission requests waiting for the user's allow or deny, the oldest first. */
    private final List<PermissionRequest> mAsking = new ArrayList<PermissionRequest>();

    /** A request that Android shows the user: the activity and the request as it started it. */
    private static class PermissionRequest {
        Activity activity;
        Intent intent;
    }

    @Test
    public void start() throws Exception {
        StubServer.startAll();
        // Long.getLong reads the system property, falling back to 1 when it is absent or not a
        // number.
        UCManager.getInstance().login(Long.getLong("uid", 1));
        String url = System.getProperty("url", "");
        if (url.isEmpty()) {
            showStarted(Robolectric.buildActivity(LauncherActivity.class), -1);
        } else if (!url.contains(":")) {
            // An activity of the manifest by its class name, as "adb shell am start -n" opens it.
            Class<? extends Activity> type = Class.forName(url).asSubclass(Activity.class);
            // -1 means no result is delivered when this activity closes.
            showStarted(Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)), -1);
        } else {
            // goPage only starts the activity; settle then picks up the start and shows it.
            AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), url);
        }
        settle();
        print();
        String steps = System.getProperty("steps", "");
        for (String step : steps.isEmpty() ? Collections.<String>emptyList()
                : Files.readAllLines(Paths.get(steps), StandardCharsets.UTF_8)) {
            // Blank lines in the steps file are skipped.
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("== step: " + step);
            String failure = run(step);
            if (failure != null) {
                System.out.println("== step failed: " + failure);
                // A failed step ends the run as a test failure, and the later steps are not run.
                throw new AssertionError(failure);
            }
            settle();
            print();
        }
    }

    /** Runs one step; null when it was done, else why not. */
    private String run(String step) {
        // The step is split at the first '=' only, so TEXT may itself contain '='. A step without
        // '=' gets empty text.
        int equals = step.indexOf('=');
        String verb = equals < 0 ? step : step.substring(0, equals);
        String text = equals < 0 ? "" : step.substring(equals + 1);
        if ("back".equals(verb)) {
            Dialog dialog = topDialog();
            List<View> popups = popups();
            // Back goes to the topmost window: a popup, then a dialog, then the activity. A down
            // and an up event are sent together, as for a key press.
            if (!popups.isEmpty()) {
                popups.get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                popups.get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (dialog != null) {
                dialog.onBackPressed();
            } else if (top() != null) {
                top().onBackPressed();
            } else {
                return "no screen to go back from";
            }
            return null;
        }
        if ("wait".equals(verb)) {
            try {
                // The wait is given in seconds; a non-number is reported as the step's failure.
                settle(Long.parseLong(text) * 1000);
            } catch (Exception e) {
                return "cannot wait " + text + ": " + e;
            }
            return null;
        }
        if ("allow".equals(verb) || "deny".equals(verb)) {
            return answerPermissions("allow".equals(verb));
        }
        if ("page".equals(verb)) {
            // The call is split into at most three parts, so the JSON may contain spaces.
            return callFromPage(text.split(" ", 3));
        }
        if ("type".equals(verb)) {
            EditText field = field();
            if (field == null) {
                return "no field to type into";
            }
            field.setText(text);
            // The caret is put at the end, as after typing.
            field.setSelection(field.length());
            return null;
        }
        if (!"click".equals(verb) && !"long".equals(verb)) {
            return "unknown step " + step + " (click=TEXT, long=TEXT, type=TEXT, back, allow, deny, wait=SECONDS, page=ENTRY METHOD [JSON])";
        }
        View view = null;
        // Windows are searched topmost first, so a text in a popup or dialog hides the same text
        // beneath it.
        for (View root : windows()) {
            view = find(root, text);
            if (view != null) {
                break;
            }
        }
        if (view != null) {
            return ("click".equals(verb) ? click(view) : longClick(view)) ? null
                    : "nothing to " + verb + " at \"" + text + "\"";
        }
        // Only click falls back to the options menu; long press does not.
        if ("click".equals(verb) && top() != null && clickMenu(top(), text)) {
            return null;
        }
        return "no view with the text \"" + text + "\"";
    }

    /** The page in the top activity's web view calls a native method through the bridge, as its script does. */
    private String callFromPage(String[] call) {
        WebView page = page();
        if (page == null || call.length < 2) {
            return page == null ? "no web page to call from" : "page=ENTRY METHOD [JSON]";
        }
        WebContainerDelegate.JsBridge bridge = (WebContainerDelegate.JsBridge) shadowOf(page)
                .getJavascriptInterface(WebContainerDelegate.BRIDGE_NAME);
        try {
            // A call without JSON passes an empty string.
            bridge.invoke(call[0], call[1], call.length > 2 ? call[2] : "", "start");
        } catch (Exception e) {
            return "the page's call failed: " + e;
        }
        return null;
    }

    private WebView page() {
        List<WebView> pages = new ArrayList<WebView>();
        if (top() != null) {
            Screens.collect(top().getWindow().getDecorView(), WebView.class, pages);
        }
        return pages.isEmpty() ? null : pages.get(0);
    }

    private static boolean click(View view) {
        // Focusing the field makes a later type step go into it.
        if (view instanceof EditText) {
            view.requestFocus();
        }
        // The walk goes up from the view: the first with a click listener is clicked, an item of
        // an AdapterView is clicked as an item, and a clickable view without a listener still
        // counts as done.
        for (View v = view; v != null; v = parentView(v)) {
            if (v.hasOnClickListeners()) {
                return v.performClick();
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                return list.performItemClick(v, position, list.getItemIdAtPosition(position));
            }
            if (v.isClickable()) {
                v.performClick();
                return true;
            }
        }
        return false;
    }

    /** As on a device, the release of a long press that no listener consumed is also a tap. */
    private static boolean longClick(View view) {
        for (View v = view; v != null; v = parentView(v)) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                AdapterView.OnItemLongClickListener listener = list.getOnItemLongClickListener();
                if (listener != null) {
                    // If the item listener does not consume the long press, it falls back to a
                    // tap, as the method comment says.
                    return listener.onItemLongClick(list, v, position, list.getItemIdAtPosition(position)) || click(v);
                }
            }
            if (v.isLongClickable()) {
                return v.performLongClick() || click(v);
            }
        }
        return false;
    }

    /** Selects the top activity's options menu item with this title. */
    private static boolean clickMenu(Activity activity, String title) {
        Menu menu = shadowOf(activity).getOptionsMenu();
        // An activity that created no options menu gives null, so nothing matches.
        for (int i = 0; menu != null && i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && title.equals(String.valueOf(item.getTitle()))) {
                return activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
            }
        }
        return false;
    }

    private static View parentView(View view) {
        ViewParent parent = view.getParent();
        return parent instanceof View ? (View) parent : null;
    }

    /** The visible view whose text (or description, or an empty field's hint) is the text, first in layout order. */
    private static View find(View root, String text) {
        List<View> views = new ArrayList<View>();
        Screens.collect(root, View.class, views);
        for (View view : views) {
            // A TextView's text is matched trimmed, a field's hint only while the field is empty,
            // and any view's content description.
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())
                    || view instanceof EditText && ((EditText) view).length() == 0 && text.equals(String.valueOf(((EditText) view).getHint()))
                    || text.equals(String.valueOf(view.getContentDescription()))) {
                return view;
            }
        }
        return null;
    }

    /** The focused field of the top window, else its first empty one. */
    private EditText field() {
        List<View> windows = windows();
        if (windows.isEmpty()) {
            return null;
        }
        // The focus is looked up in the topmost window only; the search for an empty field then
        // covers all windows.
        View focused = windows.get(0).findFocus();
        if (focused instanceof EditText) {
            return (EditText) focused;
        }
        for (View root : windows) {
            List<EditText> fields = new ArrayList<EditText>();
            Screens.collect(root, EditText.class, fields);
            for (EditText field : fields) {
                if (field.length() == 0) {
                    return field;
                }
            }
        }
        return null;
    }

    /** The windows to act in, the topmost first: the open popups, the open dialog, then the top activity. */
    private List<View> windows() {
        List<View> windows = new ArrayList<View>(popups());
        Dialog dialog = topDialog();
        if (dialog != null) {
            windows.add(dialog.getWindow().getDecorView());
        }
        if (top() != null) {
            windows.add(top().getWindow().getDecorView());
        }
        return windows;
    }

    /** The shown popup windows above the top activity's window, the topmost first. */
    @SuppressWarnings("unchecked")
    private List<View> popups() {
        List<View> popups = new ArrayList<View>();
        if (top() == null) {
            return popups;
        }
        // WindowManagerGlobal keeps its root views in the order they were added, so the later ones
        // lie above.
        List<View> roots = (List<View>) ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        int above = roots.indexOf(top().getWindow().getDecorView());
        // If the top activity's window is not in the list, above is -1 and no popups are returned.
        for (int i = roots.size() - 1; i > above && above >= 0; i--) {
            if (isPopup(roots.get(i)) && roots.get(i).isShown()) {
                popups.add(roots.get(i));
            }
        }
        return popups;
    }

    private static boolean isPopup(View root) {
        return root.getClass().getName().contains("PopupDecorView");
    }

    private static Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // This returns the newest dialog still showing; dialogs that were dismissed remain in
        // Robolectric's list.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private Activity top() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1).get();
    }

    /**
     * Lets the work set going finish: runs the main looper (its clock moving on a second) while
     * background work goes on, runs each service started meanwhile, shows each activity started
     * meanwhile and closes each that finished.
     */
    private void settle() throws Exception {
        settle(1000);
    }

    /** Settles while the main looper's clock moves on by the time given, in 40 rounds. */
    private void settle(long millis) throws Exception {
        // Each round is millis/40 of looper time plus a 50 ms real sleep: the default 1000 ms
        // gives 25 ms rounds and about 2 s of real time.
        for (int round = 0; round < 40; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 40));
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null) {
                // This takes the same start off the plain started-activities queue as well, so it
                // is not seen again.
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                Intent intent = next.intent;
                // Only an explicit component is built as an app activity; permission requests are
                // held for allow or deny, and any other start is only printed.
                if (intent.getComponent() != null) {
                    Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                    showStarted(Robolectric.buildActivity(type, intent), next.requestCode);
                } else if (REQUEST_PERMISSIONS.equals(intent.getAction())) {
                    askPermissions(intent);
                } else {
                    System.out.println("== started outside the app: " + intent.toUri(0));
                }
            }
            Intent service;
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                // Each start creates a new service and gives it the next start id; these services
                // are never destroyed here.
                Robolectric.buildService(type, service).create().startCommand(0, ++mServiceStarts);
            }
            // Several activities may have finished in one round, so closing repeats until the top
            // one is still open.
            while (top() != null && top().isFinishing()) {
                closeTop();
            }
            // The real sleep lets background threads post their work for the next round.
            Thread.sleep(50);
        }
    }

    /** Android asks the user for the permissions: the step allow or deny answers. */
    private void askPermissions(Intent intent) {
        PermissionRequest request = new PermissionRequest();
        // The answer later goes to the activity that was on top when it asked.
        request.activity = top();
        request.intent = intent;
        mAsking.add(request);
        System.out.println("== permission request: "
                + TextUtils.join(", ", intent.getStringArrayExtra(EXTRA_PERMISSION_NAMES)) + " (allow or deny)");
    }

    /** Answers the oldest waiting permission request as the user would in Android's dialog. */
    private String answerPermissions(boolean allow) {
        if (mAsking.isEmpty()) {
            return "no permission request to answer";
        }
        PermissionRequest request = mAsking.remove(0);
        String[] permissions = request.intent.getStringArrayExtra(EXTRA_PERMISSION_NAMES);
        int[] results = new int[permissions.length];
        // Every permission in a request gets the same answer.
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            // The grant or denial is also recorded on the application, so later permission checks
            // agree with the answer.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permissions);
        }
        Intent answer = new Intent().putExtra(EXTRA_PERMISSION_NAMES, permissions)
                .putExtra(EXTRA_PERMISSION_RESULTS, results);
        shadowOf(request.activity).receiveResult(request.intent, Activity.RESULT_OK, answer);
        return null;
    }

    private void showStarted(ActivityController<? extends Activity> controller, int requestCode) {
        if (mStack.isEmpty()) {
            controller.setup();
        } else {
            ActivityController<? extends Activity> below = mStack.get(mStack.size() - 1);
            // This follows Android's order: the activity below is paused, the new one is created
            // and resumed, and only then is the one below stopped.
            below.pause();
            controller.setup();
            below.stop();
        }
        mStack.add(controller);
        mRequestCodes.add(requestCode);
    }

    private void closeTop() {
        ActivityController<? extends Activity> closing = mStack.remove(mStack.size() - 1);
        int requestCode = mRequestCodes.remove(mRequestCodes.size() - 1);
        closing.pause();
        if (!mStack.isEmpty()) {
            ActivityController<? extends Activity> below = mStack.get(mStack.size() - 1);
            // A result goes back only to an activity started for one, and it arrives before the
            // activity below resumes, as on a device.
            if (requestCode >= 0) {
                ShadowActivity shadow = shadowOf(closing.get());
                shadowOf(below.get()).receiveResult(closing.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
            }
            below.restart().start().resume();
        }
        // The closing activity is stopped and destroyed only after the one below has resumed.
        closing.stop().destroy();
    }

    private void print() {
        Activity shown = top();
        System.out.println("== activity: " + (shown == null ? "none" : shown.getClass().getName()));
        if (shown != null) {
            printTexts("text", shown.getWindow().getDecorView());
        }
        Dialog dialog = topDialog();
        if (dialog != null) {
            printTexts("dialog", dialog.getWindow().getDecorView());
        }
        for (View popup : popups()) {
            printTexts("popup", popup);
        }
        WebView page = page();
        String loaded = page == null ? null : shadowOf(page).getLastLoadedUrl();
        // The address is printed only when it changes. The remembered value is set even to null,
        // so the same address loaded again after no page is printed again.
        if (loaded != null && !loaded.equals(mPageLoaded)) {
            System.out.println("== page loaded: " + loaded);
        }
        mPageLoaded = loaded;
        String script = page == null ? null : shadowOf(page).getLastEvaluatedJavascript();
        if (script != null && !script.equals(mPageScript)) {
            System.out.println("== page script: " + script);
        }
        mPageScript = script;
        // The latest toast is printed after every step, even if it was shown before.
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("== toast: " + toast);
        }
    }

    /** Prints the window's texts, each a line with the label. */
    private static void printTexts(String label, View root) {
        List<String> texts = new ArrayList<String>();
        Screens.collectTexts(root, texts);
        for (String text : texts) {
            System.out.println("== " + label + ": " + text);
        }
    }
}
