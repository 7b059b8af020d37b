/*
 * Wraps one authorization request: the caller's PalmAuthParam, a response callback and mode flags.
 * It can cross process boundaries as a Parcel, with the callback travelling as a binder that is
 * rebuilt through PalmAuthResponseStub.asInterface. deliverResult, deliverError and cancel each
 * notify the callback, log any failure, and then call unregister to drop the request from the
 * AuthRequestManager given to setAuthManager.
 */
package com.transsion.palmsdk.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import com.transsion.palmsdk.PalmAuthParam;
import com.transsion.palmsdk.auth.AuthRequestManager;
import com.transsion.palmsdk.auth.PalmAuthResponse;
import com.transsion.palmsdk.auth.PalmAuthResponseStub;

import logging.Logger2;

public class PalmAuthRequest implements Parcelable {
    private final PalmAuthParam palmAuthParam;
    private final boolean isFullSDK;
    private final String authRequestId;

    private final PalmAuthResponse response;
    private boolean isSilentMode = false;
    private boolean isHostMode = false;
    /**
     * Not parceled, so a request rebuilt from a Parcel has no manager, and unregister does nothing
     * until setAuthManager is called.
     */
    private AuthRequestManager authManager;


    public PalmAuthRequest(PalmAuthParam palmAuthParam, boolean isFullSDK, PalmAuthResponse response) {
        this.palmAuthParam = palmAuthParam;
        this.isFullSDK = isFullSDK;
        this.response = response;
        // Each new request takes a fresh id from Logger2.nextId, and that id is the key unregister
        // removes from the manager's requests.
        this.authRequestId = Logger2.nextId();
    }

    public final boolean isHostMode() {
        return isHostMode;
    }

    public final void setHostMode(boolean hostMode) {
        isHostMode = hostMode;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(authRequestId);
        dest.writeInt(isFullSDK ? 1 : 0);
        dest.writeInt(isSilentMode ? 1 : 0);
        dest.writeParcelable(palmAuthParam, flags);
        dest.writeStrongBinder(response.asBinder());
        dest.writeInt(isHostMode ? 1 : 0);
    }

    public static final Creator<PalmAuthRequest> CREATOR = new PalmObjectCreator(3);

    public PalmAuthRequest(Parcel in) {
        this.authRequestId = in.readString();
        this.isFullSDK = in.readInt() == 1;
        this.isSilentMode = in.readInt() == 1;
        this.palmAuthParam = in.readParcelable(PalmAuthParam.class.getClassLoader());
        this.response = PalmAuthResponseStub.asInterface(in.readStrongBinder());
        this.isHostMode = in.readInt() == 1;
    }

    public final void setAuthManager(AuthRequestManager manager) {
        this.authManager = manager;
    }

    public final PalmAuthParam getAuthParam() {
        return palmAuthParam;
    }

    public final void enableSilentMode() {
        isSilentMode = true;
    }

    public final boolean isSilentMode() {
        return isSilentMode;
    }

    public final String getAuthRequestId() {
        return authRequestId;
    }

    public final boolean shouldShowUi() {
        // Host mode suppresses the UI regardless of the param's own setting.
        return !isHostMode && palmAuthParam.isShowPrevLogin();
    }

    public final void deliverResult(Bundle response) {
        try {
            if (this.response != null) {
                this.response.onResult(response);
            }
        } catch (Exception e) {
            Logger2.logger.error(Log.getStackTraceString(e));
        }
        unregister();
    }

    /**
     * Reports the failure as a Bundle with error_code and error_message, through the same onResult
     * callback used for success.
     */
    public final void deliverError(int errorCode, String errorMessage) {
        try {
            // in host mode every error is reported with the same code
            errorCode = isHostMode ? 49999 : errorCode;
            if (response != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("error_code", errorCode);
                bundle.putString("error_message", errorMessage);
                response.onResult(bundle);
            }
        } catch (RemoteException e) {
            Logger2.logger.error(Log.getStackTraceString(e));
        }
        unregister();
    }

    public final void cancel() {
        try {
            if (response != null) {
                response.onCancel();
            }
        } catch (Exception e) {
            Logger2.logger.error(Log.getStackTraceString(e));
        }
        unregister();
    }

    /**
     * Removes the entry keyed by this request's id from the manager's requests and logs the end;
     * with no manager set it does nothing.
     */
    public final void unregister() {
        if (authManager != null) {
            authManager.requests.remove(this.authRequestId);
            Logger2.logger.debug("end request id = " + this.authRequestId);
        }
    }
}
