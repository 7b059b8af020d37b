/*
 * Exposes the account state to other apps through a content provider whose authority is the host
 * package name plus ".PalmAccProvider". onCreate caches that authority and registers four paths
 * (status, token, profile, linked) with a shared static UriMatcher. query answers the first three
 * with a one-row, one-column cursor filled from SdkHolder.service and its PalmSdkBridge. insert
 * accepts two kinds of write: token replaces the saved credentials, and linked stores the linked
 * package, id and optional bd value through StoreHelper. getType, delete and update change nothing
 * and return null or 0.
 */
package com.transsion.palmsdk.account;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import account3.PalmSdkBridge;
import account3.SdkHolder;
import palmaccount.StoreHelper;
import palmstate.AccountState;
import util.Logger2;

public class PalmAccProvider extends ContentProvider {

    /**
     * Static, so every instance in the process shares it. Codes 1 to 4 are added in onCreate, and
     * an unregistered path matches NO_MATCH, which no switch case handles.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Set in onCreate and null until the provider has been created.
     */
    public static String authority;

    /**
     * For a host package com.example.app this yields com.example.app.PalmAccProvider.
     */
    public static String getAuthority(Context context) {
        return context.getPackageName() + ".PalmAccProvider";
    }

    @Override
    public final boolean onCreate() {
        authority = getAuthority(getContext());
        uriMatcher.addURI(authority, "status", 1);
        uriMatcher.addURI(authority, "token", 2);
        uriMatcher.addURI(authority, "profile", 3);
        uriMatcher.addURI(authority, "linked", 4);
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Context context = getContext();
        Logger2.log.info("query uri = " + uri);
        // Unmatched URIs return null. So does linked (code 4), which is only handled by insert.
        switch (uriMatcher.match(uri)) {
            case 1: {
                // 0: 未登录, 1: 已登录
                AccountState holder = SdkHolder.service;
                int status = holder.isShowable(context) ? 1 : 0;
                String[] columns = {"status"};
                MatrixCursor result = new MatrixCursor(columns, 1);
                result.addRow(new Object[]{status});
                return result;
            }
            // The column is named token but holds the bridge's user id. The row holds null when no
            // bridge is attached.
            case 2: {
                AccountState holder = SdkHolder.service;
                PalmSdkBridge bridge = (PalmSdkBridge) holder.bridge;
                String userId = (bridge != null)? bridge.getUserId(context) : null;
                String[] columns = {"token"};
                MatrixCursor result = new MatrixCursor(columns, 1);
                result.addRow(new Object[]{userId});
                return result;
            }
            // The column is named profile but holds the string from getToken(context, false), the
            // same value UserInfoRunnable parses as JSON.
            case 3: {
                AccountState holder = SdkHolder.service;
                PalmSdkBridge bridge = (PalmSdkBridge) holder.bridge;
                String token = (bridge != null)? bridge.getToken(context, false) : null;
                String[] columns = {"profile"};
                MatrixCursor result = new MatrixCursor(columns, 1);
                result.addRow(new Object[]{token});
                return result;
            }
        }
        return null;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        // Without values neither case can read its keys, so the call returns null at once.
        if (values == null) {
            return null;
        }
        try {
            // Every branch ends in a null return, so callers never get a row URI back. An
            // exception from any store or bridge call is logged and not passed on.
            switch (uriMatcher.match(uri)) {
                case 2: {
                    String aToken = values.getAsString("aToken");
                    String rToken = values.getAsString("rToken");
                    // Both tokens must be non-empty; otherwise nothing changes and control breaks
                    // out to the common return.
                    if (!TextUtils.isEmpty(aToken) && !TextUtils.isEmpty(rToken)) {
                        AccountState holder = SdkHolder.service;
                        // 2: 保存、更新登录态
                        String account = values.getAsString("account");
                        // The bridge logs out the given account before the new tokens are saved,
                        // so the old session is dropped first. holder.bridge is read again before
                        // saving instead of reusing this reference.
                        PalmSdkBridge bridge = (PalmSdkBridge) holder.bridge;
                        if (bridge != null) bridge.logout(getContext(), account);
                        bridge = (PalmSdkBridge) holder.bridge;
                        if (bridge != null) {
                            bridge.saveCredentials(getContext(), aToken, rToken);
                        }
                        Logger2.log.info("setToken success");
                        return null;
                    }
                    break;
                }
                case 4: {
                    String package_name = values.getAsString("linkedPkg");
                    String uid = values.getAsString("linkedId");
                    String deviceId = values.getAsString("linkedBd");
                    // Package and id are required. linkedBd is optional and is written only when
                    // present, so an earlier linked_bd entry stays when it is absent.
                    if (!TextUtils.isEmpty(package_name) && !TextUtils.isEmpty(uid)) {
                        // Persist the linked package name and the linked id
                        StoreHelper.getInstance(getContext()).storeItem("linked_pkg", package_name);
                        StoreHelper.getInstance(getContext()).storeItem("linked_id", uid);
                        if (deviceId != null) {
                            StoreHelper.getInstance(getContext()).storeItem("linked_bd", deviceId);
                        }
                        Logger2.log.info("setLinked success");
                    }
                    break;
                }
            }
        } catch (Exception e) {
            Logger2.log.error(Log.getStackTraceString(e));
        }
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }

}
