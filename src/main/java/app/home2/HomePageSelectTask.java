/*
 * Moves the home screen's pager to a stored position when run as a task. The holder pairs a view
 * binding (first) with the home fragment (second), and the fragment's recorded position is updated
 * before the pager moves so that both agree.
 */
package app.home2;

import com.transsion.fm.home.fragment.HomeFragment;

import app.ui.helper.AppHelper;

import binding.HomeViewBinding;

import task.BaseTask;

public final class HomePageSelectTask extends BaseTask {
    public final AppHelper holder;
    public final int mode;
    public final int position;

    public HomePageSelectTask(AppHelper holder, int position, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void run() {
        // Mode 0 also snaps the indicator to the new page with a zero offset; every other mode
        // moves only the pager.
        switch (mode) {
            case 0:
                final HomeFragment fragment = (HomeFragment) holder.second;
                final int position = this.position;
                fragment.currentPosition = position;
                final HomeViewBinding viewBinding = (HomeViewBinding) holder.first;
                // Passing false switches the page without a smooth-scroll animation.
                viewBinding.viewPager.setCurrentItem(position, false);
                viewBinding.indicator.onPageScrolled(position, 0.0f, 0);
                return;
            default:
                HomeFragment fragment2 = (HomeFragment) holder.second;
                int position2 = this.position;
                fragment2.currentPosition = position2;
                final HomeViewBinding viewBinding2 = (HomeViewBinding) holder.first;
                viewBinding2.viewPager.setCurrentItem(position2, false);
                return;
        }
    }
}
