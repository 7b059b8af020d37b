package app.media.codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import app.syvanix.data.SyvaNixServiceProvider;

import asyncadapter.ReportingTask;

import cachekey.CodecKeyBuilder;

import codeclist.CodecListSource;

import com.google.android.exoplayer2.util.b_2;
import com.google.android.exoplayer2.util.d0_2;
import com.google.android.exoplayer2.util.r_2;

import com.transsion.subtitle_download.task.TaskHelper;

import extractor.ExtractorInput;
import extractor.SeekMap;
import extractor.UnseekableSeekMap;

import mediacodec.AdapterFactory;
import mediacodec.CodecAdapter;
import mediacodec.CodecConfig;
import mediacodec.CodecThreadSupplier;

import stream.StreamSeeker;

public final class DefaultCodecSelector implements CodecKeyBuilder, AdapterFactory, CodecListSource, StreamSeeker {

    @Override
    public long getDurationUs(ExtractorInput input) {
        return -1L;
    }

    @Override
    public void startSeek(long position) {}

    @Override
    public boolean isSecureAvcPlayback(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities) {
        // True only for "secure-playback" with H.264 ("video/avc"); capabilities are never
        // consulted.
        return "secure-playback".equals(feature) && "video/avc".equals(mimeType);
    }

    @Override
    public CodecAdapter selectTracks(CodecConfig config) {
        int i = d0_2.a;
        // The first test is implied by the second, so only values of 31 or more take this branch.
        if (i >= 23 && (i >= 31)) {

            int language = r_2.h(config.format.mimeType);
            d0_2.E(language);
            b_2.A();
            // Two suppliers built from the same value, differing only in the second argument, 0
            // and 1.
            CodecThreadSupplier readWriteColonyType = new CodecThreadSupplier(language, 0);
            CodecThreadSupplier reference = new CodecThreadSupplier(language, 1);
            ReportingTask factory = new ReportingTask();
            factory.firstSupplier = readWriteColonyType;
            factory.secondSupplier = reference;
            return factory.selectTracks(config);
        }
        // Every value below 31 falls back to SyvaNixServiceProvider.
        return new SyvaNixServiceProvider().selectTracks(config);
    }

    @Override
    public SeekMap createSeekMap() {
        // -9223372036854775807 is Long.MIN_VALUE + 1.
        return new UnseekableSeekMap(-9223372036854775807L);
    }

    @Override
    public String buildCodecKey(long id, String first, String second, int level) {
        // Example: id 42, level 3, "a", "b" gives "42|" + toLevelCode(3) + "|a|b"; a null first or
        // second appears as "null".
        return Long.toString(id) + "|" + TaskHelper.toLevelCode(level) + "|" + first + "|" + second;
    }

    @Override
    public boolean secureDecodersExplicit() {
        return false;
    }

    @Override
    public boolean isTunnelingSupported(String feature, MediaCodecInfo.CodecCapabilities capabilities) {
        // Tunneling is never reported, whatever the feature or capabilities.
        return false;
    }

    @Override
    public int getCodecCount() {
        return MediaCodecList.getCodecCount();
    }

    @Override
    public MediaCodecInfo getCodecInfoAt(int i) {
        // i must lie in 0 to getCodecCount() - 1.
        return MediaCodecList.getCodecInfoAt(i);
    }
}
