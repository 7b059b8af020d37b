package extractor;

/** The bytes an extractor reads, with its position and length. */
public interface ExtractorInput extends androidx.media3.extractor.ExtractorInput {
}
