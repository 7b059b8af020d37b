/*
 * Runs one GET against the "/oauth/authorize" path of the client's base URL, sending the given
 * params and headers, on whichever thread executes the task. The response text goes to onSuccess.
 * Server exceptions keep their own code and message, and any other exception is reported as 40103
 * with the exception's message.
 */
package com.transsion.palmsdk.network;

import com.transsion.palmsdk.exception.PalmServerException;

import java.util.Map;

class AuthorizeRequestTask implements Runnable {
    final HttpClient api;
    final Map params;
    final Map headers;
    final RequestCallback callback;

    public AuthorizeRequestTask(HttpClient api, Map params, Map headers, RequestCallback callback) {
        this.api = api;
        this.params = params;
        this.headers = headers;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String result = HttpClient.doGet(api, api.getBaseUrl() + "/oauth/authorize", params, headers);
            // An exception thrown by onSuccess is caught below as well, so onFailure can follow
            // onSuccess.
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
