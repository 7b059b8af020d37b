package orientation

import android.content.Context
import android.view.OrientationEventListener

/** Hears the device's rotation (in degrees) while enabled; disable() stops it. */
abstract class ScreenOrientationListener(context: Context) : OrientationEventListener(context)
