package unnamed;

/**
 * Posted on the event bus when the first-run guide is finished.
 */
public class GuideFinishedEvent {
}
