// Stand-in for the maker's permission check library: a result listener that ignores a refusal,
// and is also told when the request was cancelled (answered with no result).
package permissioncheck;

import android.app.Activity;

public abstract class BasePermissionResultListener implements OnPermissionResultListener {

    @Override
    public void onFailure(Activity activity) {
    }

    public void onCancel() {
    }
}
