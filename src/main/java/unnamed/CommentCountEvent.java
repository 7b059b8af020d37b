package unnamed;

/**
 * Posted on the event bus when an album's comment count may have changed.
 */
public class CommentCountEvent {
}
