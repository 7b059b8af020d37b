/*
 * Routes two kinds of callbacks through one class, whose `target` and `delegate` fields hold
 * different objects depending on the constructor used. For PalmID login, `target` is an
 * `AbstractPalmSdk` and `delegate` a `PalmIdLoginCallback`. A success result either starts a
 * configured activity or is forwarded to the delegate, and failure and cancel are always
 * forwarded. For contact picking, `delegate` is a `BaseActivity` and `target` a
 * `ContactPickListener`. That flow runs `requestContactsPermission`, then `onPermissionResult`,
 * then `launchContactPicker`, then `onContactPicked`, which looks up an email and reports name,
 * number and email to the listener.
 */
package com.transsion.infra.gateway.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;


import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.transsion.palmsdk.PalmAuthParam;
import com.transsion.palmsdk.data.PalmAuthResult;
import com.transsion.palmsdk.AbstractPalmSdk;
import com.transsion.palmsdk.PalmAuthCallback;
import com.transsion.widgetslib.dialog.DialogParams;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;

import contact.ContactPickListener;


import dialog.DialogBuilder;


import java.util.List;


import logging.Logger2;


import org.json.JSONObject;


import app.support.tasks.PalmIdLoginCallback;
import support.StringHelper;

import valueutil.ValueUtils;

public final class CallbackDispatcher implements PalmAuthCallback {

    /**
     * Request code passed to `requestPermissions`; `onPermissionResult` ignores any other code.
     */
    private static final int REQUEST_CODE_PERMISSION = 5001;

    /**
     * Request code for the picker started by `launchContactPicker`; `onContactPicked` acts only on
     * this value.
     */
    private static final int REQUEST_CODE_PICK_CONTACT = 5002;

    /**
     * Shared instance created lazily by `getInstance`; public and assignable from outside.
     */
    public static CallbackDispatcher instance;

    public CallbackDispatcher(){}

    /**
     * Synchronized so that concurrent first calls create a single instance. Only `target` is set
     * here, to the application context, and `delegate` stays null.
     */
    public synchronized static CallbackDispatcher getInstance(Context context) {
        if(instance==null){
            CallbackDispatcher dispatcher = new CallbackDispatcher();
            dispatcher.target = context.getApplicationContext();
            instance = dispatcher;
        }
        return instance;
    }

    /**
     * Role depends on the constructor: the application context, an ad, the auth SDK object or a
     * contact-pick listener. Each method casts it to the type it expects.
     */
    public Object target;

    /**
     * The activity for contact and permission calls, or the login callback for auth results; cast
     * at each use.
     */
    public Object delegate;


    public CallbackDispatcher(AdsDTO ad) {
        this.target = ad;
    }

    public CallbackDispatcher(Object holder, Object source) {
        this.target = holder;
        this.delegate = source;
    }

    public CallbackDispatcher(Object source, Object target, boolean sourceFirst) {
        this.delegate = source;
        this.target = target;
    }


    /**
     * Reads the Email table for rows whose `contact_id` equals the given id and returns `data1` of
     * the first row. Returns "" when the cursor is null or empty. A non-null cursor is closed in
     * the finally block on both return paths.
     */
    public String queryEmailAddress(String contactId) {
        Cursor cursor = ((com.transsion.xuanniao.account.comm.mvpbase.BaseActivity)this.delegate).getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, (String[]) null, StringHelper.concat("contact_id = ", contactId), (String[]) null, (String) null);
        if (cursor == null) {
            return "";
        }
        try {
            if (cursor.getCount() == 0) {
                return "";
            }
            // The cursor starts before the first row, so one `moveToNext` lands on row 0; the
            // count check above guarantees that row exists.
            cursor.moveToNext();
            return cursor.getString(cursor.getColumnIndex("data1"));
        } finally {
            cursor.close();
        }
    }


    /**
     * Handles the picker result. The picker was opened on the Phone content URI, so `data1` in the
     * returned row is the phone number. Any exception is printed and swallowed, and the listener
     * is then not called.
     */
    public void onContactPicked(int requestCode, Intent intent) {

        if (requestCode == CallbackDispatcher.REQUEST_CODE_PICK_CONTACT && intent != null) {
            Uri contactUri = intent.getData();
            Cursor cursor = null;
            try {
                // 获取游标
                cursor = ((com.transsion.xuanniao.account.comm.mvpbase.BaseActivity)this.delegate).getContentResolver().query(contactUri,null,null,null,null);
                // A null or empty cursor means no callback at all.
                if (cursor != null && cursor.getCount() != 0) {
                    cursor.moveToNext();
                    String contactId = cursor.getString(cursor.getColumnIndex("contact_id"));
                    // 获取联系人的姓名
                    String name = cursor.getString(cursor.getColumnIndex("display_name"));
                    // 获取联系人的手机号
                    String number = cursor.getString(cursor.getColumnIndex("data1"));
                    String email = queryEmailAddress(contactId);
                    ((ContactPickListener)this.target).onPicked(name,number,email);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor may still be null if `query` threw, hence the null check before
                // closing.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Access counts as granted only when the array is non-empty and every entry is
     * `PERMISSION_GRANTED`. For example, {0, -1} fails at index 1, and an empty array stays false,
     * so both cases show the rationale dialog.
     */
    public void onPermissionResult(int requestCode, int[] grantResults) {
        if (requestCode == CallbackDispatcher.REQUEST_CODE_PERMISSION) {
            boolean granted = grantResults.length > 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                // Permission granted
                launchContactPicker();
            } else {
                showPermissionRationale();
            }
        }
    }

    @Override
    public void onSuccess(PalmAuthResult result) {
        Logger2.logger.debug("onSuccess");

        // Here `target` must be the auth SDK object; its parameters and context decide where the
        // result goes.
        AbstractPalmSdk abstractPalmSdk = (AbstractPalmSdk) this.target;

        PalmAuthParam palmAuthParam = abstractPalmSdk.authParam;
        Context context = abstractPalmSdk.context;

        String intentActivity = palmAuthParam.getIntentActivity();
        // With an activity name configured, the result is delivered by launching that activity,
        // and the delegate is not told.
        if (!TextUtils.isEmpty(intentActivity)) {
            String tokenInfo = "";
            String userInfo = "";
            try {
                // If building the JSON throws, both strings keep their "" defaults and the
                // activity is still started.
                tokenInfo = new JSONObject()
                        .put("access_token", result.getAccessToken())
                        .put("refresh_token", result.getRefreshToken())
                        .put("open_id", result.getOpenid())
                        .toString();
                // User info is built only when a nickname or username exists, otherwise it stays
                // "". `JSONObject.put` with a null value drops that key.
                if (result.getNickName() != null || result.getUserName() != null) {
                    userInfo = new JSONObject()
                            .put("nickName", result.getNickName())
                            .put("userName", result.getUserName())
                            .put("avatarUrl", result.getAvatarUrl())
                            .toString();
                }
            } catch (Exception e) {
                Logger2.logger.error(Log.getStackTraceString(e));
            }

            Bundle bundle = ValueUtils.bundleWithStrings("token_info", tokenInfo, "user_info", userInfo);

            try {
                // `FLAG_ACTIVITY_NEW_TASK` is needed because the context may not be an Activity.
                // Launch errors are logged only.
                context.startActivity(
                        new Intent(Intent.ACTION_VIEW)
                                .setClassName(context, intentActivity)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtras(bundle));

            } catch (Exception e) {
                Logger2.logger.error(Log.getStackTraceString(e));
            }
        } else {
            PalmIdLoginCallback palmIdLoginCallback = (PalmIdLoginCallback) this.delegate;
            palmIdLoginCallback.onSuccess(result);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        Logger2.logger.debug("onFailure errorCode = " + errorCode + ", errorMessage = " + errorMessage);
        // Failure and cancel skip the activity route and go to the delegate regardless of
        // configuration.
        PalmIdLoginCallback palmIdLoginCallback = (PalmIdLoginCallback) this.delegate;
        palmIdLoginCallback.onFailure(errorCode, errorMessage);
    }

    @Override
    public void onCancel() {
        Logger2.logger.debug("onCancel");
        PalmIdLoginCallback palmIdLoginCallback = (PalmIdLoginCallback) this.delegate;
        palmIdLoginCallback.onCancel();
    }


    /**
     * Returns true only when `READ_CONTACTS` is already held. Otherwise it asks the system for the
     * permission, with the answer arriving in `onPermissionResult`, or shows the rationale dialog
     * when the system advises it, and returns false.
     */
    public boolean requestContactsPermission() {
        String[] permissions = new String[]{android.Manifest.permission.READ_CONTACTS};
        if (androidx.core.content.ContextCompat.checkSelfPermission(((com.transsion.xuanniao.account.comm.mvpbase.BaseActivity)this.delegate), android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED )  {
            if (!androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(((com.transsion.xuanniao.account.comm.mvpbase.BaseActivity)this.delegate), android.Manifest.permission.READ_CONTACTS) ) {
                androidx.core.app.ActivityCompat.requestPermissions(((com.transsion.xuanniao.account.comm.mvpbase.BaseActivity)this.delegate), permissions, CallbackDispatcher.REQUEST_CODE_PERMISSION);
            }else{
                showPermissionRationale();
            }
            return false;
        }
        return true;
    }

    public void launchContactPicker() {
        try {
            // Picking from Phone rows rather than contacts makes the returned row carry a phone
            // number.
            final Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            List<ResolveInfo> list = ((com.transsion.xuanniao.account.comm.mvpbase.BaseActivity)this.delegate).getPackageManager().queryIntentActivities(intent, 0);
            // If no app can handle the pick intent, return quietly instead of letting
            // `startActivityForResult` throw.
            if (list.size() <= 0) {
                return;
            }
            ((com.transsion.xuanniao.account.comm.mvpbase.BaseActivity)this.delegate).startActivityForResult(intent, REQUEST_CODE_PICK_CONTACT);
        } catch (Exception e) {
            Logger2.logger.error(Log.getStackTraceString(e));
        }
    }

    public void showPermissionRationale() {
        // Builds a dialog on the delegate activity showing the authorization note. The positive
        // button routes through a `DialogClickListener` built with this dispatcher, and the
        // negative button has no listener.
        DialogBuilder builder = new DialogBuilder(((com.transsion.xuanniao.account.comm.mvpbase.BaseActivity)this.delegate), R.style.dialog_soft_input);
        ((DialogParams) builder.params).message = (((com.transsion.xuanniao.account.comm.mvpbase.BaseActivity)this.delegate).getString(R.string.xn_authorization_note));
        builder.setPositiveButton(((com.transsion.xuanniao.account.comm.mvpbase.BaseActivity)this.delegate).getString(R.string.xn_set), new accountui.DialogClickListener(this, 2));
        builder.setNegativeButton(((com.transsion.xuanniao.account.comm.mvpbase.BaseActivity)this.delegate).getString(R.string.xn_cancel), null);
        builder.show();
    }


}
