/*
 * Two-page ViewPager2 adapter for the profile screen: position 0 creates the collection fragment,
 * and any other position creates the sound fragment.
 */
package com.transsion.fm.ugc.publish.profile;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class UGCProfilePagerAdapter extends FragmentStateAdapter {
    public UGCProfilePagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final Fragment createFragment(int position) {
        // getItemCount is fixed at 2, so in practice only position 1 takes the sound branch. A new
        // fragment is built each time the pager asks for one.
        if (position == 0) {
            return new UGCProfileCollectionFragment();
        }
        return new UGCProfileSoundFragment();
    }

    @Override
    public final int getItemCount() {
        return 2;
    }
}
