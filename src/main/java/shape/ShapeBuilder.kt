package shape

import com.google.android.material.shape.ShapeAppearanceModel

/** The shape model builder of Material components (corners of a shapeable view or drawable). */
typealias ShapeBuilder = ShapeAppearanceModel.Builder

/** Rounds the top-left corner by [radius] pixels. */
fun ShapeBuilder.setTopLeftRadius(radius: Float): ShapeBuilder = setTopLeftCornerSize(radius)

/** Rounds the top-right corner by [radius] pixels. */
fun ShapeBuilder.setTopRightRadius(radius: Float): ShapeBuilder = setTopRightCornerSize(radius)

/** Rounds the bottom-left corner by [radius] pixels. */
fun ShapeBuilder.setBottomLeftRadius(radius: Float): ShapeBuilder = setBottomLeftCornerSize(radius)

/** Rounds the bottom-right corner by [radius] pixels. */
fun ShapeBuilder.setBottomRightRadius(radius: Float): ShapeBuilder = setBottomRightCornerSize(radius)
