/*
 * Builds the categories tab in code: a two-tab TabLayout above one text entry whose label follows
 * the selected sub-tab and whose click opens the matching category activity. selectTab and
 * setBottomOffset may be called before the view exists. Until then their values wait in pendingTab
 * and bottomOffset, and onCreateView applies them once the layout is built.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.daldalia.xradio.R;
import com.daldalia.xradio.onlineradio.activity.OnlineRadioClassifyActivity;
import com.daldalia.xradio.shows.activity.ClassificationLabelActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * The categories tab of the main screen, with two sub-tabs: show categories (sub-tab 0) and
 * online radio categories (sub-tab 1); each one's entry opens its category screen. The bottom
 * offset keeps the content clear of the mini player.
 */
public class CategoriesFragment extends Fragment {
    private View root;
    private TabLayout tabLayout;
    private TextView entry;
    private int bottomOffset;
    /**
     * -1 means no sub-tab was asked for before the view existed.
     */
    private int pendingTab = -1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        tabLayout = new TabLayout(inflater.getContext());
        tabLayout.addTab(tabLayout.newTab().setText(R.string.common_category));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_online));
        layout.addView(tabLayout);
        entry = new TextView(inflater.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        entry.setPadding(padding, padding, padding, padding);
        entry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The position is read at click time, so the entry opens the screen of the sub-tab shown
        // at that moment.
        entry.setOnClickListener(v -> openCategories(tabLayout.getSelectedTabPosition()));
        layout.addView(entry);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showEntry(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        root = layout;
        // The listener was added after the tabs, so the first tab's automatic selection fired no
        // callback, and the label is set here instead.
        showEntry(0);
        // Applies a selectTab call made before the view existed. For example, selectTab(1) stored
        // 1, and the listener now switches the label to online radio.
        if (pendingTab >= 0) {
            selectTab(pendingTab);
        }
        // Applies an offset set before the view was created.
        applyBottomOffset();
        return root;
    }

    private void showEntry(int position) {
        // Any position other than 1 gets the shows label.
        entry.setText(position == 1 ? R.string.online_radio_title : R.string.common_category);
    }

    private void openCategories(int position) {
        Class<?> screen = position == 1 ? OnlineRadioClassifyActivity.class : ClassificationLabelActivity.class;
        startActivity(new Intent(requireContext(), screen));
    }

    /** Shows the given sub-tab (0 shows, 1 online radio), now or once the view exists. */
    public void selectTab(int position) {
        // Before onCreateView runs, tabLayout is null, so the request is kept for later.
        if (tabLayout == null) {
            pendingTab = position;
            return;
        }
        pendingTab = -1;
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        // getTabAt gives null for positions outside 0-1, so such a call changes nothing.
        if (tab != null) {
            tab.select();
        }
    }

    /** Pads the bottom of the tab by the given height (the mini player's and bar's, or 0). */
    public void setBottomOffset(int offset) {
        bottomOffset = offset;
        applyBottomOffset();
    }

    private void applyBottomOffset() {
        // With no view yet, only the field holds the offset until onCreateView.
        if (root != null) {
            root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), bottomOffset);
        }
    }
}
