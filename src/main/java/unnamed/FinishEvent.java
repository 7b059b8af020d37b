package unnamed;

/**
 * Posted on the event bus to close the FM player pages.
 */
public class FinishEvent {
}
