/*
 * Base class for activities that need runtime permissions. Each check method returns true when the
 * permission is already held. Otherwise it sends a request and returns false, and the answer
 * arrives later in onRequestPermissionsResult. That callback acts only on the location request
 * code: when both results are granted, it finds the device, turns the coordinates into a CityInfo
 * through MuslimAlarmDataRepository, and passes it to the overridable locationGranted(CityInfo).
 * The class also keeps one reusable dialog that sends the user to the app's permission settings.
 */
package com.daldalia.xradio.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.daldalia.xradio.R;
import com.daldalia.xradio.muslims.data.MuslimAlarmDataRepository;
import com.daldalia.xradio.muslims.data.MuslimAlarmDataSource;
import com.velsatec.weathers.autolocation.AndroidCityLocation;
import com.velsatec.weathers.autolocation.CityLocation;
import com.velsatec.weathers.autolocation.CityLocationListener;
import com.velsatec.weathers.bean.CityInfo;

import unnamed.BaseDialog;
import unnamed.PermissionHelper;

public abstract class BasePermissionActivity extends XRadioBaseActivity {
    private static final String TAG = "BasePermissionActivity";
    public static final int REQUEST_CODE_LOCATION = 0x111;
    /**
     * The media checks on API 33 and above reuse REQUEST_CODE_STORAGE, so a result with this code
     * can come from either a storage request or a media request.
     */
    public static final int REQUEST_CODE_STORAGE = 0x222;
    public static final int REQUEST_CODE_CAMERA = 0x333;
    public static final String isFirstRun = "isFirst";

    private CityLocation mCityLocation;

    //权限管理Dialog -- 开始
    public static final String PACKAGE = "package";
    public static final String PACKAGENAME = "packagename";
    /**
     * The Settings button tries this action first and falls back to the standard app-details
     * settings screen for this package.
     */
    private static final String PERMISSION_ACTION = "com.android.setting.ACTION_GET_PERMISSION_DETAILS";
    private static final String PERMISSION_ACTION_OTHER = "android.settings.APPLICATION_DETAILS_SETTINGS";
    private static final int PERMISSION_REQUESTCODE = 19001;

    public BaseDialog permissionDialog = null;

    /**
     * Does nothing once the activity is destroyed or finishing.
     */
    public void showPermissionDialog(String msg, boolean isDetail) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // A one-element array lets both button listeners write the flag from inside their
        // callbacks.
        final boolean[] isSetting = {false};
        // The dialog is built only when none exists, so msg is fixed when it is created. A second
        // call while it is still alive shows the old message. hidePermissionDialog clears the
        // field so the next call builds the dialog again.
        if (permissionDialog == null) {
            BaseDialog.Builder builder = new BaseDialog.Builder(this);
            builder.setTitle(R.string.permission_title);
            builder.setMessage(msg);
            builder.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isSetting[0] = false;
                            hidePermissionDialog();
                        }
                    });
            // If neither settings screen can be found, the error is only logged, and the dialog
            // still closes.
            builder.setPositiveButton(R.string.go_setting, (dialog, which) -> {
                isSetting[0] = true;
                Intent intent;
                intent = new Intent(PERMISSION_ACTION);
                intent.putExtra(PACKAGENAME, getPackageName());
                try {
                    startActivityForResult(intent, PERMISSION_REQUESTCODE);
                } catch (ActivityNotFoundException e) {
                    intent = new Intent(PERMISSION_ACTION_OTHER);
                    intent.setData(Uri.fromParts(PACKAGE, getPackageName(), null));
                    try {
                        startActivityForResult(intent, PERMISSION_REQUESTCODE);
                    } catch (ActivityNotFoundException ex) {
                        Log.e(TAG, ex.getMessage());
                    }
                }
                hidePermissionDialog();
            });
            permissionDialog = builder.create();
            permissionDialog.setCanceledOnTouchOutside(true);
        }
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
        // The positive button is recolored after show(); the null check covers a dialog with no
        // such button.
        if (permissionDialog.getButton(BaseDialog.BUTTON_POSITIVE) != null) {
            permissionDialog.getButton(BaseDialog.BUTTON_POSITIVE).setTextColor(mContext.getColor(R.color.c_FFFF8900));
        }
    }

    private void hidePermissionDialog() {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
    }
    //权限管理Dialog -- 结束

    public boolean needLocationPermission() {
        return true;
    }

    public boolean openLocation() {
        return true;
    }

    /**
     * Each call replaces mCityLocation with a new locator. The work runs in two steps: the device
     * location, then a city lookup from latitude and longitude. Both failure callbacks are empty,
     * so a failure at either step delivers nothing to locationGranted(CityInfo).
     */
    public void locationGranted() {
       mCityLocation = AndroidCityLocation.newInstance();
       mCityLocation.startLocation(mContext, new CityLocationListener() {
           @Override
           public void onLocationSuccess(Location location, String city) {
               Double latitude = location.getLatitude();
               Double longitude = location.getLongitude();
               MuslimAlarmDataRepository.getInstance().getCityInfo(latitude, longitude,
                       new MuslimAlarmDataSource.GetCityInfoCallback() {
                           @Override
                           public void success(CityInfo cityInfo) {
                               locationGranted(cityInfo);
                           }

                           @Override
                           public void fail(String reason) {
                           }
                       });
           }

           @Override
           public void onLocationFail(String errorCode) {

           }
       });
    }

    /**
     * Empty hook that subclasses override to receive the city found after location access is
     * granted.
     */
    public void locationGranted(CityInfo cityInfo) {

    }


    /**
     * Asks for both write and read external storage. A false result means a request is pending,
     * not that the user refused.
     */
    public boolean checkStoragePermission() {
        if (!PermissionHelper.isStorageGranted(this)) {
            String[] storagePermissionNames = {"android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"};
            PermissionHelper.requestPermissions(this, storagePermissionNames, REQUEST_CODE_STORAGE);
            return false;
        }
        return true;
    }

    public boolean checkCameraPermission() {
        if (!PermissionHelper.isCameraGranted(this)) {
            String[] cameraPermissionNames = {Manifest.permission.CAMERA};
            PermissionHelper.requestPermissions(this, cameraPermissionNames, REQUEST_CODE_CAMERA);
            return false;
        }
        return true;
    }

    public boolean checkImagePermission() {
        // API 33 and above asks for READ_MEDIA_IMAGES. Older versions ask for the write and read
        // storage pair. Both branches use REQUEST_CODE_STORAGE.
        if (Build.VERSION.SDK_INT >= 33) {
            if (!PermissionHelper.isMediaGranted(this)) {
                String[] mediaPermissionNames = {Manifest.permission.READ_MEDIA_IMAGES};
                PermissionHelper.requestPermissions(this, mediaPermissionNames, REQUEST_CODE_STORAGE);
                return false;
            }
            return true;
        } else {
            if (!PermissionHelper.isStorageGranted(this)) {
                String[] storagePermissionNames = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                PermissionHelper.requestPermissions(this, storagePermissionNames, REQUEST_CODE_STORAGE);
                return false;
            }
            return true;
        }

    }

    public boolean checkVideoPermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            if (!PermissionHelper.isMediaGranted(this)) {
                String[] mediaPermissionNames = {Manifest.permission.READ_MEDIA_VIDEO};
                PermissionHelper.requestPermissions(this, mediaPermissionNames, REQUEST_CODE_STORAGE);
                return false;
            }
            return true;
        } else {
            if (!PermissionHelper.isStorageGranted(this)) {
                String[] storagePermissionNames = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                PermissionHelper.requestPermissions(this, storagePermissionNames, REQUEST_CODE_STORAGE);
                return false;
            }
            return true;
        }

    }

    public boolean checkAudioPermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            if (!PermissionHelper.isMediaGranted(this)) {
                String[] mediaPermissionNames = {Manifest.permission.READ_MEDIA_AUDIO};
                PermissionHelper.requestPermissions(this, mediaPermissionNames, REQUEST_CODE_STORAGE);
                return false;
            }
            return true;
        } else {
            // Below API 33, audio access is the same storage request as checkStoragePermission.
            return checkStoragePermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the location code is handled here. It needs at least two results, and both must be
        // 0, which is PackageManager.PERMISSION_GRANTED. A request with a single permission, or
        // any denial, never starts location.
        if (requestCode == REQUEST_CODE_LOCATION) {
            if (grantResults.length >= 2) {
                boolean grant = grantResults[0] == 0 && grantResults[1] == 0;
                if (grant) {
                    locationGranted();
                }
            }
        }
    }
}
