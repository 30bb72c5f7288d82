// Stand-in for the maker's social login listeners (top-level utils package): listeners kept by a
// filter name, told when a sign-in for that filter succeeds.
package utils.ListenerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SocialLoginListenerUtils {
    private static final SocialLoginListenerUtils INSTANCE = new SocialLoginListenerUtils();
    private final Map<String, List<ISocialLoginListener>> mListeners = new HashMap<>();

    public static SocialLoginListenerUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String filter, ISocialLoginListener listener) {
        List<ISocialLoginListener> list = mListeners.get(filter);
        if (list == null) {
            list = new ArrayList<>();
            mListeners.put(filter, list);
        }
        list.add(listener);
    }

    public synchronized void unregister(String filter, ISocialLoginListener listener) {
        List<ISocialLoginListener> list = mListeners.get(filter);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void notifyLoginSuccess(String filter) {
        List<ISocialLoginListener> list;
        synchronized (this) {
            list = mListeners.containsKey(filter) ? new ArrayList<>(mListeners.get(filter)) : new ArrayList<ISocialLoginListener>();
        }
        for (ISocialLoginListener listener : list) {
            listener.onLogin();
        }
    }
}
