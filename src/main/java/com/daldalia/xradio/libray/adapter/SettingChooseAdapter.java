/*
 * Shows a radio-style list of choices in three modes picked by type: region, auto-download count,
 * or language. convert marks one row checked, either from the stored selectedName or from
 * downloadCount compared with the row position. A row click saves the choice to SpUtil, reports it
 * to AnalyticsManager, posts a SettingChangedEvent when the value changed, and redraws the list.
 * Region and count choices take effect at once and call the SelectionListener. A language choice
 * first asks for confirmation in a dialog.
 */
package com.daldalia.xradio.libray.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.libray.bean.CountryAndLanguageBean;

import unnamed.AnalyticsManager;
import unnamed.BaseDialog;
import unnamed.SettingChangedEvent;
import unnamed.SpUtil;
import unnamed.ViewUtils;
import org.greenrobot.eventbus.EventBus;

public class SettingChooseAdapter extends BaseQuickAdapter<CountryAndLanguageBean, SettingChooseAdapter.ChoiceViewHolder> {

    /**
     * Region name or language text of the checked row, compared with exact case in convert and
     * ignoring case when a click decides whether to post a SettingChangedEvent.
     */
    public String selectedName;
    public int type;  //0 为地区选择，5 为自动下载数量，其它为语言选择
    public SelectionListener listener;
    /**
     * Count in mode 5 is 1-based and tied to row position, so the row at position 2 stands for a
     * count of 3.
     */
    public int downloadCount;

    /**
     * Constructor for mode 5, where the checked row comes from downloadCount and selectedName
     * stays null.
     */
    public SettingChooseAdapter(int type, int downloadCount, SelectionListener listener) {
        super(R.layout.setting_choose_rv_item);
        this.type = type;
        this.downloadCount = downloadCount;
        this.listener = listener;
    }

    /**
     * Constructor for region and language modes, where the checked row is matched by name.
     */
    public SettingChooseAdapter(int type, String selectedName, SelectionListener listener) {
        super(R.layout.setting_choose_rv_item);
        this.type = type;
        this.selectedName = selectedName;
        this.listener = listener;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void convert(ChoiceViewHolder holder, CountryAndLanguageBean item) {
        // Null entries are hidden, not drawn, and get no click handler.
        if (item == null) {
            ViewUtils.setVisibility(holder.rootView, View.GONE);
            return;
        }
        ViewUtils.setVisibility(holder.rootView, View.VISIBLE);
        String itemName;
        // Any type other than 0, including 5, titles the row with the item's language text.
        if (type == 0) {
            itemName = item.getName();
        } else {
            itemName = item.getLanguage();
        }
        holder.titleView.setText(itemName);
        if (type == 5) {
            // Row at position 0 is checked when downloadCount is 1.
            holder.radioButton.setChecked(downloadCount == holder.getAdapterPosition() + 1);
        } else {
            holder.radioButton.setChecked(selectedName != null && selectedName.equals(itemName));
        }
        // The handler is rebound on every bind, so it always sees the item currently shown in the
        // recycled holder.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, item, v));

    }

    /**
     * Handles a row tap according to type. The checked state read here is the one set by the last
     * convert.
     */
    private void onItemClick(ChoiceViewHolder holder, CountryAndLanguageBean item, View view) {
        Context context = getContext();
        //已选中的项不做处理
        if (holder.radioButton.isChecked()) {
            return;
        }
        if (type == 5) {
            //如果下载数量设置没有发生变化，则直接返回
            if (downloadCount == holder.getAdapterPosition() + 1) {
                return;
            }
            // Clicking position 3, for example, stores a count of 4 under AUTO_DOWNLOAD_COUNT
            // before the redraw moves the check mark.
            downloadCount = holder.getAdapterPosition() + 1;
            SpUtil.putInt(getContext().getApplicationContext(), "AUTO_DOWNLOAD_COUNT", "AUTO_DOWNLOAD_COUNT", downloadCount);
            AnalyticsManager.getInstance().reportAutoDownloadCount(downloadCount);
            // A full redraw is needed because both the old and the new row change their checked
            // state.
            notifyDataSetChanged();
            if (null != listener) {
                listener.onChanged();
            }
        } else if (type == 0) {
            String location = item.getName();
            AnalyticsManager.getInstance().reportChoice(location);
            // The region is stored before the change event is posted, so anything handling the
            // event reads the new value.
            saveChoice(item);
            if (!selectedName.equalsIgnoreCase(location)) {
                EventBus.getDefault().post(new SettingChangedEvent());
            }
            // selectedName is updated only after the old value has been compared with the new one.
            selectedName = location;
            notifyDataSetChanged();
            if (null != listener) {
                listener.onChanged();
            }
        } else {
            String language = item.getLanguage();
            // The prompt text is built from the prompt_location string with the language name put
            // in.
            String content = context.getResources().getString(R.string.prompt_location, language);
            AnalyticsManager.getInstance().reportChoice(language);
            BaseDialog.Builder builder = new BaseDialog.Builder(context);
            builder.setTitle(R.string.permission_reminder).setMessage(content);
            // The dialog is created before the buttons are set so both handlers can capture it and
            // dismiss it.
            BaseDialog dialog = builder.create();
            builder.setPositiveButton(context.getString(R.string.ok), (dlg, i) -> applyChoice(item, language, dialog, dlg, i));
            builder.setNegativeButton(context.getString(R.string.cancel), (dlg, i) -> dismissDialog(dialog, dlg, i));
            builder.show();

        }
    }

    /**
     * Negative-button handler that only closes the dialog and keeps the current language.
     */
    public static void dismissDialog(BaseDialog dialog, DialogInterface dlg, int i) {
        dialog.dismiss();
    }

    /**
     * Runs on confirming a language: it saves the choice, posts the change event if the language
     * differs ignoring case, and redraws. Unlike the region branch, it does not call the
     * SelectionListener.
     */
    private void applyChoice(CountryAndLanguageBean item, String language, BaseDialog dialog, DialogInterface dlg, int i) {
        saveChoice(item);
        if (!selectedName.equalsIgnoreCase(language)) {
            EventBus.getDefault().post(new SettingChangedEvent());
        }
        selectedName = language;
        notifyDataSetChanged();
        dialog.dismiss();
    }

    public class ChoiceViewHolder extends BaseViewHolder {
        public TextView titleView;
        public RadioButton radioButton;
        public View rootView;

        public ChoiceViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.setting_choose_rv_title);
            radioButton = (RadioButton) itemView.findViewById(R.id.setting_choose_rv_radio);
        }
    }

    /**
     * Saves the choice by mode. Mode 0 stores both the region name and its id. Every other mode
     * stores only the language text.
     */
    public final void saveChoice(CountryAndLanguageBean item) {
        if (type == 0) {
            SpUtil.putString(getContext().getApplicationContext(), "setting_location_choose", "setting_location_choose_key", item.getName());
            SpUtil.putInt(getContext().getApplicationContext(), "country_id", "country_id_key", item.getId());
        } else {
            SpUtil.putString(getContext().getApplicationContext(), "setting_language_choose", "setting_language_choose_key", item.getLanguage());
        }
    }

    /**
     * Callback run after a region or download-count choice is applied.
     */
    public interface SelectionListener {
        void onChanged();
    }

}
