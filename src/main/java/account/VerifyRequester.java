/*
 * Sends the three verification requests for one scene code as JSON posts: acquiring a code,
 * verifying a code, and acquiring a captcha. Each request is stamped with sceneCode and with the
 * client id read from PalmConfigHolder.palmConfig, so that config must be set before any call.
 * verifyCode also creates key material, names it after a time-based verify id, and stores it on
 * the callback before sending. It then posts the wrapper built by CommReq.generateReq instead of
 * the request itself.
 */
package account;

import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.model.data.AcquireCodeReq;
import com.transsion.xuanniao.account.model.data.CommReq;
import com.transsion.xuanniao.account.model.data.VerifyCodeReq;

import app.account.PalmConfigHolder;
import app.network.BaseNetCallback;
import app.network.NetRequestSender;

import crypto.KeyMaterial;

import security.CryptoKeyProvider;

import java.util.HashMap;
import java.util.Map;

public final class VerifyRequester {
    /**
     * Stays null when the no-argument constructor is used, and the requests then carry a null
     * scene code.
     */
    public String sceneCode;

    public VerifyRequester(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    public void requestCode(BaseActivity activity, AcquireCodeReq req, BaseNetCallback callback) {
        req.setSceneCode(sceneCode);
        req.setClientId(PalmConfigHolder.palmConfig.clientId);

        NetRequestSender requestSender = new NetRequestSender(activity);
        requestSender.postJson("/sdk/verification/acquire-code", req, callback);
    }

    public void verifyCode(BaseActivity activity, VerifyCodeReq req, BaseNetCallback callback) {
        try {
            req.setSceneCode(sceneCode);
            req.setClientId(PalmConfigHolder.palmConfig.clientId);
            // The verify id is the current time in milliseconds as a decimal string, so two calls
            // in the same millisecond get the same id.
            req.setVerifyId(String.valueOf(System.currentTimeMillis()));

            KeyMaterial keyMaterial = CryptoKeyProvider.provider.newKeyMaterial();
            keyMaterial.name = req.getVerifyId();

            // Assigned before the request is sent, so the key material is already on the callback
            // when any response handling runs.
            callback.cryptoKeys = keyMaterial;

            // The object posted is this generated wrapper, not req.
            Object commReq = CommReq.generateReq(activity, keyMaterial, req);

            NetRequestSender requestSender = new NetRequestSender(activity);
            requestSender.postJson("/sdk/verification/verify-code-crypt", commReq, callback);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public void requestCaptcha(BaseActivity activity, BaseNetCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("sceneCode", sceneCode);
        data.put("clientId", PalmConfigHolder.palmConfig.clientId);

        NetRequestSender requestSender = new NetRequestSender(activity);
        requestSender.postJson("/sdk/verification/acquire-captcha", data, callback);
    }

    /**
     * Leaves sceneCode null until the field is assigned.
     */
    public VerifyRequester() {}

    /** Rethrows any throwable, checked or not, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
