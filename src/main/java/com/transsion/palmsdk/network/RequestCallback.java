/*
 * Receives a request's serializable result, or an error code and message.
 */
package com.transsion.palmsdk.network;

import java.io.Serializable;

public interface RequestCallback {
    void onSuccess(Serializable result);

    void onFailure(int errorCode, String errorMessage);
}
