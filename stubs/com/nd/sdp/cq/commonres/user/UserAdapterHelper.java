// Stand-in for the maker's common resource library (user helper): the signed-in user from the
// account SDK (UCManager), other users from the org API (com.nd.social3.org), kept once read.
// A user the org doesn't know shows by the name given, else by uid.
package com.nd.sdp.cq.commonres.user;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;
import com.nd.uc.ucsdkadapter.UCManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;

public final class UserAdapterHelper {
    private static final Map<Long, UserInfo> sCache = new ConcurrentHashMap<>();

    /** Turns a user's name into what a text view shows. */
    public interface DisplayNameListener {
        CharSequence filter(String displayName, UserInfo userInfo);
    }

    private UserAdapterHelper() {
    }

    public static long getCurrentUserUid() {
        return UCManager.getInstance().getCurrentUserId();
    }

    public static boolean isGuestMode() {
        return UCManager.getInstance().isGuest();
    }

    public static UserInfo getUserInfoFromCache(long uid) {
        return sCache.get(uid);
    }

    /** The user, read from the org when not yet known; null when the org can't tell. */
    public static UserInfo getUser(long uid) {
        UserInfo user = sCache.get(uid);
        if (user == null && uid > 0) {
            try {
                user = Org.getIOrgManager().getUserInfo(uid);
            } catch (Exception e) {
                user = null;
            }
            if (user != null) {
                sCache.put(uid, user);
            }
        }
        return user;
    }

    public static List<UserInfo> getUsers(List<Long> uids) {
        List<UserInfo> users = new ArrayList<>();
        for (Long uid : uids) {
            UserInfo user = getUser(uid);
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }

    public static Observable<UserInfo> getUserObservable(final long uid) {
        return Observable.create(new Observable.OnSubscribe<UserInfo>() {
            @Override
            public void call(Subscriber<? super UserInfo> subscriber) {
                UserInfo user = getUser(uid);
                if (user == null) {
                    subscriber.onError(new IllegalStateException("no user " + uid));
                } else {
                    subscriber.onNext(user);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /** The nick name, else the real name; "" for none. */
    public static String getDisplayName(UserInfo user) {
        if (user == null) {
            return "";
        }
        return !TextUtils.isEmpty(user.getNickName()) ? user.getNickName()
                : user.getRealName() == null ? "" : user.getRealName();
    }

    public static void displayUser(long uid, TextView textView) {
        displayUser(uid, textView, null, null);
    }

    public static void displayUser(long uid, TextView textView, String defaultName) {
        displayUser(uid, textView, defaultName, null);
    }

    public static void displayUser(long uid, TextView textView, DisplayNameListener listener) {
        displayUser(uid, textView, null, listener);
    }

    /** Shows the name known now (else the one given, else the uid), then the org's when it comes. */
    public static void displayUser(final long uid, final TextView textView, String defaultName,
                                   final DisplayNameListener listener) {
        UserInfo cached = sCache.get(uid);
        String name = cached != null ? getDisplayName(cached) : TextUtils.isEmpty(defaultName) ? String.valueOf(uid) : defaultName;
        textView.setTag(uid);
        textView.setText(listener == null ? name : listener.filter(name, cached));
        if (cached != null) {
            return;
        }
        final Handler ui = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final UserInfo user = getUser(uid);
                if (user == null) {
                    return;
                }
                ui.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Long.valueOf(uid).equals(textView.getTag())) {
                            String name = getDisplayName(user);
                            textView.setText(listener == null ? name : listener.filter(name, user));
                        }
                    }
                });
            }
        }).start();
    }
}
