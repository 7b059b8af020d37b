/*
 * Contract for storing upload tokens by key: with an expiry string, with long timing values, or
 * with a path and storage type.
 */
package app.upload;

import com.transsion.upload.bean.UploadTstTokenStorageType;

public interface UploadTokenStorage {
    void saveToken(String key, String token, String expireTime);

    void saveTokenExpiry(long expirationTime, long currentTime, String key);

    void saveTokenWithType(String key, String path, String token, UploadTstTokenStorageType tstTokenType);
}
