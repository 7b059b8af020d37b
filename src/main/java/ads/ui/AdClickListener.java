/*
 * Click listener that opens an ad: each click passes the stored AdsDTO and the application context
 * from ContextProvider to AdClickHandler.handleClick.
 */
package ads.ui;

import android.content.Context;
import android.view.View;

import com.cloud.hisavana.sdk.AdClickHandler;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.cloud.sdk.commonutil.util.ContextProvider;

public final class AdClickListener implements View.OnClickListener {
    public final int mode;
    public final AdsDTO ads;

    public AdClickListener(AdsDTO originAd, int i) {
        this.mode = i;
        this.ads = originAd;
    }

    @Override
    public final void onClick(View view) {
        // The 0 branch and the default branch make the same call, so every mode value ends in the
        // same click handling.
        switch (this.mode) {
            case 0: {
                Context ctx = ContextProvider.getContext();
                AdsDTO currentAd = this.ads;
                AdClickHandler.handleClick(ctx, currentAd);
                break;
            }
            default: {
                Context ctx = ContextProvider.getContext();
                AdsDTO currentAd = this.ads;
                AdClickHandler.handleClick(ctx, currentAd);
            }
        }
    }
}
