package unnamed;

/**
 * Posted when an FM recording finished while its screen could no longer show the success popup;
 * as a {@link ShowRecordPathEvent} it reaches the main screen, which shows the popup instead.
 */
public class RecordPopupEvent extends ShowRecordPathEvent {
}
