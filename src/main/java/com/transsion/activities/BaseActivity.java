/*
 * Base activity that pads its content view sideways when an immersive-layout flag is on,
 * unregisters itself from the shared HTTP client when destroyed, and passes overlay-permission
 * results on to fragments. When a permission result arrives with the overlay request code, the
 * grant state is read again from the system overlay setting. It is then handed to each attached
 * fragment that is a PermissionAwareFragment, and the call still continues to super. Subclasses
 * also get small helpers for checking permissions and starting fragment transactions.
 */
package com.transsion.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.util.List;

import unnamed.HttpClient;
import unnamed.ImmersiveLayoutHelper;
import unnamed.PermissionAwareFragment;

public class BaseActivity extends RxAppCompatActivity {
    public static final String TAG = BaseActivity.class.getName();
    public static final String PERMISSION_ALERT_WINDOW = "android.permission.SYSTEM_ALERT_WINDOW";
    public static final int PERMISSION_REQUEST_CODE_ALERT_WINDOW = 10;

    public ImageView mIvBackTop;

    /**
     * Returns 0 unless a subclass overrides it.
     */
    public int getFragmentContentId() {
        return 0;
    }


    /**
     * True only when the runtime check reports PERMISSION_GRANTED; a denied or never-requested
     * permission gives false.
     */
    public boolean permissionGranted(String permission) {
        return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Only fragments held directly by this activity's support fragment manager are visited, not
     * their child fragments. Each matching fragment receives the same request code and flag, and
     * fragments of other types are skipped.
     */
    private void onFinishRequestPermission(int requestCode, boolean granted) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof PermissionAwareFragment) {
                PermissionAwareFragment.from(fragment).onRequestPermissionResult(requestCode, granted);
            }
        }
    }

    public FragmentTransaction beginTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }

    /**
     * Like beginTransactionBackAnimation, this sets no custom animations, so the result matches
     * beginTransaction.
     */
    public FragmentTransaction beginTransactionAnimation() {
        return getSupportFragmentManager().beginTransaction();
    }

    public FragmentTransaction beginTransactionBackAnimation() {
        return getSupportFragmentManager().beginTransaction();
    }

    public boolean isAlertWindowPermissionGranted() {
        // Reads the overlay setting at call time, so a change the user made in system settings
        // shows up at once.
        return Settings.canDrawOverlays(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. The left and right padding are equal, and the top and bottom
        // are set to zero, replacing any padding the content view already had.
        if (ImmersiveLayoutHelper.enabled) {
            ViewGroup vp = (ViewGroup) findViewById(android.R.id.content);
            int horizontalPadding = ImmersiveLayoutHelper.getHorizontalPadding(this);
            vp.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        }
    }


    @Override
    public void onDestroy() {
        // The activity is unregistered before super.onDestroy, while it is still valid.
        HttpClient.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult requestCode:" + requestCode);
        // For this request code, the grant state is read again with isAlertWindowPermissionGranted
        // and grantResults is ignored. Other request codes go only to super.
        if (requestCode == PERMISSION_REQUEST_CODE_ALERT_WINDOW) {
            onFinishRequestPermission(requestCode, isAlertWindowPermissionGranted());
        }
        // Reached for every request code, after any fragments have been notified.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
