/*
 * Issues the same headers-only GET on "/client/token" as the token-info task, but passes the raw
 * response string to onSuccess without parsing it. Server exceptions keep their code and message,
 * and all other exceptions become 40103 with the exception's message.
 */
package com.transsion.palmsdk.network;

import com.transsion.palmsdk.exception.PalmServerException;

import java.util.Map;

class TokenRequestTask implements Runnable {
    final HttpClient api;
    final Map headers;
    final RequestCallback callback;

    public TokenRequestTask(HttpClient api, Map headers, RequestCallback callback) {
        this.api = api;
        this.headers = headers;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String result = HttpClient.doGet(api, api.getBaseUrl() + "/client/token",
                    (Map) null, headers);
            callback.onSuccess(result);

        } catch (Exception e) {
            if (e instanceof PalmServerException) {
                callback.onFailure(((PalmServerException) e).errorCode, ((PalmServerException) e).errorMessage);

            } else {
                callback.onFailure(40103, e.getMessage());
            }
        }
    }
}
