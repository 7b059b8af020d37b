package unnamed;

/**
 * Posted on the event bus when "play all" of an album starts.
 */
public class PlayAllEvent {
}
