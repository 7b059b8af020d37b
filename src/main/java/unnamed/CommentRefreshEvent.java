package unnamed;

/**
 * Posted on the event bus when the comment list changed and counts are to be fetched again.
 */
public class CommentRefreshEvent {
}
