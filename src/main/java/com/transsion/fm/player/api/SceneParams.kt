/*
 * Holds one scene name and five on/off flags, and flattens them into a Parcel so they can be
 * passed through Android bundles or intents. writeToParcel writes the scene string and then the
 * five flags, and CREATOR.createFromParcel must read them back in that same order.
 */
package com.transsion.fm.player.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SceneParams(
    var scene: String = "",
    var verticalEnabled: Boolean = false,
    var horizontalEnabled: Boolean = false,
    var recommendEnabled: Boolean = false,
    var horizontalLoop: Boolean = false,
    var horizontalOverflow: Boolean = true): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SceneParams> = object : Parcelable.Creator<SceneParams> {
            override fun createFromParcel(source: Parcel): SceneParams {
                // A null string read back becomes an empty scene, which matches the constructor
                // default.
                return SceneParams(
                    scene = source.readString() ?: "",
                    verticalEnabled = source.readInt() != 0,
                    horizontalEnabled = source.readInt() != 0,
                    recommendEnabled = source.readInt() != 0,
                    horizontalLoop = source.readInt() != 0,
                    horizontalOverflow = source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<SceneParams?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(scene)
        // Each flag is written as 1 or 0, and reading treats any nonzero int as true.
        dest.writeInt(if (verticalEnabled) 1 else 0)
        dest.writeInt(if (horizontalEnabled) 1 else 0)
        dest.writeInt(if (recommendEnabled) 1 else 0)
        dest.writeInt(if (horizontalLoop) 1 else 0)
        dest.writeInt(if (horizontalOverflow) 1 else 0)
    }
}
