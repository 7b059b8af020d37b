package unnamed;

/**
 * Posted on the event bus when the play page is closed.
 */
public class PlayPageClosedEvent {
}
