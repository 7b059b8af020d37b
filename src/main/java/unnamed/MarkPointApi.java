package unnamed;

/**
 * Marks the class that records the privacy agreement and reports tracking events
 * (its helpers are static).
 */
public interface MarkPointApi {
}
