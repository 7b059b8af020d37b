package shape

import androidx.work.e0_2

/** The plain corner treatment: what the shape factory (f_2.createEasing) gives for kind 0 and any unknown kind. */
class CornerTreatmentDefault : e0_2()
