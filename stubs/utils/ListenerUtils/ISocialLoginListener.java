// Stand-in for the maker's social login listeners (top-level utils package): told when a guest
// has signed in, or given up.
package utils.ListenerUtils;

public interface ISocialLoginListener {
    void onLogin();

    void onLoginCancel();
}
