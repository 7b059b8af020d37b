package extractor;

import sample.SampleBuffer;

/** Takes each buffer of samples as it is filled, with the progress reached so far. */
public interface SampleConsumer {
    void consume(long totalProgress, SampleBuffer phase);
}
