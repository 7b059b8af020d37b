package shape

import androidx.work.e0_2
import drawing.DrawTarget

/** The plain corner treatment: what the shape factory (f_2.createEasing) gives for kind 0 and any unknown kind. */
class CornerTreatmentDefault : e0_2() {
    override fun l(target: DrawTarget, x: Float, y: Float) {
        // A plain corner meets its two edges in a point: no path step of its own.
    }
}
