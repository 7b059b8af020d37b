package theme;

import android.graphics.Color;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.ColorResources_androidKt;

/** The app's theme colours: the popups' primary colour, and colour resources in composables. */
public final class ThemeColors {
    /** The popups' primary (accent) colour; dark grey unless the app sets its own. */
    public static int primaryColor = Color.parseColor("#121212");

    private ThemeColors() {
    }

    /** The colour resource for the composable being built, as a packed Compose colour. */
    public static long color(Composer composer, int colorRes) {
        return ColorResources_androidKt.colorResource(colorRes, composer, 0);
    }
}
