package sensor

import android.hardware.SensorEventListener
import android.hardware.SensorManager
import java.util.concurrent.atomic.AtomicBoolean

/** A sensor listener registered on [sensorManager]; [released] is set once it has been let go. */
abstract class SensorMonitor(val sensorManager: SensorManager) : SensorEventListener {
    val released = AtomicBoolean(false)
}
