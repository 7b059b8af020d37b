/*
 * Reports an authorization outcome: result, error code with message, or cancellation.
 */
package com.transsion.palmsdk;

import com.transsion.palmsdk.data.PalmAuthResult;

public interface PalmAuthCallback {

    void onSuccess(PalmAuthResult authResult);

    void onFailure(int errorCode, String msg);

    void onCancel();
}
