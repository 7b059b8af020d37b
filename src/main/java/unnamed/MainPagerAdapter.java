/*
 * Serves fixed tab fragments to ViewPager2: the map's fragments are copied once into a list, and a
 * position indexes that list.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Pages of the main screen's ViewPager2: the tab fragments in the order of their positions.
 */
public class MainPagerAdapter extends FragmentStateAdapter {

    private final List<Fragment> pages;

    public MainPagerAdapter(@NonNull FragmentActivity activity, Map<Integer, Fragment> fragments) {
        super(activity);
        // Positions follow the iteration order of the map's values, and later changes to the map
        // are not seen by the adapter.
        this.pages = new ArrayList<>(fragments.values());
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return pages.get(position);
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }
}
