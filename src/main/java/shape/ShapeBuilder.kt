package shape

import com.google.android.material.shape.ShapeAppearanceModel

/** The shape model builder of Material components (corners of a shapeable view or drawable). */
typealias ShapeBuilder = ShapeAppearanceModel.Builder
