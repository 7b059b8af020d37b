package unnamed;

/**
 * Posted on the event bus when the record list opens: a running FM recording is stopped (and
 * saved) so the list shows it.
 */
public class RefreshEvent {
}
