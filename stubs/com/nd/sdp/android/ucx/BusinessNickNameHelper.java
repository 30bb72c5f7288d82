// Stand-in for the maker's user-extension library (business nick names): a user's business nick
// name is what the KV providers of the data center found by the "business_nickname" filter give
// for the uid ("" when none does).
package com.nd.sdp.android.ucx;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.List;

public final class BusinessNickNameHelper {
    private static final String FILTER = "business_nickname";

    private BusinessNickNameHelper() {
    }

    public static List<IKvDataProvider> getBusinessNickNameProvider() {
        return AppFactory.instance().getDataCenter().queryKvProviderByFilter(FILTER);
    }

    public static String getBusinessNickName(String uid) {
        List<IKvDataProvider> providers = getBusinessNickNameProvider();
        if (providers != null) {
            for (IKvDataProvider provider : providers) {
                String name = provider.getString(uid);
                if (!TextUtils.isEmpty(name)) {
                    return name;
                }
            }
        }
        return "";
    }

    /** The name as shown (the business mark's icon would go at its end). */
    public static SpannableString getBusinessNickNameSpannableString(Context context, String nickName, int margin,
                                                                     int size) {
        return new SpannableString(nickName == null ? "" : nickName);
    }
}
