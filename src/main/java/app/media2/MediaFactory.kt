package app.media2

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.widget.c0_2
import androidx.media3.common.MediaItem as y_2
import com.google.android.exoplayer2.util.l
import com.google.common.collect.ImmutableList
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import extractor.BirthdayUpdateCallback
import extractor.LoopPagerAdapter
import media.ext.ExtensionExtractor
import source.FormatGroup
import source.FormatGroupList
import source.SourceHolder
import java.lang.reflect.Constructor

/**
 * The kind chosen at construction decides which branch every method below takes.
 */
class MediaFactory(val kind: Int) : l, com.google.android.exoplayer2.f_2, components.ComponentProvider, resolver.Resolver, BirthdayUpdateCallback {

    override operator fun invoke(x: Any?) {
        val listener = (x as ActivityClickListener)
        listener.javaClass
    }

    override fun resolve(x: y_2): resolver.Resolution {
        return resolver.Resolution.DEFAULT
    }

    fun touch(x: Any?) {
        val holder = (x as SourceHolder)
        holder.value.javaClass
    }

    /**
     * Kind 17 uses AbtRegistrar; every other kind falls back to FirebaseInstallationsRegistrar.
     */
    override fun createComponents(context: c0_2): Any? = when (kind) {
        17 -> AbtRegistrar.a(context)
        else -> FirebaseInstallationsRegistrar.a(context)
    }

    /**
     * Bundle keys are small indices in base 36, e.g. Integer.toString(0, 36) is "0" and index 10
     * would be "a"; they must match the keys the bundle was written with.
     */
    override fun e(arg: Bundle): com.google.android.exoplayer2.g_2 = when (kind) {
        15 -> {
            val uriList = arg.getParcelableArrayList<Parcelable>(Integer.toString(0, 36))
            // A missing list gives an empty group instead of failing.
            val requiredFields: List<com.google.android.exoplayer2.Format> = if (uriList == null) {
                ImmutableList.of()
            } else {
                com.google.android.exoplayer2.util.BundleableUtil.fromBundleList(com.google.android.exoplayer2.Format.CREATOR, uriList.map { it as Bundle })
            }
            // A missing id becomes the empty string.
            val id = arg.getString(Integer.toString(1, 36), "")
            FormatGroup(id, *requiredFields.toTypedArray())
        }
        16 -> {
            val bundleList = arg.getParcelableArrayList<Parcelable>(Integer.toString(0, 36))
            if (bundleList == null) {
                FormatGroupList()
            } else {
                val arrayList = com.google.android.exoplayer2.util.b_2.w(FormatGroup.BUNDLE_CREATOR, bundleList)
                FormatGroupList(*arrayList.toTypedArray())
            }
        }
        19 -> {
            val gifList = arg.getParcelableArrayList<Parcelable>(Integer.toString(1, 36))

            // Every entry must be a Bundle; any other Parcelable throws ClassCastException.
            val filteredGifList: Array<playback.PlaybackGroup> = if (gifList == null) {
                emptyArray()
            } else {
                Array(gifList.size) { index ->
                    playback.PlaybackGroup.BUNDLE_CREATOR.e(gifList[index] as Bundle) as playback.PlaybackGroup
                }
            }

            val durationUs = arg.getLong(Integer.toString(2, 36), 0L)
            // Unlike durationUs, which defaults to 0, an absent value here defaults to
            // -9223372036854775807.
            val skippedDurationUs = arg.getLong(Integer.toString(3, 36), -9223372036854775807L)
            // getInt with no default yields 0 when the key is absent.
            val loopCount = arg.getInt(Integer.toString(4, 36))

            playback.PlaybackState(filteredGifList, durationUs, skippedDurationUs, loopCount)
        }
        else -> {
            val timeUs = arg.getLong(Integer.toString(0, 36))
            // An absent group index defaults to -1, while absent timeUs and adPlaybackState read
            // as 0 and playedAd as false.
            val groupIndex = arg.getInt(Integer.toString(1, 36), -1)
            val tracks = arg.getParcelableArrayList<Uri>(Integer.toString(2, 36))
            val tracksSupported = arg.getIntArray(Integer.toString(3, 36))
            val trackGroupDurationsUs = arg.getLongArray(Integer.toString(4, 36))
            val adPlaybackState = arg.getLong(Integer.toString(5, 36))
            val playedAd = arg.getBoolean(Integer.toString(6, 36))

            // Null arrays become empty ones, so PlaybackGroup never receives null for them.
            val states = tracksSupported ?: IntArray(0)
            val uris = tracks?.toTypedArray() ?: emptyArray()
            val durationsUs = trackGroupDurationsUs ?: LongArray(0)

            playback.PlaybackGroup(timeUs, groupIndex, states, uris, durationsUs, adPlaybackState, playedAd)
        }
    }

    // Looks up an optional extension extractor by reflection; the FLAC one only when its native library is available.
    fun findExtractorConstructor(): Constructor<*>? = try {
        when (kind) {
            // Boolean.TRUE.equals treats a null or non-Boolean result as unavailable, so kind 23
            // returns null rather than failing.
            23 -> if (java.lang.Boolean.TRUE.equals(
                    Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary")
                        .getMethod("isAvailable").invoke(null)
                )
            ) Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor").asSubclass(ExtensionExtractor::class.java)
                .getConstructor(Integer.TYPE)
            else null

            else -> Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor")
                .asSubclass(ExtensionExtractor::class.java)
                .getConstructor()
        }
    } catch (e: Throwable) {
        // Reflection failures, such as ClassNotFoundException when the extension is absent, are
        // rethrown unchanged, so callers must handle them.
        throw e
    }

    /**
     * Each call builds a new array holding a new extractor instance.
     */
    override fun createExtractors(): Array<LoopPagerAdapter> = when (kind) {
        22 -> arrayOf(media.scan.ScanningExtractor())
        25 -> arrayOf(media.parse.ParsingExtractor())
        27 -> arrayOf(media.container.PrimaryContainerExtractor())
        28 -> arrayOf(media.container.SecondaryContainerExtractor())
        else -> arrayOf(media.container.DefaultContainerExtractor())
    }

}
