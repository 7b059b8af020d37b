/*
 * Fetches "/client/token" with a GET that sends only headers and parses the response text into
 * PalmTokenInfo before calling back. An exception thrown while building PalmTokenInfo is caught
 * like a network error and reported through onFailure. Server exceptions keep their code and
 * message, and all others become 40103.
 */
package com.transsion.palmsdk.network;

import com.transsion.palmsdk.data.PalmTokenInfo;
import com.transsion.palmsdk.exception.PalmServerException;

import java.util.Map;

class TokenInfoRequestTask implements Runnable {
    final HttpClient api;
    final Map headers;
    final RequestCallback callback;

    public TokenInfoRequestTask(HttpClient api, Map headers, RequestCallback callback) {
        this.api = api;
        this.headers = headers;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String result = HttpClient.doGet(api, api.getBaseUrl() + "/client/token",
                    (Map) null, headers);
            // Parsing happens inside the try, so a response that PalmTokenInfo rejects never
            // reaches onSuccess.
            PalmTokenInfo tokenInfo = new PalmTokenInfo(result);
            callback.onSuccess(tokenInfo);

        } catch (Exception e) {
            if (e instanceof PalmServerException) {
                callback.onFailure(((PalmServerException) e).errorCode, ((PalmServerException) e).errorMessage);

            } else {
                callback.onFailure(40103, e.getMessage());
            }
        }
    }
}
