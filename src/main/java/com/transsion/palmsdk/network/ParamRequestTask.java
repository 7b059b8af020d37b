/*
 * Sends one request to the base URL plus a caller-given path and reports the response text or an
 * error to the callback. Server exceptions keep their code and message; any other exception
 * becomes 40103.
 */
package com.transsion.palmsdk.network;

import com.transsion.palmsdk.exception.PalmServerException;

import java.util.Map;

class ParamRequestTask implements Runnable {

    final Map params;
    final HttpClient api;
    final String path;
    final Map headers;
    final RequestCallback callback;

    public ParamRequestTask(HttpClient api, Map params, String path, Map headers, RequestCallback callback) {
        this.api = api;
        this.params = params;
        this.path = path;
        this.headers = headers;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String result;
            // A null or empty params map selects GET, while a map with entries, for example {a=1}
            // of size 1, selects POST with those params.
            if (null != params && params.size() != 0) {
                result = HttpClient.doPost(api.getBaseUrl() + path, headers, params);
            } else {
                result = HttpClient.doGet(api, api.getBaseUrl() + path, headers, null);
            }
            callback.onSuccess(result);

        } catch (Exception e) {
            if (e instanceof PalmServerException) {
                callback.onFailure(((PalmServerException) e).errorCode, ((PalmServerException) e).errorMessage);

            } else {
                // The message comes from the exception and may be null.
                callback.onFailure(40103, e.getMessage());
            }
        }
    }
}
