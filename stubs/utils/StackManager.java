// Stand-in for the maker's social activity stack (top-level utils package): the social screens
// (SocialBaseCompatActivity) open now, which sign-out closes.
package utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class StackManager {
    private static final List<Activity> sActivities = new ArrayList<>();

    private StackManager() {
    }

    public static synchronized void push(Activity activity) {
        sActivities.add(activity);
    }

    public static synchronized void remove(Activity activity) {
        sActivities.remove(activity);
    }

    /** Finishes every social screen that is open. */
    public static synchronized void closeActivities() {
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
