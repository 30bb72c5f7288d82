// Stand-in for the maker's permission check library: asks Android for runtime permissions that are
// not granted yet, through a headless fragment that takes the answer, and tells the listener. Android
// takes one request at a time, so a request made while another waits is asked after it.
package permissioncheck;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtil {

    private static final String TAG = "permissioncheck.PermissionUtil";
    private static final int REQUEST_CODE = 0x5e;

    /** The requests waiting, the one being asked first. */
    private static final List<RequestFragment> sWaiting = new ArrayList<>();

    private PermissionUtil() {
    }

    public static void request(Activity activity, OnPermissionResultListener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onSuccess(activity);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.mListener = listener;
        fragment.mPermissions = missing.toArray(new String[0]);
        fragment.mActivity = activity;
        sWaiting.add(fragment);
        if (sWaiting.size() == 1) {
            ask(fragment);
        }
    }

    private static void ask(RequestFragment fragment) {
        FragmentManager manager = fragment.mActivity.getFragmentManager();
        manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /** The request was answered: the next one waiting is asked. */
    private static void answered(RequestFragment fragment) {
        sWaiting.remove(fragment);
        if (!sWaiting.isEmpty()) {
            ask(sWaiting.get(0));
        }
    }

    public static final class RequestFragment extends Fragment {

        private OnPermissionResultListener mListener;
        private String[] mPermissions;
        private Activity mActivity;

        @Override
        public void onStart() {
            super.onStart();
            if (mPermissions != null) {
                requestPermissions(mPermissions, REQUEST_CODE);
                mPermissions = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            answered(this);
            if (requestCode != REQUEST_CODE || mListener == null) {
                return;
            }
            if (grantResults.length == 0) {
                if (mListener instanceof BasePermissionResultListener) {
                    ((BasePermissionResultListener) mListener).onCancel();
                } else {
                    mListener.onFailure(activity);
                }
                return;
            }
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    mListener.onFailure(activity);
                    return;
                }
            }
            mListener.onSuccess(activity);
        }
    }
}
