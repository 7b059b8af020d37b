/*
 * Hosts the library settings screen. initView looks up the rows and switches, and initData, which
 * depends on those fields, fills in titles, restores stored switch states and wires click
 * handlers. Most rows launch another activity, while the switches write straight to SpUtil
 * preferences and report the change to analytics. Dark mode and the auto-download count are chosen
 * in dialogs and read back from the same preference keys. onResume re-reads the dark mode, the
 * Christian-version rows and the prayer time so the screen matches what is stored.
 */
package com.daldalia.xradio.libray.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.account.FmUserInfo;
import com.daldalia.xradio.activity.BasePermissionActivity;
import com.daldalia.xradio.area.AreaActivity;
import com.daldalia.xradio.area.AreaDataTool;
import com.daldalia.xradio.bean.DarkModeEvent;
import com.daldalia.xradio.core.MainApp;
import com.daldalia.xradio.home.activity.FavoriteTagActivity;
import com.daldalia.xradio.home.activity.PrivacyActivity;
import com.daldalia.xradio.libray.adapter.SettingChooseAdapter;
import com.daldalia.xradio.libray.bean.CountryAndLanguageBean;
import com.daldalia.xradio.libray.zxinglibrary.bean.ZxingConfig;
import com.daldalia.xradio.ugc.activity.RecordListActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountManager;
import unnamed.AnalyticsManager;
import unnamed.AppUpdateChecker;
import unnamed.BaseDialog;
import unnamed.ClickUtils;
import unnamed.DeviceUtils;
import unnamed.ItemListMapper;
import unnamed.LoginResultEvent;
import unnamed.PermissionUtils;
import unnamed.SpUtil;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class LibrarySettingActivity extends BasePermissionActivity {
    /**
     * Read from the application's resources when the class loads, so MainApp's instance must
     * already exist; only its length is used, as the cutoff in refreshAutoDownloadCount.
     */
    public static final String[] autoDownloadOptions = MainApp.getInstance().getResources().getStringArray(R.array.auto_download_list);

    public ImageView backButton;
    public View locationItem;
    public View feedbackItem;
    public View notificationItem;
    public View privacyItem;
    public View updateItem;
    public View autoDownloadItem;
    public View darkModeItem;
    public View interestItem;
    public View bibleVersionItem;
    public View recordSoundItem;
    public View praySettingItem;
    public Switch downloadSwitch;
    public Switch autoDeleteSwitch;
    public Switch playSwitch;
    public TextView autoDownloadCountText;
    public TextView locationTitle;
    public TextView feedbackTitle;
    public TextView recordingsTitle;
    public TextView privacyTitle;
    public TextView updateTitle;
    public TextView interestTitle;
    public TextView bibleVersionTitle;
    public TextView notificationTitle;
    public TextView timeItemTitle;
    public TextView timeItemDescription;
    public TextView darkModeTitle;
    public TextView darkModeStatusText;
    public TextView notLoginText;
    public SettingChooseAdapter chooseAdapter;
    public AppUpdateChecker updateHelper;
    /**
     * Last value read from the AUTO_DOWNLOAD_COUNT preference (default 1), updated only by
     * refreshAutoDownloadCount.
     */
    public int autoDownloadCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_library_setting;
    }

    @Override
    public void initData() {
        locationTitle.setText(R.string.location);
        feedbackTitle.setText(R.string.feedback);
        notificationTitle.setText(R.string.notification_switch);
        recordingsTitle.setText(R.string.recordings);
        privacyTitle.setText(R.string.privacy);
        updateTitle.setText(R.string.update);
        interestTitle.setText(R.string.christian_interests_and_religion);
        bibleVersionTitle.setText(R.string.christian_bible_version);
        timeItemTitle.setText(R.string.time_item_title);
        darkModeTitle.setText(R.string.popup_dark_mode_title);

        // Switch states are restored before their change listeners are attached below, so setting
        // them here writes nothing back and sends no analytics.
        playSwitch.setChecked(SpUtil.getBoolean(getApplicationContext(), "IS_PLAY_MOBILE_DATA",
                "IS_PLAY_MOBILE_DATA", false));
        downloadSwitch.setChecked(SpUtil.getBoolean(getApplicationContext(), "IS_DOWNLOAD_MOBILE_DATA",
                "IS_DOWNLOAD_MOBILE_DATA", false));
        autoDeleteSwitch.setChecked(SpUtil.getBoolean(getApplicationContext(), "IS_AUTO_DELETE",
                "IS_AUTO_DELETE", true));
        refreshAutoDownloadCount();

        backButton.setOnClickListener(this::onBackClick);
        locationItem.setOnClickListener(this::onLocationClick);
        recordSoundItem.setOnClickListener(this::onRecordSoundClick);
        feedbackItem.setOnClickListener(this::onFeedbackClick);
        notificationItem.setOnClickListener(this::onNotificationClick);
        privacyItem.setOnClickListener(this::onPrivacyClick);
        autoDownloadItem.setOnClickListener(this::onAutoDownloadClick);
        playSwitch.setOnCheckedChangeListener(this::onPlayMobileDataToggled);
        downloadSwitch.setOnCheckedChangeListener(this::onDownloadMobileDataToggled);
        autoDeleteSwitch.setOnCheckedChangeListener(this::onAutoDeleteToggled);
        // The update row is hidden in initView, but the checker is still built because
        // onActivityResult hands request code 20 back to it.
        updateHelper = new AppUpdateChecker(this);
        updateItem.setOnClickListener(this::onUpdateClick);
        refreshDarkModeLabel();
        darkModeItem.setOnClickListener(this::onDarkModeClick);
        interestItem.setOnClickListener(this::onInterestClick);
        bibleVersionItem.setOnClickListener(this::onBibleVersionClick);
        praySettingItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LibrarySettingActivity.this, PraySettingActivity.class));
            }
        });

        // The not-logged-in text is shown only while an account is logged in, and tapping it opens
        // the logout confirmation.
        if (AccountManager.isLogin()) {
            notLoginText.setVisibility(View.VISIBLE);
        } else {
            notLoginText.setVisibility(View.GONE);
        }
        notLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });

        //扫一扫
        findViewById(R.id.iv_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is reported before the permission check, so it is counted whether or not
                // the scan starts.
                AnalyticsManager.getInstance().reportScanClick();
                requestCameraPermissionAndScan();
            }
        });

        AnalyticsManager.getInstance().reportSettingShow();
    }

    @Override
    public void initView() {
        playSwitch = findViewById(R.id.play_switch);
        downloadSwitch = findViewById(R.id.download_switch);
        autoDownloadItem = findViewById(R.id.library_setting_item_auto_download);
        autoDeleteSwitch = findViewById(R.id.auto_delete_switch);
        autoDownloadCountText = autoDownloadItem.findViewById(R.id.library_setting_item_title);
        locationItem = findViewById(R.id.library_setting_item_location);
        recordSoundItem = findViewById(R.id.library_setting_item_record_sound);
        feedbackItem = findViewById(R.id.library_setting_item_feedback);
        notificationItem = findViewById(R.id.library_setting_item_notification);
        privacyItem = findViewById(R.id.library_setting_item_privacy);
        backButton = findViewById(R.id.iv_library_setting_back);
        updateItem = findViewById(R.id.library_setting_item_update);
        darkModeItem = findViewById(R.id.library_setting_item_dark_mode);
        darkModeTitle = darkModeItem.findViewById(R.id.library_setting_item_title);
        darkModeStatusText = darkModeItem.findViewById(R.id.library_setting_item_title_selected);
        darkModeStatusText.setVisibility(View.VISIBLE);
        interestItem = findViewById(R.id.library_setting_item_interest);
        bibleVersionItem = findViewById(R.id.library_setting_item_bible_version);
        praySettingItem = findViewById(R.id.pray_setting_item);

        locationTitle = locationItem.findViewById(R.id.library_setting_item_title);
        recordingsTitle = recordSoundItem.findViewById(R.id.library_setting_item_title);
        feedbackTitle = feedbackItem.findViewById(R.id.library_setting_item_title);
        notificationTitle = notificationItem.findViewById(R.id.library_setting_item_title);
        privacyTitle = privacyItem.findViewById(R.id.library_setting_item_title);
        updateTitle = updateItem.findViewById(R.id.library_setting_item_title);
        interestTitle = interestItem.findViewById(R.id.library_setting_item_title);
        bibleVersionTitle = bibleVersionItem.findViewById(R.id.library_setting_item_title);
        timeItemTitle = praySettingItem.findViewById(R.id.library_setting_item_title);
        timeItemDescription = praySettingItem.findViewById(R.id.library_setting_item_des);

        updateItem.setVisibility(View.GONE);
        notLoginText = findViewById(R.id.tv_library_not_login);
    }

    // Exposes the base activity context to DarkModeDialog.
    Context getActivityContext() {
        return mContext;
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onLocationClick(View view) {
        // A second tap that ClickUtils judges too quick is ignored, so the area screen is not
        // launched twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        openAreaSelection();
    }

    private void onUpdateClick(View view) {
        updateHelper.checkUpdate(true);
    }

    private void onDarkModeClick(View view) {
        showDarkModeDialog();
    }

    private void onInterestClick(View view) {
        Intent intent = new Intent(this, FavoriteTagActivity.class);
        intent.putExtra("fromPage", 1);
        startActivity(intent);
    }

    private void onBibleVersionClick(View view) {
        jumpToSettingChooseActivity(2);
    }

    private void onRecordSoundClick(View view) {
        Intent intent = new Intent(this, RecordListActivity.class);
        intent.putExtra("PARAM_RECORD_TYPE", 1);
        startActivity(intent);
    }

    private void onFeedbackClick(View view) {
        Intent intent = new Intent(this, LibraryFeedbackActivity.class);
        intent.putExtra("ENTRY_SOURCE", 1);
        startActivity(intent);
    }

    private void onNotificationClick(View view) {
        openNotificationSettings();
    }

    public final void openNotificationSettings() {
        // With no account logged in, the notification screen opens only after a successful login;
        // failure and cancel just broadcast a logged-out LoginResultEvent, and failure also toasts
        // the message.
        if (!AccountManager.isLogin()) {
            AccountManager.login(this, new AccountManager.LoginCallback() {
                @Override
                public void onSuccess(FmUserInfo fmUserInfo) {
                    // The login flow can finish after this screen has closed, so the event and
                    // navigation are skipped for a null user or for a destroyed or finishing
                    // activity.
                    if (fmUserInfo != null && !isDestroyed() && !isFinishing()) {
                        EventBus.getDefault().post(new LoginResultEvent(true, fmUserInfo));
                        startActivity(new Intent(LibrarySettingActivity.this, LibPushNotificationActivity.class));
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtils.show(msg);
                    EventBus.getDefault().post(new LoginResultEvent(false, null));
                }

                @Override
                public void onCancel() {
                    EventBus.getDefault().post(new LoginResultEvent(false, null));
                }
            });
        } else {
            startActivity(new Intent(this, LibPushNotificationActivity.class));
        }
    }

    private void onPrivacyClick(View view) {
        startActivity(new Intent(this, PrivacyActivity.class));
    }

    private void onAutoDownloadClick(View view) {
        // Category 5 makes showSettingChooseDialog build the auto-download picker from the five
        // generated entries.
        showSettingChooseDialog(buildLatestNumberList(), 5);
    }

    private void onPlayMobileDataToggled(CompoundButton button, boolean isPlay) {
        // The preference file and key share one name, and initData reads the same pair, so both
        // places must change together; the two toggles below follow the same pattern.
        SpUtil.putBoolean(getApplicationContext(), "IS_PLAY_MOBILE_DATA",
                "IS_PLAY_MOBILE_DATA", isPlay);
        AnalyticsManager.getInstance().reportPlayMobileData(isPlay);
    }

    private void onDownloadMobileDataToggled(CompoundButton button, boolean isDownload) {
        SpUtil.putBoolean(getApplicationContext(), "IS_DOWNLOAD_MOBILE_DATA",
                "IS_DOWNLOAD_MOBILE_DATA", isDownload);
        AnalyticsManager.getInstance().reportDownloadMobileData(isDownload);
    }

    private void onAutoDeleteToggled(CompoundButton button, boolean isAutoDelete) {
        SpUtil.putBoolean(getApplicationContext(), "IS_AUTO_DELETE",
                "IS_AUTO_DELETE", isAutoDelete);
        AnalyticsManager.getInstance().reportAutoDelete(isAutoDelete);
    }

    public final void jumpToSettingChooseActivity(int category) {
        Intent intent = new Intent(this, SettingChooseActivity.class);
        intent.putExtra("library_setting_category", category);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 20 resumes the pending update in updateHelper; every
        // other result goes only to the superclass.
        if (requestCode == 20 && resultCode == RESULT_OK) {
            updateHelper.continueUpdate();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1002) {
            // An empty result array, which Android gives when the request is interrupted, is
            // ignored, so nothing starts and no dialog appears.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startQrScan();
                } else {
                    // When the camera is denied, the permission explanation is shown instead of
                    // starting the scan.
                    showPermissionDialog(getString(R.string.qr_code_camera_permissions_message), false);
                }
            }
        }
    }

    public final void requestCameraPermissionAndScan() {
        // Request code 1002 here must match the one checked in onRequestPermissionsResult, which
        // starts the scan once the camera is granted.
        if (!PermissionUtils.hasCameraPermission(this)) {
            PermissionUtils.requestPermissions(this, new String[]{
                    "android.permission.CAMERA"}, 1002);
        } else {
            startQrScan();
        }
    }

    public final void startQrScan() {
        Intent intent = new Intent(this, CaptureActivity.class);

        // The scanner is set to QR only with bar-code decoding off, a transparent colour resource
        // and a scan area that is not full screen.
        ZxingConfig config = new ZxingConfig();
        config.setDecodeBarCode(false);
        config.setReactColor(R.color.transparent);
        config.setFullScreenScan(false);
        intent.putExtra("zxingConfig", config);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so the label matches the stored mode after the activity is
        // recreated or returned to.
        refreshDarkModeLabel();

        bibleVersionItem.setVisibility(DeviceUtils.isChristianVersion(getApplicationContext())
                ? View.VISIBLE : View.GONE);

        // The prayer row needs both the Christian version and the TimeSet/TimeSetShow flag; its
        // description shows the stored time, or 6:00 when none is saved.
        praySettingItem.setVisibility((DeviceUtils.isChristianVersion(getApplicationContext()) && SpUtil.getBoolean(getApplicationContext(),"TimeSet","TimeSetShow",false))
                ? View.VISIBLE : View.GONE);

        timeItemDescription.setText(SpUtil.getString(getApplicationContext(),"TimeSet","TimeSetTime","6:00"));
    }

    public final void showLogoutDialog() {
        BaseDialog.Builder builder = new BaseDialog.Builder(this);
        builder.setTitle(R.string.Login_out);
        builder.setMessage(R.string.Login_out_content);
        // Not cancelable, so the dialog closes only through its buttons.
        builder.setCancelable(false);
        BaseDialog dialog = builder.create();
        builder.setPositiveButton(R.string.ok, this::onLogoutConfirmed);
        // The negative handler captures the dialog returned by create so it can dismiss that
        // dialog and log the cancel.
        builder.setNegativeButton(getString(R.string.cancel), (dialog1, which) -> onLogoutCancelled(dialog, dialog1, which));
        builder.show();
        AnalyticsManager.getInstance().reportLogoutDialogShow();
    }

    private void onLogoutConfirmed(DialogInterface dialog1, int which) {
        // On success the logout text is hidden and a logged-out LoginResultEvent is broadcast; on
        // failure or cancel the text is made visible again.
        AccountManager.logout(new AccountManager.LoginCallback() {
            @Override
            public void onSuccess(FmUserInfo fmUserInfo) {
                notLoginText.setVisibility(View.GONE);
                AnalyticsManager.getInstance().reportLogoutSuccess();
                EventBus.getDefault().post(new LoginResultEvent(false, null));
            }

            @Override
            public void onFailure(int code, String msg) {
                notLoginText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancel() {
                notLoginText.setVisibility(View.VISIBLE);
                AnalyticsManager.getInstance().reportLogoutCancel();
            }
        });
    }

    private static void onLogoutCancelled(BaseDialog dialog, DialogInterface dialog1, int which) {
        dialog.dismiss();
        AnalyticsManager.getInstance().reportLogoutCancel();
    }

    public final void showDarkModeDialog() {
        // The activity is passed both as the owner, used for its context and for recreate, and as
        // the dialog's Context.
        DarkModeDialog dialog = new DarkModeDialog(this, this);
        dialog.show();
    }

    public final void refreshDarkModeLabel() {
        // An unset value defaults to 3, DARK_MODE_DARK; any value other than 2 or 3 shows the auto
        // label, so a stored 1 gives dark_mode_auto.
        int darkModeStatus = SpUtil.getInt(getApplicationContext(),
                "dark_mode", "dark_mode_status_value", 3);

        switch (darkModeStatus) {
            case DarkModeDialog.DARK_MODE_LIGHT:
                darkModeStatusText.setText(R.string.popup_dark_mode_light);
                break;
            case DarkModeDialog.DARK_MODE_DARK:
                darkModeStatusText.setText(R.string.popup_dark_mode_dark);
                break;
            default:
                darkModeStatusText.setText(R.string.dark_mode_auto);
                break;
        }
    }

    public final void showSettingChooseDialog(List<CountryAndLanguageBean> itemList, int settingCategory) {
        // A finishing activity should not host a new dialog, so the request is dropped.
        if (isFinishing()) {
            return;
        }

        BaseDialog.Builder builder = new BaseDialog.Builder(this);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setView(R.layout.choose_item_layout);
        BaseDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);

        RecyclerView chooseRv = dialog.findViewById(R.id.rv_setting_choose);
        TextView titleTv = dialog.findViewById(R.id.tv_title);
        chooseRv.setLayoutManager(new LinearLayoutManager(this));
        // Category 5 preselects the stored auto-download count (default 1) and re-reads it on a
        // change to update the row label; every other category is treated as location,
        // preselecting the saved name or Nigeria when none is stored.
        if (settingCategory == 5) {
            titleTv.setText(getString(R.string.select_number));
            chooseAdapter = new SettingChooseAdapter(settingCategory,
                    SpUtil.getInt(getApplicationContext(),
                            "AUTO_DOWNLOAD_COUNT", "AUTO_DOWNLOAD_COUNT", 1),
                    new SettingChooseAdapter.SelectionListener() {
                        @Override
                        public void onChanged() {
                            dialog.dismiss();
                            refreshAutoDownloadCount();
                        }
                    });
        } else {
            titleTv.setText(getString(R.string.select_location));
            String settingLocationValue = SpUtil.getString(mContext, "setting_location_choose",
                    "setting_location_choose_key", null);
            if (settingLocationValue == null) {
                settingLocationValue = "Nigeria";
            }

            chooseAdapter = new SettingChooseAdapter(settingCategory, settingLocationValue,
                    new SettingChooseAdapter.SelectionListener() {
                        @Override
                        public void onChanged() {
                            dialog.dismiss();
                        }
                    });
        }

        chooseRv.setAdapter(chooseAdapter);
        // An empty list shows the no_data layout instead of rows; otherwise the items are
        // converted by ItemListMapper before being set.
        if (itemList.size() == 0) {
            chooseAdapter.setEmptyView(R.layout.no_data);
        } else {
            chooseAdapter.setList(ItemListMapper.map(itemList));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDarkModeUI(DarkModeEvent event) {
        refreshDarkModeLabel();
    }

    public final void openAreaSelection() {
        // Launch and analytics errors are caught and only printed, so a failure here leaves the
        // settings screen running.
        try {
            Intent intent = new Intent(this, AreaActivity.class);
            intent.putExtra("intent_area_can_back", true);
            overridePendingTransition(0, 0);
            startActivity(intent);
            AnalyticsManager.getInstance().reportAreaClick(AreaDataTool.Companion.getAreaShortCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final List<CountryAndLanguageBean> buildLatestNumberList() {
        List<CountryAndLanguageBean> modelList = new ArrayList<>();
        // Builds exactly five entries whose labels format latest_number with 1 to 5; only the
        // language text is set, so the third entry uses "3".
        for (int i = 0; i < 5; i++) {
            CountryAndLanguageBean itemModel = new CountryAndLanguageBean();
            itemModel.setLanguage(String.format(getString(R.string.latest_number), String.valueOf(i + 1)));
            modelList.add(itemModel);
        }
        return modelList;
    }

    public final void refreshAutoDownloadCount() {
        autoDownloadCount = SpUtil.getInt(getApplicationContext(),
                "AUTO_DOWNLOAD_COUNT", "AUTO_DOWNLOAD_COUNT", 1);
        // A count at or past the option array's length hides the label but keeps its space
        // (INVISIBLE); with a four-entry array, a stored 4 hides it and a stored 2 shows the
        // formatted count.
        if (autoDownloadCount >= autoDownloadOptions.length) {
            autoDownloadCountText.setVisibility(View.INVISIBLE);
        } else {
            autoDownloadCountText.setVisibility(View.VISIBLE);
            autoDownloadCountText.setText(getString(R.string.auto_download_count, autoDownloadCount));
        }
    }
}
