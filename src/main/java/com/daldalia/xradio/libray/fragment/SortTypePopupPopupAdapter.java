/*
 * Draws sort options for SortTypePopup. It shows each title and highlights the option whose id
 * equals selectedType with a visible check icon and the c_FF9800 text color. Every other row gets
 * an invisible icon and the primary text color.
 */
package com.daldalia.xradio.libray.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;

import java.util.List;

public class SortTypePopupPopupAdapter
        extends BaseQuickAdapter<SortTypePopup.SortType, BaseViewHolder> {
    /**
     * Sort id to highlight, compared with SortType.getId and not with the row position.
     */
    public int selectedType;

    public SortTypePopupPopupAdapter() {
        super(R.layout.sort_type_popup_item);
    }

    @Override
    public void convert(BaseViewHolder holder, SortTypePopup.SortType item) {
        holder.setText(R.id.tv_sort_popup_title, item.getTitle());
        // Both branches set the icon and the color, so a recycled view never keeps the highlight
        // of its previous row.
        if (item.getId() == selectedType){
            holder.getView(R.id.iv_select).setVisibility(View.VISIBLE);
            holder.setTextColor(R.id.tv_sort_popup_title, getContext().getColor(R.color.c_FF9800));
        }else {
            // INVISIBLE keeps the icon's space, so titles line up whether or not a row is
            // selected.
            holder.getView(R.id.iv_select).setVisibility(View.INVISIBLE);
            holder.setTextColor(R.id.tv_sort_popup_title, getContext().getColor(R.color.os_text_primary_color));
        }
    }

    public void setSortTypes(List<SortTypePopup.SortType> sortTypes, int selectedType) {
        // selectedType is set before setList so the binds that setList starts already use the new
        // selection.
        this.selectedType = selectedType;
        setList(sortTypes);
    }
}
