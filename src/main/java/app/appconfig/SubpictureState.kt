package app.appconfig

import android.graphics.Rect
import app.bitreader.BitArrayReader

/**
 * What the subpicture (idx/sub) decoder knows: the idx palette and plane size, and per packet the
 * four colour slots, the bounding box and the byte offsets of the two interlaced fields.
 */
class SubpictureState {
    var palette: IntArray? = null
    var planeWidth = 0
    var planeHeight = 0
    var hasPlaneSize = false

    /** The ARGB colours of slots 0 to 3, set by command 3 and given alpha by command 4. */
    val colors = IntArray(4)
    var hasColors = false
    var boundingBox: Rect? = null
    var topFieldOffset = -1
    var bottomFieldOffset = -1

    /**
     * Run-length decodes one field into [pixels] (width of [bounds] per row). The top field fills
     * rows 0, 2, 4 ..., the bottom field rows 1, 3, 5 .... A code is one to four units: a value
     * below 0x4, 0x10 or 0x40 takes one more unit. Its low two bits pick the colour slot, the rest
     * is the run length; a run of 0 fills to the end of the row. Each row ends byte aligned.
     */
    fun decodeField(bits: BitArrayReader, isTopField: Boolean, bounds: Rect, pixels: IntArray) {
        val width = bounds.width()
        val height = bounds.height()
        val unit = bits.unitBits()
        var y = if (isTopField) 0 else 1
        var x = 0
        while (y < height && bits.bitsLeft() >= unit) {
            var code = bits.readUnit()
            var threshold = 0x4
            while (code < threshold && threshold <= 0x40 && bits.bitsLeft() >= unit) {
                code = (code shl unit) or bits.readUnit()
                threshold = threshold shl 2
            }
            var run = code shr 2
            if (run == 0) run = width - x
            val end = minOf(x + run, width)
            val color = colors[code and 3]
            val row = y * width
            for (i in x until end) pixels[row + i] = color
            x = end
            if (x >= width) {
                x = 0
                y += 2
                bits.byteAlign()
            }
        }
    }

    companion object {
        /** The idx palette entry [index] made opaque; an index past the palette gives black. */
        @JvmStatic
        fun paletteColor(index: Int, palette: IntArray): Int =
            -0x1000000 or (if (index < palette.size) palette[index] else 0)

        /** [color] with a 4-bit [alpha] (0 clear, 15 opaque) spread to the 8-bit alpha channel. */
        @JvmStatic
        fun applyAlpha(color: Int, alpha: Int): Int = (color and 0x00FFFFFF) or ((alpha * 17) shl 24)
    }
}
