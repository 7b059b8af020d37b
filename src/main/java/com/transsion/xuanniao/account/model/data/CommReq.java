/*
 * Builds an encrypted request envelope from any payload object. The payload becomes JSON with an
 * added signTime, is encrypted with AES-CBC using the key and IV in the given KeyMaterial, and is
 * sent Base64-encoded in data. The AES key and IV are themselves RSA-encrypted into requestKey,
 * keyId comes from the shared AccountManager, and requestSign holds a signature of the ciphertext
 * when a request sender is set.
 */
package com.transsion.xuanniao.account.model.data;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import ads.util.AccountHolder;

import app.network.AccountManager;

import com.transsion.security.api.hap.CryptoManagerLite;

import crypto.KeyMaterial;

import hyperion.hap.ICryptoManager;

import java.io.Serializable;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CommReq implements Serializable {
    public long signTime;
    public String data;
    public String requestKey;
    public String requestSign;
    public String keyId;

    public static Object generateReq(Context context, KeyMaterial key, Object o) throws Exception {
        Gson gson = new Gson();
        CommReq req = new CommReq();
        // The local clock is shifted by the stored "key_time_diff" offset (0 when absent); a clock
        // of 1,000,000 with an offset of -500 gives 999,500.
        req.signTime = System.currentTimeMillis() + context.getApplicationContext().getSharedPreferences("AccountPrefs",
                Context.MODE_PRIVATE).getLong("key_time_diff", 0);

        // Serializing o to a JSON tree turns it into a JSON object so that signTime can be added as
        // one more field, stored as a String.
        JsonObject keyValueMap = gson.toJsonTree(o).getAsJsonObject();
        keyValueMap.addProperty("signTime", String.valueOf(req.signTime));
        String json = gson.toJson(keyValueMap);

        byte[] iv = key.iv;
        byte[] aesKey = key.key;
        byte[] encrypted;
        try {
            SecretKeySpec keySpec = new SecretKeySpec(aesKey, "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            // Key length must be a valid AES size and the IV 16 bytes, or init fails; any failure
            // is rethrown as a RuntimeException carrying only the message.
            Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aesCipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            // String.getBytes uses the platform default charset, which is UTF-8 on Android.
            encrypted = aesCipher.doFinal(json.getBytes());
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
        // Base64.DEFAULT inserts line breaks, unlike the NO_WRAP encoding used for requestKey and
        // requestSign.
        req.data = encrypted != null ? Base64.encodeToString(encrypted, Base64.DEFAULT) : null;

        // AES key followed by the 16-byte IV, encrypted with the server's RSA public key
        byte[] keyBytes = new byte[aesKey.length + 16];
        // With a 16-byte key the block is 32 bytes: the key at 0 to 15 and the IV at 16 to 31. An
        // IV shorter than 16 bytes makes the copy throw.
        System.arraycopy(aesKey, 0, keyBytes, 0, aesKey.length);
        System.arraycopy(iv, 0, keyBytes, aesKey.length, 16);
        // X.509 SubjectPublicKeyInfo, Base64-encoded, parsed below into an RSA public key; the
        // setting "xradio.account.publicKey" names another server's key.
        byte[] bytes = Base64.decode(System.getProperty("xradio.account.publicKey", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC591VlH9xM+TZYuWM4WZnxKYryc6xrGWco+jDFRfMNyLmET3bcEPnaCkZNcuVxjFvofiXfN4yNXFFY7iSysLzZ5GdnvAwYne8ONRxJuX2ixvMYduBhaPj2AAfEHZ6H3yo2kV6q8CX3CGzmLkz8pDPia9wmafjXSxObaPFgOEF0GwIDAQAB")
                .getBytes(), Base64.DEFAULT);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(bytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // With PKCS#1 padding the block must be at most the RSA modulus size in bytes minus 11, or
        // doFinal throws.
        byte[] encryptedKey = cipher.doFinal(keyBytes);
        req.requestKey = Base64.encodeToString(encryptedKey, Base64.NO_WRAP);

        // AccountHolder.accountManager must be set before this call, because it is used without a
        // null check.
        AccountManager accountManager = AccountHolder.accountManager;
        req.keyId = accountManager.getKeyId(context);
        String sign = "";
        // Without a request sender, requestSign stays "", and it also stays "" when sign returns
        // null.
        if (accountManager.requestSender != null) {
            byte[] signBytes = ((ICryptoManager) CryptoManagerLite.Companion.getInstance(context.getApplicationContext()))
                    .sign("signatureAlias", encrypted);
            if (signBytes != null) {
                sign = Base64.encodeToString(signBytes, Base64.NO_WRAP);
            }
        }
        req.requestSign = sign;

        return req;
    }
}
