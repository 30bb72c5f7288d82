// Stand-in for the maker's ele common widget library: shows a dialog fragment built on demand,
// unless one with the same tag shows already or the screen can no longer take it.
package com.nd.hy.ele.common.widget.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public final class ShowFragmentUtil {

    private ShowFragmentUtil() {
    }

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager manager, IDialogBuilder<T> builder, String tag) {
        if (manager == null || manager.isDestroyed() || manager.findFragmentByTag(tag) != null) {
            return;
        }
        T dialog = builder.build();
        if (dialog != null && !dialog.isAdded()) {
            manager.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
        }
    }
}
