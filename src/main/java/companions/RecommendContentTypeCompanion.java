package companions;

/** The companion of RecommendContentType (its Companion field). */
public final class RecommendContentTypeCompanion {
}
