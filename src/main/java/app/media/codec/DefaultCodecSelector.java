/*
 * Gives fixed answers to codec, seek and cache-key queries. A feature counts as supported only for
 * secure-playback with video/avc, and no feature is required. Secure decoders are not marked
 * explicit, duration is -1, and the seek map cannot seek. Codec count and codec info come straight
 * from the platform MediaCodecList, so the index passed to getCodecInfoAt must be below
 * getCodecCount().
 */
package app.media.codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;



import cachekey.CodecKeyBuilder;

import codecs.CodecListCompat;


import com.transsion.subtitle_download.task.TaskHelper;

import extractor.ExtractorInput;
import extractor.SeekMap;
import extractor.UnseekableSeekMap;


import stream.StreamSeeker;

public final class DefaultCodecSelector implements CodecKeyBuilder, CodecListCompat, StreamSeeker {

    @Override
    public long getDurationUs(ExtractorInput input) {
        return -1L;
    }

    @Override
    public void startSeek(long position) {}

    @Override
    public boolean isFeatureSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities) {
        return "secure-playback".equals(feature) && "video/avc".equals(mimeType);
    }

    @Override
    public SeekMap createSeekMap() {
        return new UnseekableSeekMap(-9223372036854775807L);
    }

    @Override
    public String buildCodecKey(long id, String first, String second, int level) {
        // The key joins the fields with "|". For example, id 42, first "a" and second "b" give
        // "42|<level code>|a|b", where the level code is TaskHelper's mapping of level.
        return Long.toString(id) + "|" + TaskHelper.toLevelCode(level) + "|" + first + "|" + second;
    }

    @Override
    public boolean secureDecodersExplicit() {
        return false;
    }

    @Override
    public boolean isFeatureRequired(String feature, MediaCodecInfo.CodecCapabilities capabilities) {
        return false;
    }

    @Override
    public int getCodecCount() {
        return MediaCodecList.getCodecCount();
    }

    @Override
    public MediaCodecInfo getCodecInfoAt(int i) {
        return MediaCodecList.getCodecInfoAt(i);
    }
}
