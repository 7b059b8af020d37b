package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.firebase.FirebaseApp;

/** Starts Firebase (messaging, analytics, crash reports) for the app. */
public class FireBaseUtils {
    private static final String TAG = "FireBaseUtils";

    /** Without a Firebase configuration in the app's resources Firebase stays off. */
    public static void init(Context context) {
        try {
            if (FirebaseApp.initializeApp(context) == null) {
                Log.w(TAG, "no Firebase options, Firebase stays off");
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "Firebase init failed: " + e);
        }
    }
}
