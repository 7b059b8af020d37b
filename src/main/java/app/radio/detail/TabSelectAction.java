/*
 * No-argument actions that jump the radio detail pager to one tab: type 0 to highlights, 1 to
 * columns, any other value to related. Each finds the tab type's index in the presenter's tab list
 * and switches the pager without animation; if the type is absent, the pager stays where it is.
 * Each returns the Unit value.
 */
package app.radio.detail;

import com.transsion.fm.radio.detail.adapter.RadioDetailTabAdapter;

import collection.CollectionUtils;

import lang.UnitValue;

import kotlin.jvm.functions.Function0;

import java.util.Iterator;

import databinding.RadioDetailPageBinding;

public final class TabSelectAction implements Function0 {
    public final int type;
    public final RadioDetailPageBinding binding;
    public final RadioDetailPresenter fragment;

    public TabSelectAction(RadioDetailPresenter fragment, RadioDetailPageBinding binding, int type) {
        this.type = type;
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0: {
                Iterator iterator = CollectionUtils.toList(fragment.tabTypes).iterator();
                // Linear search: targetIndex counts the entries passed before a match, so tabs
                // [OVERVIEW, HIGHTLIGHTS] stop at index 1.
                int targetIndex = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        // Running out of entries, including with an empty tab list, marks not
                        // found as -1.
                        targetIndex = -1;
                        break;
                    }
                    // Enum constants compare by identity; if a type appears twice, the first one
                    // wins.
                    if (((RadioDetailTabAdapter.RadioDetailTabType) iterator.next()) == RadioDetailTabAdapter.RadioDetailTabType.HIGHTLIGHTS) {
                        break;
                    }
                    targetIndex++;
                }
                if (targetIndex > -1) {
                    // false switches at once with no scroll animation; ViewPager2 still reports a
                    // changed item to its page callbacks.
                    binding.tabViewPager.setCurrentItem(targetIndex, false);
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                // Same search for COLUMNS: tabs [OVERVIEW, HIGHTLIGHTS, COLUMNS] give index 2.
                Iterator iterator = CollectionUtils.toList(fragment.tabTypes).iterator();
                int targetIndex = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        targetIndex = -1;
                        break;
                    }
                    if (((RadioDetailTabAdapter.RadioDetailTabType) iterator.next()) == RadioDetailTabAdapter.RadioDetailTabType.COLUMNS) {
                        break;
                    }
                    targetIndex++;
                }
                if (targetIndex > -1) {
                    binding.tabViewPager.setCurrentItem(targetIndex, false);
                }
                return UnitValue.INSTANCE;
            }
            default: {
                // Same search for RELATED: with tabs [OVERVIEW, COLUMNS] it is not found, so the
                // pager does not move.
                Iterator iterator = CollectionUtils.toList(fragment.tabTypes).iterator();
                int targetIndex = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        targetIndex = -1;
                        break;
                    }
                    if (((RadioDetailTabAdapter.RadioDetailTabType) iterator.next()) == RadioDetailTabAdapter.RadioDetailTabType.RELATED) {
                        break;
                    }
                    targetIndex++;
                }
                if (targetIndex > -1) {
                    binding.tabViewPager.setCurrentItem(targetIndex, false);
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
