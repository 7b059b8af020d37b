package unnamed;

/**
 * Posted on the event bus when the chosen country/region or language changed, so content pages
 * reload for it.
 */
public class SettingChangedEvent {
}
