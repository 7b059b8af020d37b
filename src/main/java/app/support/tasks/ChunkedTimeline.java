/*
 * Presents a chunked-stream manifest as a timeline with a single window whose periods are the
 * manifest's periods. Periods are identified by Integer uids offset by firstPeriodIndex. Each
 * period's position in the window is its start time relative to period 0, minus
 * positionInFirstPeriodUs. When the manifest is dynamic, has a minimum update period and has no
 * total duration, the window's default position is projected forward. It is then snapped to a
 * segment of the first type-2 adaptation set in the period it falls in. All other values are fixed
 * at construction.
 */
package app.support.tasks;

import androidx.media3.common.m0_2;
import androidx.media3.common.n0_2;
import androidx.media3.common.o0;
import androidx.media3.common.u;
import androidx.media3.common.MediaItem;

import app.dispatch3.BitstreamUtil;
import app.dispatch3.Checks;

import manifest.AdaptationSet;
import manifest.ManifestPeriod;
import manifest.MediaSourceFactory;
import manifest.Representation;

import java.util.List;

public final class ChunkedTimeline extends o0 {
    public final MediaItem mediaItem;
    public final MediaSourceFactory manifest;
    public final u mediaItemMetadata;
    public final int firstPeriodIndex;
    public final long positionInFirstPeriodUs;
    public final long windowStartUs;
    public final long windowDurationUs;
    public final long windowDefaultPositionUs;
    public final long periodDurationUs;
    public final long dynamicEndMs;

    public ChunkedTimeline(long windowStartUs, long windowDefaultPositionUs, long periodDurationUs, int firstPeriodIndex, long positionInFirstPeriodUs, long windowDurationUs, long dynamicEndMs, MediaSourceFactory manifest, MediaItem mediaItem, u mediaItemMetadata) {
        // mediaItemMetadata must be non-null exactly when the manifest is dynamic; this is checked
        // before any field is set.
        Checks.checkArgument(manifest.dynamic == (mediaItemMetadata != null));
        this.windowStartUs = windowStartUs;
        this.windowDefaultPositionUs = windowDefaultPositionUs;
        this.periodDurationUs = periodDurationUs;
        this.firstPeriodIndex = firstPeriodIndex;
        this.positionInFirstPeriodUs = positionInFirstPeriodUs;
        this.windowDurationUs = windowDurationUs;
        this.dynamicEndMs = dynamicEndMs;
        this.manifest = manifest;
        this.mediaItem = mediaItem;
        this.mediaItemMetadata = mediaItemMetadata;
    }

    @Override
    public final int b(Object uid) {
        if (!(uid instanceof Integer)) {
            return -1;
        }
        int intValue = ((Integer) uid).intValue();
        // Maps a uid back to a period index. For example, firstPeriodIndex 5 and uid 7 give 2 when
        // there are at least 3 periods. A uid that is not an Integer, or is out of range, gives
        // -1.
        int periodIndex = intValue - this.firstPeriodIndex;
        if (periodIndex >= 0 && periodIndex < h()) {
            return periodIndex;
        }
        return -1;
    }

    @Override
    public final m0_2 f(int periodIndex, m0_2 period, boolean setIds) {
        Checks.checkIndex(periodIndex, h());
        MediaSourceFactory mediaSourceFactory = this.manifest;
        String id = setIds ? mediaSourceFactory.getPeriod(periodIndex).id : null;
        Integer uid = setIds ? Integer.valueOf(this.firstPeriodIndex + periodIndex) : null;
        long durationUs = mediaSourceFactory.getPeriodDurationUs(periodIndex);
        // For example, periods starting at 0 ms and 4000 ms with positionInFirstPeriodUs 1,000,000
        // give -1,000,000 for period 0 and 3,000,000 for period 1.
        long positionInWindowUs = BitstreamUtil.msToUs(mediaSourceFactory.getPeriod(periodIndex).startMs - mediaSourceFactory.getPeriod(0).startMs) - this.positionInFirstPeriodUs;
        period.getClass();
        period.h(id, uid, 0, durationUs, positionInWindowUs, androidx.media3.common.c_2.c, false);
        return period;
    }

    @Override
    public final int h() {
        return this.manifest.periods.size();
    }

    @Override
    public final Object l(int periodIndex) {
        Checks.checkIndex(periodIndex, h());
        // Inverse of the uid lookup: index 2 with firstPeriodIndex 5 gives 7.
        return Integer.valueOf(this.firstPeriodIndex + periodIndex);
    }

    @Override
    public final n0_2 m(int windowIndex, n0_2 window, long defaultPositionProjectionUs) {
        // Only window index 0 is accepted.
        Checks.checkIndex(windowIndex, 1);
        long defaultPositionUs = this.dynamicEndMs;
        MediaSourceFactory mediaSourceFactory = this.manifest;
        boolean canUpdatePeriodDuration = false;
        // Same test as isDynamic below: the manifest is dynamic, minUpdatePeriodMs is not
        // -9223372036854775807 and durationMs equals -9223372036854775807.
        if (mediaSourceFactory.dynamic && mediaSourceFactory.minUpdatePeriodMs != -9223372036854775807L && mediaSourceFactory.durationMs == -9223372036854775807L) {
            canUpdatePeriodDuration = true;
        }
        adjust:
        if (canUpdatePeriodDuration) {
            if (defaultPositionProjectionUs > 0) {
                defaultPositionUs += defaultPositionProjectionUs;
                // projected past the end of the window: no default position
                if (defaultPositionUs > this.windowDurationUs) {
                    defaultPositionUs = -9223372036854775807L;
                    break adjust;
                }
            }
            // Walks forward from the first period, subtracting each period's duration, to find the
            // period and offset that hold the default position. For example,
            // positionInFirstPeriodUs 2,000,000, a default of 10,000,000 and durations of
            // 5,000,000 and 8,000,000 give 12,000,000; subtracting 5,000,000 leaves 7,000,000 in
            // period 1.
            long positionInPeriodUs = this.positionInFirstPeriodUs + defaultPositionUs;
            int periodIndex = 0;
            long currentPeriodDurationUs = mediaSourceFactory.getPeriodDurationUs(0);
            // The loop stops at the last period, so a position beyond all periods stays in the
            // last one, with an offset past its duration.
            while (periodIndex < mediaSourceFactory.periods.size() - 1 && positionInPeriodUs >= currentPeriodDurationUs) {
                positionInPeriodUs -= currentPeriodDurationUs;
                periodIndex++;
                currentPeriodDurationUs = mediaSourceFactory.getPeriodDurationUs(periodIndex);
            }
            ManifestPeriod period = mediaSourceFactory.getPeriod(periodIndex);
            List adaptationSets = period.adaptationSets;
            int adaptationSetCount = adaptationSets.size();
            int adaptationSetIndex = 0;
            while (true) {
                if (adaptationSetIndex >= adaptationSetCount) {
                    adaptationSetIndex = -1;
                    break;
                }
                // Picks the first adaptation set whose type is 2; if there is none the index is -1
                // and the position is not snapped.
                if (((AdaptationSet) adaptationSets.get(adaptationSetIndex)).type == 2) {
                    break;
                }
                adaptationSetIndex++;
            }
            if (adaptationSetIndex != -1) {
                // Only the index of the set's first representation is consulted, and it must
                // report a non-zero segment count.
                GlobalAudioPlayer segmentIndex = ((Representation) ((AdaptationSet) period.adaptationSets.get(adaptationSetIndex)).representations.get(0)).getIndex();
                if (segmentIndex != null && segmentIndex.getSegmentCount(currentPeriodDurationUs) != 0) {
                    long segmentNum = segmentIndex.getSegmentNum(positionInPeriodUs, currentPeriodDurationUs);
                    // Shifts the default position by the gap between the offset in the period and
                    // the segment time. For example, a default of 10,000,000, an offset of
                    // 7,000,000 and a segment time of 6,000,000 give 9,000,000.
                    defaultPositionUs = (defaultPositionUs + segmentIndex.getTimeUs(segmentNum)) - positionInPeriodUs;
                }
            }
        }
        Object windowUid = n0_2.q;
        boolean isDynamic = mediaSourceFactory.dynamic && mediaSourceFactory.minUpdatePeriodMs != -9223372036854775807L && mediaSourceFactory.durationMs == -9223372036854775807L;
        int lastPeriodIndex = h() - 1;
        u mediaItemMetadata = this.mediaItemMetadata;
        // The window covers periods 0 to h() - 1 and gets the adjusted default position together
        // with the constructor values.
        window.b(this.mediaItem, mediaSourceFactory, this.windowStartUs, this.windowDefaultPositionUs, this.periodDurationUs, true, isDynamic, mediaItemMetadata, defaultPositionUs, this.windowDurationUs, lastPeriodIndex, this.positionInFirstPeriodUs);
        return window;
    }

    @Override
    public final int o() {
        // One window, matching the index check in m.
        return 1;
    }
}
