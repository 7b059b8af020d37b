package unnamed;

/**
 * Posted on the event bus when the play state changes (a station or stream starts or stops).
 */
public class PlayStateEvent {
}
