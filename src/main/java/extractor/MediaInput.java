package extractor;

/** The bytes of a media file a container parser reads elements from. */
public interface MediaInput extends androidx.media3.extractor.ExtractorInput {
}
