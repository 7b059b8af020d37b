package shape

import androidx.work.CommonHelpers
import drawing.DrawTarget

/** The rounded corner treatment: what the shape factory (f_2.createEasing) gives for kind 1. */
class CornerTreatmentRounded : CommonHelpers() {
    override fun l(target: DrawTarget, x: Float, y: Float) {
        // The rounded corner's arc is drawn by the shape drawable from the corner size; the
        // treatment adds no path step of its own.
    }
}
