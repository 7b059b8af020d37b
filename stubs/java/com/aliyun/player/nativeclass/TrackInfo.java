// Stand-in for the outside video player SDK's track description (not on Maven Central): only the
// track kinds that the app's switch tables name.
package com.aliyun.player.nativeclass;

public class TrackInfo {
    /** The kind of a media track. */
    public enum Type {
        TYPE_VIDEO,
        TYPE_AUDIO
    }
}
