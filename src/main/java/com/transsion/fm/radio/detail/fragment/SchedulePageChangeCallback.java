/*
 * Keeps the schedule's date strip in step with ScheduleFragment's ViewPager2. On a newly selected
 * page it unselects the old DateItem, selects the new one and refreshes both adapter rows. It then
 * stores the index in the ScheduleViewModel and passes the date on to it. Every selection posts a
 * ScheduleTask of kind 2 to the list, and when scrolling settles the fragment records exposure for
 * the current page.
 */
package com.transsion.fm.radio.detail.fragment;

import androidx.viewpager2.widget.ViewPager2;

import com.transsion.fm.radio.detail.model.DateItem;

import java.util.List;

import adapter.ItemAdapter;
import databinding.ScheduleFragmentBinding;
import logging.Logger;

public final class SchedulePageChangeCallback extends ViewPager2.OnPageChangeCallback {
	public final ScheduleFragment fragment;

	public SchedulePageChangeCallback(ScheduleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		int currentItem;
		ScheduleFragmentBinding binding = (ScheduleFragmentBinding) this.fragment.getBinding();
		if (binding != null) {
			ViewPager2 viewPager = binding.viewPager;
			if (viewPager != null) {
				currentItem = viewPager.getCurrentItem();
			} else {
				return;
			}
		} else {
			return;
		}

		// State 0 is ViewPager2.SCROLL_STATE_IDLE, so exposure is reported once a swipe has
		// settled, not while dragging.
		if (state == 0) {
			this.fragment.scheduleExposure(currentItem);
		}
	}

	@Override
	public final void onPageSelected(int position) {
		Logger.logValue(position, "onPageSelected:", "Schedule", false);
		ScheduleViewModel it;
		ScheduleFragment fragment = this.fragment;
		List items;
		int previousIndex;
		it = (ScheduleViewModel) fragment.getViewModel();
		if (it != null) {
			previousIndex = it.dateIndex;
		} else {
			// With no view model the previous index is -1. That fails the range check below, so no
			// row is unselected.
			previousIndex = -1;
		}

		if (position != previousIndex) {
			// deselect ends up as the adapter's item count, or 0 when the adapter or its items are
			// missing, and it bounds both index checks. For example, with 7 dates, moving from
			// page 2 to page 5 unselects row 2 and selects row 5.
			int deselect = 0;
			ItemAdapter size = fragment.dateAdapter;
			DateItem dateItem;
			if (size != null) {
				items = size.getItems();
				if (items != null) {
					deselect = items.size();
				}
			}
			if (previousIndex > -1 && previousIndex < deselect) {
				size = fragment.dateAdapter;
				if (size != null) {
					dateItem = (DateItem) size.getItems().get(previousIndex);
					if (dateItem != null) {
						dateItem.setSelected(false);
					}

					size = fragment.dateAdapter;
					if (size != null) {
						size.notifyItemChanged(previousIndex);
					}
				}
			}
			if (position > -1 && position < deselect) {
				size = fragment.dateAdapter;
				if (size != null) {
					dateItem = (DateItem) size.getItems().get(position);
					if (dateItem != null) {
						dateItem.setSelected(true);
					}
					size = fragment.dateAdapter;
					if (size != null) {
						size.notifyItemChanged(position);
					}
				}
			}
			it = (ScheduleViewModel) fragment.getViewModel();
			if (it != null) {
				it.dateIndex = position;
			}
			if (it != null) {
				it.onDateSelected(position);
			}
		}

		// This post happens even when the position equals the stored index, since it sits outside
		// the change check.
		ScheduleFragmentBinding fragmentBinding = (ScheduleFragmentBinding) fragment.getBinding();
		if (fragmentBinding != null) {
			fragmentBinding.list.post(new ScheduleTask(fragment, position, 2));
		}

	}
}
