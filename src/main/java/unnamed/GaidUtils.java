package unnamed;

import android.content.Context;

/**
 * The device's Google advertising id, as the simplified main screen asks for it.
 */
public class GaidUtils {

    public static String getGaid(Context context) {
        return GaidProvider.getGaid(context);
    }
}
