/*
 * Static helpers that reach another process's content provider through the app's ContentResolver:
 * server targets use the authority "<package>.server" and client targets "<package>.client". Each
 * request is wrapped by ProcessHandler.buildProviderContentValues. Commands and feature queries go
 * through update(), whose returned int is the result, and 1 alone counts as success.
 * callServerMethod instead uses call() to get ContentValues back. Every exception is printed and
 * turned into null, 0 or false, so callers see a failure value rather than a throw.
 */
package com.dorverix.crossprocess;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;

import com.dorverix.fmplay.TrFmManager;
import com.dorverix.monitor.FmPlayerMonitor;

public class ProcessMessenger {
    private static final String TAG = "TrFmManager";
    /**
     * Holds the same package string that other methods and classes write inline for server
     * commands.
     */
    public static final String DEF_SERVER_PKG_NAME = "com.transsion.fmradio";

    public static ContentValues callServerMethod(String serverName, int code,
                                                 ContentValues values) {
        try {
            ContentValues contentValues = ProcessHandler.buildProviderContentValues(
                    code, 1, values);
            Bundle bundle = new Bundle();
            bundle.putParcelable("p_call_content", contentValues);
            Uri uri = new Uri.Builder().authority(serverName + ".server")
                              .scheme("content")
                              .appendPath("cmd")
                              .build();
            Bundle resultBundle = ProcessCore.app().getContentResolver()
                                          .call(uri, "cmd", null, bundle);
            // A provider that answers with no Bundle gives null, the same as a failed call.
            if (resultBundle == null) {
                return null;
            }
            return resultBundle.getParcelable("p_call_content");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends command 65537 to the default server with no values. Because a caught exception yields
     * 0, an unreachable server reads as disabled.
     */
    public static boolean isFmServerEnable() {
        int ret = sendCommandToServer("com.transsion.fmradio", 65537, null);
        return isResultOK(ret);
    }

    /**
     * featureId is used both as the command code and as "p_feature_id". The target is the "query"
     * path of the client authority built from TrFmManager's client package name. It is true only
     * when update returns exactly 1.
     */
    public static boolean queryClientFeatureSupport(int featureId) {
        try {
            ContentValues values = ProcessHandler.buildProviderContentValues(
                    featureId, 1, new ContentValues());
            values.put("p_feature_id", featureId);
            Uri u = new Uri.Builder()
                            .authority(TrFmManager.getInstance().getClientPackageName()
                                               + ".client")
                            .scheme("content")
                            .appendPath("query")
                            .build();
            int result = ProcessCore.app().getContentResolver().update(u, values, null, null);
            return result == 1;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same request as queryClientFeatureSupport but sent to the fixed server authority; any other
     * count or an exception gives false.
     */
    public static boolean queryServerFeatureSupport(int featureId) {
        try {
            ContentValues values = ProcessHandler.buildProviderContentValues(
                    featureId, 1, new ContentValues());
            values.put("p_feature_id", featureId);
            Uri u = new Uri.Builder()
                            .authority("com.transsion.fmradio.server")
                            .scheme("content")
                            .appendPath("query")
                            .build();
            int result = ProcessCore.app().getContentResolver().update(u, values, null, null);
            return result == 1;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the provider's update result as the command's result code. A caught exception
     * returns 0, which cannot be told apart from a provider that answered 0.
     */
    public static int sendCommandToClient(String clientPkgName, int cmd, ContentValues values) {
        try {
            ContentValues contentValues = ProcessHandler.buildProviderContentValues(
                    cmd, 1, values);
            Uri u = new Uri.Builder().authority(clientPkgName + ".client")
                            .scheme("content")
                            .appendPath("cmd")
                            .build();
            return ProcessCore.app().getContentResolver().update(u, contentValues, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Shortcut for the default server package with no extra values.
     */
    public static int sendCommandToServer(int cmd) {
        return sendCommandToServer("com.transsion.fmradio", cmd, null);
    }

    /**
     * The command code is pushed to FmPlayerMonitor as a string before the update, so it is
     * recorded even when the provider call then throws and 0 is returned.
     */
    public static int sendCommandToServer(String serverName, int cmd, ContentValues values) {
        try {
            ContentValues contentValues = ProcessHandler.buildProviderContentValues(
                    cmd, 1, values);
            { FmPlayerMonitor.Companion.getInstance().push(String.valueOf(cmd)); }
            Uri u = new Uri.Builder().authority(serverName + ".server")
                            .scheme("content")
                            .appendPath("cmd")
                            .build();
            return ProcessCore.app().getContentResolver().update(u, contentValues, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * For example, 0 from a caught exception is a failure, and so is any count other than 1.
     */
    public static boolean isResultOK(int result) {
        return result == 1;
    }
}
