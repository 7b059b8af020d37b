package mesh

/**
 * One part of a 360° video's projection mesh, as the projection box parser reads it: the
 * vertices' positions (x, y, z each), the texture it samples (textureId), the vertices' texture
 * coordinates (u, v each), the GL draw mode and the kind of part.
 */
class SampleGroup(
    @JvmField val vertices: FloatArray,
    @JvmField val textureId: Int,
    @JvmField val textureCoords: FloatArray,
    @JvmField val mode: Int,
    @JvmField val kind: Int
)
