package com.cloud.hisavana.sdk.common.athena;

import android.os.Bundle;

/** Builds the events that the ad library reports to the analytics service. */
public final class AthenaReporter {
    private AthenaReporter() {
    }

    /** A new event bundle, starting with a copy of extras when given. */
    public static Bundle createBundle(Bundle extras) {
        return extras == null ? new Bundle() : new Bundle(extras);
    }
}
