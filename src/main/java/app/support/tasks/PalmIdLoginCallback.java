/*
 * Receives the outcome of a login SDK authorization. On success, the returned profile replaces the
 * static CommonHelpers.signedInUser. If an access token came back, the login activity is started
 * with it from the holder's context. Without a token, or on failure, an error is logged and a
 * network-error toast is shown.
 */
package app.support.tasks;

import android.content.Context;
import android.content.Intent;

import androidx.work.CommonHelpers;

import com.transsion.fm.login.R;
import com.transsion.fm.login.palmid.FmUserInfo;
import com.transsion.fm.login.palmid.PalmIdLoginActivity;
import com.transsion.palmsdk.PalmAuthCallback;
import com.transsion.palmsdk.data.PalmAuthResult;

import app.registry.Registry;
import app.support.AppLogUtils;
import perf.convert.TraceProtoConverter;
import toast.ToastUtils;

import java.util.UUID;

public final class PalmIdLoginCallback implements PalmAuthCallback {
    /**
     * Each method casts this to a different type: TraceProtoConverter in onSuccess and onCancel,
     * ActivityContract in resumeWithPosition, and the second constructor stores a UUID. A mismatch
     * throws ClassCastException at the cast.
     */
    public final Object holder;

    public PalmIdLoginCallback(Object holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(PalmAuthResult result) {
        result.getOpenid();
        result.getNickName();
        result.getUserName();
        result.getAvatarUrl();
        result.getAuthCode();
        result.getAccessToken();
        // The user is stored in the static CommonHelpers.signedInUser. It is replaced on every success, even when no
        // access token came back.
        CommonHelpers.signedInUser = new FmUserInfo();
        CommonHelpers.signedInUser.openId = result.getOpenid();
        CommonHelpers.signedInUser.nickName = result.getNickName();
        CommonHelpers.signedInUser.avatarUrl = result.getAvatarUrl();
        CommonHelpers.signedInUser.access_token = result.getAccessToken();
        CommonHelpers.signedInUser.userName = result.getUserName();
        FmUserInfo info = CommonHelpers.signedInUser;
        TraceProtoConverter converter = (TraceProtoConverter) this.holder;
        // A non-null token opens the login activity with the token as the "accessToken" extra; a
        // null token leads to the error toast.
        if (info.access_token != null) {
            Intent intent = new Intent((Context) converter.trace, PalmIdLoginActivity.class);
            intent.putExtra("accessToken", info.access_token);
            ((Context) converter.trace).startActivity(intent);
        } else {
            AppLogUtils.logError("PalmIdLogin", "onFailure: get access_token failed", true);
            int loginNetError = R.string.login_net_err;
            // Registry.callback is filled lazily from ToastUtils.lazyPool on first use, and the
            // toast is shown only if that yields a non-null value.
            if (Registry.callback == null) {
                kotlin.Lazy pool = (kotlin.Lazy) ToastUtils.lazyPool;
                Registry.callback = (ToastUtils) pool.getValue();
            }
            if (Registry.callback != null) {
                ToastUtils.showToast("", loginNetError, 0, 0, 0, 0);
            }
        }
    }

    public void resumeWithPosition() {
        ActivityContract contract = (ActivityContract) this.holder;
        long positionUs;
        // Under the lock on NtpClient.b, NtpClient.d is taken when NtpClient.c is set, and
        // -9223372036854775807 otherwise; that value becomes elapsedRealtimeOffsetMs.
        synchronized (androidx.media3.exoplayer.util.NtpClient.b) {
            if (androidx.media3.exoplayer.util.NtpClient.c) {
                positionUs = androidx.media3.exoplayer.util.NtpClient.d;
            } else {
                positionUs = -9223372036854775807L;
            }
        }
        contract.elapsedRealtimeOffsetMs = positionUs;
        contract.processManifest(true);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // Logs the code and message, then shows the same network-error toast as a success without
        // a token.
        AppLogUtils.logError("PalmIdLogin", "onFailure: " + errorCode + ", " + errorMessage, true);
        int loginNetError = R.string.login_net_err;
        if (Registry.callback == null) {
            kotlin.Lazy pool = (kotlin.Lazy) ToastUtils.lazyPool;
            Registry.callback = (ToastUtils) pool.getValue();
        }
        if (Registry.callback != null) {
            ToastUtils.showToast("", loginNetError, 0, 0, 0, 0);
        }
    }

    @Override
    public void onCancel() {
        TraceProtoConverter converter = (TraceProtoConverter) this.holder;
        // Cancelling does nothing beyond calling getClass() on the holder when it is non-null.
        if (converter != null) {
            converter.getClass();
        }
    }

    /**
     * Only the UUID is kept, as the holder; the other arguments are not stored.
     */
    public PalmIdLoginCallback(UUID licenseUuid, int widevineDrmPluginVersion, byte[] drmIdentifier, UUID[] currentPsshData) {
        this.holder = licenseUuid;
    }
}
