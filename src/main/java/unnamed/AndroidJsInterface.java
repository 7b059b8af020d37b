package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.webkit.JavascriptInterface;

import java.util.Locale;

/**
 * Lets the episode text page ask the app, as window.android, for the language and the dark mode
 * it should render in.
 */
public class AndroidJsInterface {

    @JavascriptInterface
    public String getLanguage() {
        return Locale.getDefault().toLanguageTag();
    }

    @JavascriptInterface
    public boolean isDarkMode() {
        Context context = AppContext.getContext();
        if (context == null) {
            return false;
        }
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
