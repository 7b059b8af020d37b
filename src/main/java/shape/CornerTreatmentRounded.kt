package shape

import androidx.work.e0_2

/** The rounded corner treatment: what the shape factory (f_2.createEasing) gives for kind 1. */
class CornerTreatmentRounded : e0_2()
