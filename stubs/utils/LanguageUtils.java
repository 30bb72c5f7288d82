// Stand-in for the maker's social common utils (top-level utils package): whether the app shows a
// right-to-left language (Arabic), from AppFactory's language setting.
package utils;

import com.nd.smartcan.appfactory.AppFactory;

public final class LanguageUtils {

    private LanguageUtils() {
    }

    public static boolean isArabic() {
        String language = AppFactory.instance().getAppLanguageType();
        return language != null && language.startsWith("ar");
    }
}
