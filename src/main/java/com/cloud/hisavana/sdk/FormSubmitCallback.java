/*
 * Logs the result of a form submission and, on failure, resubmits the same url through
 * AdClickHandler with the count raised by one.
 */
package com.cloud.hisavana.sdk;

import com.cloud.hisavana.net.impl.StringCallback;

public final class FormSubmitCallback extends StringCallback {
    public final String url;
    public final int retryCount;

    public FormSubmitCallback(int retryCount, String url) {
        super(false);
        this.retryCount = retryCount;
        this.url = url;
    }

    @Override
    public final void onSuccess(int code, String response) {
        AdLogger.getInstance().debug("ssp", "sumbit form success----->" + code);
    }

    @Override
    public final void onFailure(int code, String message, Throwable throwable) {
        AdLogger.getInstance().debug("ssp", "sumbit form failure----->code: " + code + "  message: " + message);
        // Starting from retryCount 0, failures at 0 and 1 resubmit with 1 and 2, and a failure at
        // 2 computes 3 and stops, so at most two resubmissions follow.
        int i = retryCount + 1;
        if (i < 3) {
            AdClickHandler.submitForm(url, i);
        }
    }

}
