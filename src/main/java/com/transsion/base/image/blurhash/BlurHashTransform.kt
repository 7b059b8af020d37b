/*
 * Decodes BlurHash strings into drawables on one background thread. decodeDrawable looks up a
 * cached bitmap or builds one through decode. decode reads the header and colour components with
 * decode83, decodeDc and decodeAc, sums cosine components for each pixel and converts the result
 * back with linearToSrgb. Results are cached by hash and size and handed to the callback through
 * the main looper.
 */
package com.transsion.base.image.blurhash

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import java.util.concurrent.Executors
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.withSign

/**
 * Turns BlurHash strings (a short text form of a blurred image) into drawables, off the main
 * thread; the last [cacheSize] results are kept.
 */
class BlurHashTransform(context: Context, cacheSize: Int) {

    private val resources = context.applicationContext.resources
    /**
     * LruCache needs a positive size, hence the floor of 1; by default each bitmap counts as one
     * entry.
     */
    private val cache = LruCache<String, Bitmap>(cacheSize.coerceAtLeast(1))
    /**
     * A single thread runs the decodes in order and is the only thread that touches the cache.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Decodes [blurHash] at [width] x [height] and hands the drawable (null when the hash is not
     * valid) to [callback] on the main thread.
     */
    fun decodeDrawable(blurHash: String, width: Int, height: Int, callback: Function1<Any?, Any?>) {
        executor.execute {
            // The size is part of the key, so the same hash at two sizes is decoded and cached
            // twice.
            val key = "$blurHash:$width:$height"
            val bitmap = cache.get(key) ?: decode(blurHash, width, height)?.also { cache.put(key, it) }
            val drawable = bitmap?.let { BitmapDrawable(resources, it) }
            mainHandler.post { callback.invoke(drawable) }
        }
    }

    private fun decode(blurHash: String, width: Int, height: Int): Bitmap? {
        if (blurHash.length < 6 || width <= 0 || height <= 0) return null
        // The first character gives the component counts. For example, 'L' is index 21, which
        // gives numY 3 and numX 4, so the hash must be 4 + 2*12 = 28 characters long.
        val sizeFlag = decode83(blurHash, 0, 1)
        val numY = sizeFlag / 9 + 1
        val numX = sizeFlag % 9 + 1
        if (blurHash.length != 4 + 2 * numX * numY) return null
        // The second character quantises the largest AC amplitude: index 0 gives 1/166 and index
        // 82 gives 0.5.
        val maxAc = (decode83(blurHash, 1, 2) + 1) / 166f
        val colors = Array(numX * numY) { i ->
            if (i == 0) {
                // Component 0 is the average colour, in characters 2..5. Each later component i
                // sits in the two characters starting at 4 + 2i.
                decodeDc(decode83(blurHash, 2, 6))
            } else {
                decodeAc(decode83(blurHash, 4 + i * 2, 6 + i * 2), maxAc)
            }
        }
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                var r = 0f
                var g = 0f
                var b = 0f
                for (j in 0 until numY) {
                    for (i in 0 until numX) {
                        val basis = (cos(Math.PI * x * i / width) * cos(Math.PI * y * j / height)).toFloat()
                        val color = colors[i + j * numX]
                        r += color[0] * basis
                        g += color[1] * basis
                        b += color[2] * basis
                    }
                }
                pixels[x + width * y] = (0xFF shl 24) or (linearToSrgb(r) shl 16) or
                    (linearToSrgb(g) shl 8) or linearToSrgb(b)
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    private fun decode83(str: String, from: Int, to: Int): Int {
        var result = 0
        for (i in from until to) {
            val index = CHARS.indexOf(str[i])
            // A character outside the alphabet makes the whole value 0.
            if (index == -1) return 0
            result = result * 83 + index
        }
        return result
    }

    private fun decodeDc(value: Int): FloatArray = floatArrayOf(
        srgbToLinear(value shr 16), srgbToLinear((value shr 8) and 255), srgbToLinear(value and 255)
    )

    /**
     * Two characters hold three base-19 digits. Each digit d maps to (d-9)/9 in -1..1, is squared
     * with its sign kept, and is scaled by maxAc, so digit 9 gives 0 and digit 18 gives maxAc.
     */
    private fun decodeAc(value: Int, maxAc: Float): FloatArray = floatArrayOf(
        signedPow2((value / (19 * 19) - 9) / 9f) * maxAc,
        signedPow2(((value / 19) % 19 - 9) / 9f) * maxAc,
        signedPow2((value % 19 - 9) / 9f) * maxAc
    )

    private fun signedPow2(value: Float): Float = value.pow(2f).withSign(value)

    private fun srgbToLinear(colorEnc: Int): Float {
        val v = colorEnc / 255f
        return if (v <= 0.04045f) v / 12.92f else ((v + 0.055f) / 1.055f).pow(2.4f)
    }

    private fun linearToSrgb(value: Float): Int {
        // The sums can fall outside 0..1, so they are clamped before encoding; the +0.5 rounds to
        // the nearest byte value.
        val v = value.coerceIn(0f, 1f)
        return if (v <= 0.0031308f) {
            (v * 12.92f * 255f + 0.5f).toInt()
        } else {
            ((1.055f * v.pow(1 / 2.4f) - 0.055f) * 255 + 0.5f).toInt()
        }
    }

    private companion object {
        const val CHARS =
            "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz#$%*+,-.:;=?@[]^_{|}~"
    }
}
