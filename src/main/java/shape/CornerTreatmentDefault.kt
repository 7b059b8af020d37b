package shape

import androidx.work.CommonHelpers
import drawing.DrawTarget

/** The plain corner treatment: what the shape factory (f_2.createEasing) gives for kind 0 and any unknown kind. */
class CornerTreatmentDefault : CommonHelpers() {
    override fun l(target: DrawTarget, x: Float, y: Float) {
        // A plain corner meets its two edges in a point: no path step of its own.
    }
}
