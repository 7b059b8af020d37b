/*
 * Lists Bible versions as radio rows and keeps one of them checked, matched by version name
 * against selectedVersion. Tapping an unchecked row saves that version's name and id under the
 * religion_key SpUtil file. It then updates selectedVersion and redraws the list so the check mark
 * moves.
 */
package com.daldalia.xradio.libray.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.libray.bean.BibleVersionBean;

import unnamed.SpUtil;
import unnamed.ViewUtils;

public class SettingChooseChristianAdapter extends BaseQuickAdapter<BibleVersionBean.BibleInnerVersionBean, SettingChooseChristianAdapter.VersionViewHolder> {
    /**
     * Name of the checked version. A null value leaves every row unchecked.
     */
    public String selectedVersion;

    public SettingChooseChristianAdapter(String selectedVersion) {
        super(R.layout.setting_choose_rv_item);
        this.selectedVersion = selectedVersion;
    }


    @Override
    public void convert(VersionViewHolder holder, BibleVersionBean.BibleInnerVersionBean item) {
        // Null entries are hidden and get no click handler.
        if (item == null) {
            ViewUtils.setVisibility(holder.rootView, View.GONE);
            return;
        }
        ViewUtils.setVisibility(holder.rootView, View.VISIBLE);
        String versionName = item.getVersion();
        // Matching uses exact case, so a stored name that differs only in case checks no row.
        if (selectedVersion != null && selectedVersion.equals(versionName)) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }
        holder.titleView.setText(versionName);
        // The listener is rebound on each bind so a recycled holder acts on its current item.
        holder.itemView.setOnClickListener(v -> onVersionClick(holder, item, v));
    }

    /**
     * 点击版本切换
     */
    private void onVersionClick(VersionViewHolder holder, BibleVersionBean.BibleInnerVersionBean item, View view) {
        Context context = getContext();
        //已选中的项不做处理
        if (holder.radioButton.isChecked()) {
            // Tapping the checked row does nothing, so the store is not rewritten with the same
            // values.
            return;
        }
        // Name and id are saved together so that both stored keys always describe the same
        // version.
        SpUtil.putString(context.getApplicationContext(), "religion_key",
                "bible_version_name", item.getVersion());
        SpUtil.putInt(context.getApplicationContext(), "religion_key",
                "bible_version_id", item.getId());
        selectedVersion = item.getVersion();
        // A full redraw unchecks the previous row and checks the new one.
        notifyDataSetChanged();
    }


    public class VersionViewHolder extends BaseViewHolder {
        public TextView titleView;
        public RadioButton radioButton;
        public View rootView;

        public VersionViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.setting_choose_rv_title);
            radioButton = (RadioButton) itemView.findViewById(R.id.setting_choose_rv_radio);
        }
    }

}
