// Stand-in for the maker's social common utils (top-level utils package): toasts what a failed
// request's server said (its error message, else the exception's).
package utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.frame.exception.DaoException;

public final class SocialErrorMsgHelper {

    private SocialErrorMsgHelper() {
    }

    public static void toastDaoErrorMsg(Context context, DaoException e) {
        String message = e.getExtraErrorInfo() != null ? e.getExtraErrorInfo().getMessage() : null;
        SocialCommonToastUtil.display(context, TextUtils.isEmpty(message) ? String.valueOf(e.getMessage()) : message);
    }
}
