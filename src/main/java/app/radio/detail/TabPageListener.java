/*
 * Forwards ViewPager2 page events to a MagicIndicator so the tab strip follows swipes, and on each
 * page selection tells the presenter which tab type is now shown.
 */
package app.radio.detail;

import androidx.viewpager2.widget.ViewPager2;

import com.transsion.fm.radio.detail.adapter.RadioDetailTabAdapter;

import collection.CollectionUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class TabPageListener extends ViewPager2.OnPageChangeCallback {
    public final MagicIndicator indicator;
    public final RadioDetailPresenter fragment;

    public TabPageListener(MagicIndicator magicIndicator, RadioDetailPresenter radioDetailPresenter) {
        this.indicator = magicIndicator;
        this.fragment = radioDetailPresenter;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        this.indicator.onPageScrollStateChanged(i);
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
        this.indicator.onPageScrolled(i, f, i2);
    }

    @Override
    public final void onPageSelected(int i) {
        this.indicator.onPageSelected(i);
        RadioDetailPresenter radioDetailPresenter = this.fragment;
        // Maps the page position to a tab type by index in the presenter's tab list; getOrNull
        // gives null past the end, e.g. position 3 with three tabs.
        RadioDetailTabAdapter.RadioDetailTabType tabType = (RadioDetailTabAdapter.RadioDetailTabType) CollectionUtils.getOrNull(i, CollectionUtils.toList(radioDetailPresenter.tabTypes));
        if (tabType == null) {
            // An out-of-range position still calls selectTab, with the overview tab.
            tabType = RadioDetailTabAdapter.RadioDetailTabType.OVERVIEW;
        }
        radioDetailPresenter.selectTab(tabType);
    }
}
