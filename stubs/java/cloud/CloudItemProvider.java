// Stand-in for the phone's cloud service, another app whose content provider lists the data
// categories it keeps for the account. That service isn't on this machine, so the query finds no
// provider and answers null; the clear-data screen then shows no categories.
package cloud;

import android.content.Context;
import android.database.Cursor;

public final class CloudItemProvider {

    private CloudItemProvider() {
    }

    public static Cursor query(Context context) {
        return null;
    }
}
