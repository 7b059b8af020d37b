package vs;

import android.content.Context;

import com.transsion.core.log.TranssionLog;

/** The account SDK's log as its entry class writes it, and its network check. */
public final class Logger2 {
    public static final TranssionLog logger = new TranssionLog("PalmID");

    private Logger2() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return palmutils.Logger2.isNetworkAvailable(context);
    }
}
