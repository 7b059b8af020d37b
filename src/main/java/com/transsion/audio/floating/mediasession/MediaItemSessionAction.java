/*
 * A Function1 that takes TransportControls and sends a custom session action, with the media item
 * in a Bundle under the key "MediaItem". The type value picks the command: 0 and any value not in
 * 1 to 2 send "transsion_play", while 1 and 2 send "transsion_pause". A null argument sends
 * nothing. Every branch returns the unit value.
 */
package com.transsion.audio.floating.mediasession;

import com.transsion.player.mediasession.MediaItem;

import kotlin.jvm.functions.Function1;

import kotlin.Pair;

import lang.UnitValue;

public final class MediaItemSessionAction implements Function1 {
    public final int type;
    public final MediaItem mediaItem;

    public MediaItemSessionAction(MediaItem mediaItem, int type) {
        this.type = type;
        this.mediaItem = mediaItem;
    }

    @Override
    public final Object invoke(Object obj) {
        // Examples: type 2 matches case 2 and sends "transsion_pause"; type 5 or -1 falls to
        // default and sends "transsion_play".
        switch (this.type) {
            case 0:
                android.support.v4.media.session.MediaControllerCompat.TransportControls k_2Var = (android.support.v4.media.session.MediaControllerCompat.TransportControls) obj;
                if (k_2Var != null) {
                    // bundleOf throws IllegalArgumentException if the value's type cannot be
                    // stored in a Bundle.
                    k_2Var.sendCustomAction("transsion_play", androidx.core.os.BundleKt.bundleOf(new Pair("MediaItem", this.mediaItem)));
                }
                return UnitValue.INSTANCE;
            case 1:
                android.support.v4.media.session.MediaControllerCompat.TransportControls k_2Var2 = (android.support.v4.media.session.MediaControllerCompat.TransportControls) obj;
                if (k_2Var2 != null) {
                    k_2Var2.sendCustomAction("transsion_pause", androidx.core.os.BundleKt.bundleOf(new Pair("MediaItem", this.mediaItem)));
                }
                return UnitValue.INSTANCE;
            case 2:
                android.support.v4.media.session.MediaControllerCompat.TransportControls k_2Var3 = (android.support.v4.media.session.MediaControllerCompat.TransportControls) obj;
                if (k_2Var3 != null) {
                    k_2Var3.sendCustomAction("transsion_pause", androidx.core.os.BundleKt.bundleOf(new Pair("MediaItem", this.mediaItem)));
                }
                return UnitValue.INSTANCE;
            default:
                android.support.v4.media.session.MediaControllerCompat.TransportControls k_2Var4 = (android.support.v4.media.session.MediaControllerCompat.TransportControls) obj;
                if (k_2Var4 != null) {
                    k_2Var4.sendCustomAction("transsion_play", androidx.core.os.BundleKt.bundleOf(new Pair("MediaItem", this.mediaItem)));
                }
                return UnitValue.INSTANCE;
        }
    }
}
