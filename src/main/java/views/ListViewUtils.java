package views;

import android.view.View;
import android.widget.ListView;

/** Sets up the suggestion lists under the account inputs. */
public final class ListViewUtils {
    private ListViewUtils() {
    }

    /** The short drop-down list doesn't glow at its ends. */
    public static void setup(ListView listView) {
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
}
