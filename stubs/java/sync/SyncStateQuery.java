// Stand-in for the phone's cloud-sync service, another app whose content provider reports which
// categories (contacts, block list, WLAN) it syncs. That service isn't on this machine, so the
// query finds no provider and answers null, as the sign-in screen expects when it is absent.
package sync;

import android.content.Context;
import android.database.Cursor;

public final class SyncStateQuery {

    private SyncStateQuery() {
    }

    public static Cursor query(Context context) {
        return null;
    }
}
