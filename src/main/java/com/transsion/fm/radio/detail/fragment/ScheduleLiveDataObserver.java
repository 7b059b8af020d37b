/*
 * One observer type serving two ScheduleFragment streams, chosen by the type given at
 * construction. Type 0 receives a date index and posts a ScheduleTask of kind 6 onto the
 * fragment's view pager. Any other type receives an error state and replaces the contents of the
 * binding's error layout with the matching error view. Both paths leave the views alone when the
 * fragment's binding is null.
 */
package com.transsion.fm.radio.detail.fragment;

import android.view.ViewGroup;

import androidx.lifecycle.ValueObserver;
import androidx.viewpager2.widget.ViewPager2;

import com.transsion.base.BasePageFragment;
import com.transsion.base.widgets.view.DefaultErrorView;

import databinding.ScheduleFragmentBinding;
import logging.Logger;

public final class ScheduleLiveDataObserver implements ValueObserver {

	public final int type;

	public final ScheduleFragment fragment;

	public ScheduleLiveDataObserver(ScheduleFragment fragment, int type) {
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public final void a(Object obj) {
		switch (type) {
			case 0: {
				int it = ((Number) obj).intValue();
				Logger.logValue(it, "dateScheduleLiveData onChanged -> ", "Schedule", false);
				ScheduleFragment scheduleFragment = fragment;

				ScheduleFragmentBinding fragmentBinding = (ScheduleFragmentBinding) scheduleFragment.getBinding();
				if (fragmentBinding != null) {
					ViewPager2 viewPager = fragmentBinding.viewPager;
					// Posting runs the task later on the pager's UI thread, after the current
					// message, instead of inside this observer callback.
					viewPager.post(new ScheduleTask(scheduleFragment, it, 6));
				}
			}
			break;
			default: {
				int it = ((Number) obj).intValue();
				BasePageFragment pageFragment = fragment;
				DefaultErrorView errorView;
				// A state of 0 builds a no-network view with a click listener, and 1 builds a
				// no-content view with no listener. Any other value gives null, which only empties
				// the error layout.
				switch (it) {
					case 0:
						errorView = pageFragment.createErrorView("error_type_no_network", new androidx.appcompat.app.SharedClickListener(pageFragment, 10));
						break;
					case 1:
						errorView = pageFragment.createErrorView("error_type_no_content", null);
						break;
					default:
						errorView = null;
				}

				ScheduleFragmentBinding fragmentBinding = (ScheduleFragmentBinding) pageFragment.getBinding();
				if (fragmentBinding != null) {
					ViewGroup errorLayout = fragmentBinding.errorLayout;
					errorLayout.removeAllViews();
					if (errorView != null) {
						errorLayout.addView(errorView);
					}
				}
			}
		}

	}
}
