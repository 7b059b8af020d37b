package com.cloud.hisavana.sdk;

import com.cloud.hisavana.sdk.common.http.RequestBodyProvider;
import com.cloud.hisavana.sdk.data.bean.request.AdxImpBean;

/** The body of an offline ad request: the impression request bean as JSON. */
public final class ActivityHolder implements RequestBodyProvider {
    public final AdxImpBean impBean;

    public ActivityHolder(AdxImpBean impBean) {
        this.impBean = impBean;
    }

    @Override
    public String buildAdRequestInfo() {
        return androidx.work.CommonHelpers.D(impBean);
    }
}
