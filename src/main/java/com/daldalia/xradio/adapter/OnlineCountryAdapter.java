/*
 * Lists country names as checkable text rows and marks the one equal to selectedCountry with the
 * checked state and the selected color. The first row also gets a leading margin; every other row
 * has its margin reset to zero.
 */
package com.daldalia.xradio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;

public class OnlineCountryAdapter extends BaseQuickAdapter<String, OnlineCountryAdapter.CountryViewHolder> {
    public int selectedTextColor;
    public int defaultTextColor;
    /**
     * Compared with equals against each item; null leaves every row unchecked.
     */
    public String selectedCountry;

    protected OnlineCountryAdapter() {
        super(R.layout.online_country_item);
    }

    @Override
    public void convert(CountryViewHolder holder, String item) {
        // Stays zero unless this is the first position, so a recycled view moved away from the top
        // loses the margin.
        int px = 0;
        holder.titleView.setText(item);
        if (selectedCountry != null && selectedCountry.equals(item)) {
            holder.titleView.setChecked(true);
            holder.titleView.setTextColor(selectedTextColor);
        } else {
            holder.titleView.setChecked(false);
            holder.titleView.setTextColor(defaultTextColor);
        }
        // only the first item gets a left margin
        if (holder.getLayoutPosition() == 0) {
            px = (int) getContext().getResources().getDimension(R.dimen.fm_recording_icon_margin_end);
        }
        // The layout params are edited in place, and requestLayout then applies the new margin.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.titleView.getLayoutParams();
        params.leftMargin = px;
        holder.titleView.requestLayout();
    }

    public class CountryViewHolder extends BaseViewHolder {


        public CheckedTextView titleView;

        public CountryViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.online_country_item_title);

        }
    }
}
