/*
 * Declares a single callback that receives one event packed in a Bundle.
 */
package ads.events;

import android.os.Bundle;

public interface EventSink {
    void logEvent(Bundle event);
}
