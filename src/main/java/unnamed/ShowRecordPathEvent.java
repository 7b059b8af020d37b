package unnamed;

/**
 * Posted on the event bus when an FM recording has been saved and its success popup (with the
 * file's place) is to be shown on the main screen.
 */
public class ShowRecordPathEvent {
}
