/*
 * Builds the library tab in code as a scrolling column of text entries. Each entry starts a
 * library screen named by its class. The bottom padding can be set before or after the view
 * exists; it is applied whenever both the view and the value are present.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.daldalia.xradio.R;

/**
 * The library tab of the main screen: one entry a line for the user's history, favourites,
 * downloads, subscriptions and settings, each opening its library screen. The bottom offset keeps
 * the last entry clear of the mini player.
 */
public class LibraryFragment extends Fragment {

    /**
     * Package prefix of the library screens' class names, used as it stands to build the names in
     * SCREENS.
     */
    private static final String PKG = "com.daldalia.xradio.libray.activity.";

    /**
     * Matched to SCREENS by index. The loop runs over TITLES.length, so SCREENS needs at least as
     * many entries and the same order.
     */
    private static final int[] TITLES = {
            R.string.library_history_title,
            R.string.library_favourites_title,
            R.string.library_download_title,
            R.string.library_subscriptions,
            R.string.me_menu_settings,
    };

    private static final String[] SCREENS = {
            PKG + "LibraryHistoryActivity",
            PKG + "LibraryFavoritesActivity",
            PKG + "LibraryDownloadActivity",
            PKG + "LibrarySubscribeActivity",
            PKG + "LibrarySettingActivity",
    };

    private View root;
    private int bottomOffset;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels for this display; at density 2.0 that is 32 px on each side of
        // every entry.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        for (int i = 0; i < TITLES.length; i++) {
            TextView entry = new TextView(inflater.getContext());
            entry.setText(TITLES[i]);
            entry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            entry.setPadding(padding, padding, padding, padding);
            // Copied into a final local per entry so each click lambda keeps its own class name.
            final String screen = SCREENS[i];
            entry.setOnClickListener(v -> openScreen(screen));
            list.addView(entry);
        }
        scrollView.addView(list);
        root = scrollView;
        applyBottomOffset();
        return root;
    }

    private void openScreen(String className) {
        Intent intent = new Intent();
        // Opens the screen by class name inside this app's package. The class must be declared as
        // an activity, or startActivity throws ActivityNotFoundException.
        intent.setClassName(requireContext().getPackageName(), className);
        startActivity(intent);
    }

    /** Pads the bottom of the tab by the given height (the mini player's, or 0). */
    public void setBottomOffset(int offset) {
        // Stored so that a call made before onCreateView still takes effect when the view is
        // built.
        bottomOffset = offset;
        applyBottomOffset();
    }

    private void applyBottomOffset() {
        // Root is null until onCreateView has run. Only the bottom padding changes; the other
        // three sides are kept.
        if (root != null) {
            root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), bottomOffset);
        }
    }
}
