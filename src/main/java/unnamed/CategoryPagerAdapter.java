package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Pages of a ViewPager, one fragment each, taken from the caller's list; when the caller changes
 * the list it calls {@link #notifyFragmentsChanged()}.
 */
public class CategoryPagerAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;
    private final Map<Fragment, Long> itemIds = new WeakHashMap<>();
    /** Ids of fragments put in place of another; below zero, apart from the position ids. */
    private long nextItemId = -1;

    @SuppressWarnings("deprecation")
    public CategoryPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        Fragment fragment = fragments.get(position);
        Long id = itemIds.get(fragment);
        if (id == null) {
            // A position's first fragment keeps the position as id (its old tag), so fragments
            // restored after a recreation are found again at their own positions.
            id = itemIds.containsValue((long) position) ? nextItemId-- : (long) position;
            itemIds.put(fragment, id);
        }
        return id;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    public void notifyFragmentsChanged() {
        notifyDataSetChanged();
    }
}
