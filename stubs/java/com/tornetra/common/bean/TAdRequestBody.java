// Stand-in for the Tornetra mediation ad SDK's request settings (an outside ad network SDK).
package com.tornetra.common.bean;

import com.tornetra.common.interfacz.AdditionalListener;

/** What goes with an ad request: here only the listener that hears its result. */
public class TAdRequestBody {
    private final AdditionalListener additionalListener;

    private TAdRequestBody(AdditionalListener additionalListener) {
        this.additionalListener = additionalListener;
    }

    public AdditionalListener getAdditionalListener() {
        return additionalListener;
    }

    public static class AdRequestBodyBuild {
        private AdditionalListener additionalListener;

        public AdRequestBodyBuild setAdditionalListener(AdditionalListener listener) {
            this.additionalListener = listener;
            return this;
        }

        public TAdRequestBody build() {
            return new TAdRequestBody(additionalListener);
        }
    }
}
