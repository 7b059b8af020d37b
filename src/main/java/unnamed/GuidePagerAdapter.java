/*
 * Serves the guide's ViewPager2 pages from a fixed list of fragments given at construction, with
 * one page per entry, in list order.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the first-run guide's ViewPager2, in the given order.
 */
public class GuidePagerAdapter extends FragmentStateAdapter {

    private final List<Fragment> fragments;

    public GuidePagerAdapter(@NonNull FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        // Copied, so later changes to the caller's list change neither the page count nor the page
        // order.
        this.fragments = new ArrayList<>(fragments);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance rather than a new one; a position outside the list makes get
        // throw.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
