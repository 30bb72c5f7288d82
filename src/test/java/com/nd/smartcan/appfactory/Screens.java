package com.nd.smartcan.appfactory;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test help: starts what the app asked to start, and reads the texts a screen shows.
 */
public class Screens {

    /** Creates and shows each activity started since the last call; the last one, or null. */
    public static Activity showStarted() throws ClassNotFoundException {
        Activity shown = null;
        Intent next;
        // Each take removes the intent from the queue. Activities started during another's setup
        // are queued too and built on a later pass.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // The class comes from the intent's component, so only explicit intents are handled.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start and resume, so the layout exists before its texts are read.
            shown = Robolectric.buildActivity(type, next).setup().get();
        }
        return shown;
    }

    /** The texts of the activity's visible TextViews, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The non-empty texts of the visible TextViews under the view, in layout order. */
    public static void collectTexts(View view, List<String> texts) {
        List<TextView> views = new ArrayList<TextView>();
        collect(view, TextView.class, views);
        for (TextView textView : views) {
            // Empty texts are skipped, so blank labels never appear in the list.
            if (textView.getText().length() > 0) {
                texts.add(textView.getText().toString());
            }
        }
    }

    /** The visible views of the type under the view, in layout order. */
    public static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // A view that is invisible or gone hides its whole subtree, and none of its children are
        // collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A matching view is added before its children, and a matching ViewGroup is still searched
        // below.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
