package com.transsion.xuanniao.account.model.data;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import crypto.KeyMaterial;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The envelope of an encrypted reply: data is the payload under the request's AES key and IV
 * (Base64), responseSign the Base64 SHA-256 digest of data. The payload names the request key
 * (requestKeyName) it answers.
 */
public class EncryptRes extends BaseEncryptRes {
    public String data;
    public String responseSign;

    /** True when the digest matches the data. */
    public boolean checkSign() {
        if (data == null || responseSign == null) return false;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data.getBytes("UTF-8"));
            return MessageDigest.isEqual(digest, Base64.decode(responseSign, Base64.NO_WRAP));
        } catch (Exception e) {
            return false;
        }
    }

    /** The decrypted payload JSON, or null when it can't be decrypted with these keys. */
    public String dataJson(KeyMaterial keys) {
        if (keys == null || data == null) return null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keys.key, "AES"), new IvParameterSpec(keys.iv));
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** True when the payload answers the request whose keys are named keyName. */
    public boolean isSafe(String json, String keyName) {
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(keyName)) return false;
        try {
            JsonObject obj = new Gson().fromJson(json, JsonObject.class);
            return obj != null && obj.has("requestKeyName")
                    && keyName.equals(obj.get("requestKeyName").getAsString());
        } catch (Exception e) {
            return false;
        }
    }
}
