package segment;

/** Collects finished segments. */
public interface SegmentSink {
    void add(Segment segment);
}
