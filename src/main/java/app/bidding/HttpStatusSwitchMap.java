/*
 * Maps each HttpStatusCode constant's ordinal to a small case number (SUCCESS 1, NO_BID 2,
 * BAD_REQUEST 3, TIMEOUT 4) so a switch can branch on an int, and every other ordinal stays 0.
 */
package app.bidding;

import com.facebook.biddingkit.http.util.HttpStatusCode;

public abstract class HttpStatusSwitchMap {
    public static final int[] $SwitchMap$com$facebook$biddingkit$http$util$HttpStatusCode = new int[HttpStatusCode.values().length];

    static {
        // Each entry has its own guard, so if the enum lacks one constant, only that entry is
        // skipped and its slot stays 0.
        try {
            $SwitchMap$com$facebook$biddingkit$http$util$HttpStatusCode[HttpStatusCode.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$facebook$biddingkit$http$util$HttpStatusCode[HttpStatusCode.NO_BID.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$facebook$biddingkit$http$util$HttpStatusCode[HttpStatusCode.BAD_REQUEST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$facebook$biddingkit$http$util$HttpStatusCode[HttpStatusCode.TIMEOUT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
