/*
 * Bottom sheet shown on a first subscription that walks through two steps of library settings. The
 * first step shows the stored auto-download count and opens SettingChooseActivity to change it;
 * save swaps to the second step and notifies an optional SaveListener. The confirm button there
 * stores the auto-delete switch through SpUtil, reports it to AnalyticsManager, shows a toast and
 * calls z().
 */
package com.daldalia.xradio.shows;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.libray.activity.LibrarySettingActivity;
import com.daldalia.xradio.libray.activity.SettingChooseActivity;
import com.lxj.xpopup.core.BottomPopupView;

import unnamed.AnalyticsManager;
import unnamed.SpUtil;
import unnamed.ToastUtils;

public class FirstSubscribePopup extends BottomPopupView {
    public LinearLayout autoFirstLayout;
    public LinearLayout autoSecondLayout;
    public View autoDownloadItem;
    public TextView itemTitle;
    public Switch autoDeleteSwitch;
    public Context context;
    public Button saveSuccessButton;
    public Button saveButton;
    public SaveListener listener;

    public FirstSubscribePopup(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_first_subscribe;
    }

    private void onAutoDownloadClick(View v) {
        launchSettingChooser(5);
    }

    /**
     * Switches steps without closing; INVISIBLE keeps the first step's space reserved.
     */
    private void onSaveClick(View v) {
        autoFirstLayout.setVisibility(View.INVISIBLE);
        autoSecondLayout.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onSave();
        }
    }

    private void onSaveConfirmed(View v) {
        // M() reads this key back with a default of true, so the switch starts on until something
        // has been stored.
        SpUtil.putBoolean(context.getApplicationContext(), "IS_AUTO_DELETE", "IS_AUTO_DELETE", autoDeleteSwitch.isChecked());
        AnalyticsManager.getInstance().onAutoDeleteChanged(autoDeleteSwitch.isChecked());

        ToastUtils.show(R.string.first_subscribe_save);
        z();
    }

    @Override
    public void M() {
        super.M();
        // All views are looked up here, so the click handlers and refreshDownloadCount rely on M()
        // having run first.
        autoDownloadItem = findViewById(R.id.library_setting_item_auto_download);
        autoDeleteSwitch = findViewById(R.id.auto_delete_switch);
        saveButton = findViewById(R.id.save_first_subscribe);
        saveSuccessButton = findViewById(R.id.btn_save_success);
        autoFirstLayout = findViewById(R.id.ll_auto_first);
        autoSecondLayout = findViewById(R.id.ll_auto_second);
        itemTitle = autoDownloadItem.findViewById(R.id.library_setting_item_title);

        refreshDownloadCount();
        autoDeleteSwitch.setChecked(SpUtil.getBoolean(context.getApplicationContext(), "IS_AUTO_DELETE", "IS_AUTO_DELETE", true));

        autoDownloadItem.setOnClickListener(this::onAutoDownloadClick);
        saveButton.setOnClickListener(this::onSaveClick);
        saveSuccessButton.setOnClickListener(this::onSaveConfirmed);
    }

    /**
     * Only starts the chooser; the shown count is not updated here, and refreshDownloadCount is
     * what re-reads it.
     */
    public final void launchSettingChooser(int category) {
        Intent intent = new Intent(context, SettingChooseActivity.class);
        intent.putExtra("library_setting_category", category);
        context.startActivity(intent);
    }

    public void refreshDownloadCount() {
        // 刷新为最新计数
        int currentValue = SpUtil.getInt(
                context.getApplicationContext(), "AUTO_DOWNLOAD_COUNT",
                "AUTO_DOWNLOAD_COUNT", 1);

        // A stored value at or beyond the number of options hides the title instead of showing a
        // count. Example: with 4 options, 3 shows the count text and 4 hides it; nothing stored
        // yields 1.
        if (currentValue >= LibrarySettingActivity.autoDownloadOptions.length) {
            itemTitle.setVisibility(View.INVISIBLE);
        } else {
            itemTitle.setVisibility(View.VISIBLE);
            itemTitle.setText(context.getString(R.string.auto_download_count, currentValue));
        }
    }

    public interface SaveListener {
        void onSave();
    }

    public void setOnSaveClickListener(SaveListener listener) {
        this.listener = listener;
    }
}
