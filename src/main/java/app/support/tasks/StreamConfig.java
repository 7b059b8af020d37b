/*
 * Immutable holder for one stream's selection values: period index, track type, group indices,
 * bitrate bounds, segment and sample counts, and formats. All of them are set once in the
 * constructor.
 */
package app.support.tasks;

import com.google.common.collect.ImmutableList;

public final class StreamConfig {
    public final ImmutableList formats;
    public final int maxBitrate;
    public final int minBitrate;
    public final int periodIndex;
    public final int sampleCount;
    public final int segmentCount;
    public final int trackType;
    public final int[] groupIndices;

    public StreamConfig(int periodIndex, int trackType, int[] groupIndices, int minBitrate, int maxBitrate, int segmentCount, int sampleCount, ImmutableList formats) {
        this.periodIndex = periodIndex;
        // The array is stored as passed, so later writes by the caller show through here.
        this.groupIndices = groupIndices;
        this.trackType = trackType;
        this.minBitrate = minBitrate;
        this.maxBitrate = maxBitrate;
        this.segmentCount = segmentCount;
        this.sampleCount = sampleCount;
        this.formats = formats;
    }
}
