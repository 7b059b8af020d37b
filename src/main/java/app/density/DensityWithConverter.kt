/*
 * Density whose Sp conversions go through a FontScaleConverter instead of a plain multiply by
 * fontScale, packing results as Sp text units.
 */
package app.density

import androidx.compose.ui.unit.fontscaling.FontScaleConverter as AlbumLoadResult
import textunit.TextUnits as RxPlugins

data class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    val converter: AlbumLoadResult
) : Density {
    // 4294967296L is the packed Sp unit type
    override fun toSp(px: Float): Long = RxPlugins.pack(4294967296L, converter.convertDpToSp(px))

    override fun toPx(unit: Long): Float {
        // Any unit not typed Sp fails this check with an IllegalStateException.
        check(TextUnitTypes.isSame(TextUnitBits.unitType(unit), 4294967296L)) { "Only Sp can convert to Px" }
        return converter.convertSpToDp(TextUnitBits.unitValue(unit))
    }
}
