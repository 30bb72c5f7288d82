// Stand-in for the maker's permission check library: told whether the permissions asked for were
// all granted.
package permissioncheck;

import android.app.Activity;

public interface OnPermissionResultListener {

    void onSuccess(Activity activity);

    void onFailure(Activity activity);
}
