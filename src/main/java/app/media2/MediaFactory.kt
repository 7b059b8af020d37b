/*
 * Rebuilds ExoPlayer objects and answers several factory and callback interfaces from one class,
 * with the constructor's kind number choosing which branch each method takes. As a Bundleable
 * creator it turns a Bundle back into a track group, a track group array or ad playback state. As
 * an extractors factory it hands out one extractor, and as a component provider it picks one of
 * two Firebase registrars. A kind value matters only to the methods that branch on it, and any
 * value they don't list falls to their else branch.
 */
package app.media2

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.widget.SettingsHolder
import androidx.media3.common.MediaItem
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.TrackGroup as FormatGroup
import com.google.android.exoplayer2.source.TrackGroupArray as FormatGroupList
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.util.BundleableUtil
import com.google.android.exoplayer2.util.ListenerSet
import com.google.common.collect.ImmutableList
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.android.exoplayer2.extractor.ExtractorsFactory as BirthdayUpdateCallback
import com.google.android.exoplayer2.extractor.Extractor as LoopPagerAdapter
import com.google.android.exoplayer2.extractor.Extractor as ExtensionExtractor
import source.SourceHolder
import java.lang.reflect.Constructor

class MediaFactory(val kind: Int) : ListenerSet.Event<Any>, Bundleable.Creator<Bundleable>, components.ComponentProvider, resolver.Resolver, BirthdayUpdateCallback {

    override operator fun invoke(x: Any) {
        val listener = (x as ActivityClickListener)
        // Only the cast has an effect: an argument that is not an ActivityClickListener throws
        // ClassCastException, and nothing else is done.
        listener.javaClass
    }

    override fun resolve(x: MediaItem): resolver.Resolution {
        // Every item gets DEFAULT, whatever its contents and whatever the kind.
        return resolver.Resolution.DEFAULT
    }

    fun touch(x: Any?) {
        val holder = (x as SourceHolder)
        // The cast and the read are the only effects, so a non-SourceHolder argument throws
        // ClassCastException.
        holder.value.javaClass
    }

    override fun createComponents(context: SettingsHolder): Any? = when (kind) {
        // Kind 17 uses the AB-testing registrar, and every other kind uses the installations
        // registrar.
        17 -> AbtRegistrar.a(context)
        else -> FirebaseInstallationsRegistrar.a(context)
    }

    override fun fromBundle(arg: Bundle): Bundleable = when (kind) {
        15 -> {
            // Key "0" holds the format bundles. When it is absent, the group is built with no
            // formats rather than failing.
            val uriList = arg.getParcelableArrayList<Bundle>(Integer.toString(0, 36))
            val requiredFields: List<Format> = if (uriList == null) {
                ImmutableList.of()
            } else {
                BundleableUtil.fromBundleList(Format.CREATOR, uriList)
            }
            // Key "1" is the group id, and it defaults to an empty string when missing.
            val id = arg.getString(Integer.toString(1, 36), "")
            FormatGroup(id, *requiredFields.toTypedArray())
        }
        16 -> {
            // Key "0" here holds one bundle per track group. When it is absent, an empty array is
            // returned.
            val bundleList = arg.getParcelableArrayList<Bundle>(Integer.toString(0, 36))
            if (bundleList == null) {
                FormatGroupList()
            } else {
                val arrayList = BundleableUtil.fromBundleList(FormatGroup.CREATOR, bundleList)
                FormatGroupList(*arrayList.toTypedArray())
            }
        }
        // The ad state and each of its groups are read by ExoPlayer's own creators, which use the
        // same base-36 keys (1: groups, 2: resume position, 3: content duration, 4: removed count
        // for the state; 0: time, 1: count, 2: uris, 3: states, 4: durations, 5: resume offset,
        // 6: server-side flag for a group).
        19 -> AdPlaybackState.CREATOR.fromBundle(arg)
        else -> AdPlaybackState.AdGroup.CREATOR.fromBundle(arg)
    }

    // Looks up an optional extension extractor by reflection; the FLAC one only when its native library is available.
    fun findExtractorConstructor(): Constructor<*>? = try {
        // A missing class or method throws out of this method, since the catch rethrows. Callers
        // get null only when the FLAC library reports itself unavailable.
        when (kind) {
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
        throw e
    }

    override fun createExtractors(): Array<LoopPagerAdapter> = when (kind) {
        // Each call creates a fresh single-element array. Kinds 22, 25, 27 and 28 each pick their
        // own extractor, and any other kind gets the default container extractor.
        22 -> arrayOf(media.scan.ScanningExtractor())
        25 -> arrayOf(media.parse.ParsingExtractor())
        27 -> arrayOf(media.container.PrimaryContainerExtractor())
        28 -> arrayOf(media.container.SecondaryContainerExtractor())
        else -> arrayOf(media.container.DefaultContainerExtractor())
    }

}
