package stream;

import extractor.ExtractorInput;
import extractor.SeekMap;

/**
 * Seeking inside a stream being read page by page: {@code getDurationUs} reads on from the input
 * and gives the stream's duration once known (-1 while not), {@code startSeek} starts a seek to a
 * position, and {@code createSeekMap} gives the seek map once the stream has been measured.
 */
public interface StreamSeeker {
    long getDurationUs(ExtractorInput input);

    void startSeek(long position);

    SeekMap createSeekMap();
}
