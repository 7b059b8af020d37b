package unnamed;

/**
 * Posted on the event bus when a comment on the playing episode is added or deleted.
 */
public class CommentChangedEvent {
}
