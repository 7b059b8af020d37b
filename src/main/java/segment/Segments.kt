package segment

import mesh.SampleGroup

/** A 360° video's projection mesh: its parts, as the projection box parser reads them. */
class Segments(@JvmField val parts: Array<SampleGroup?>)
