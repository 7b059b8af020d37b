package contentserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the content server's stand-in before the tests (and the start command, a test too) and
 * points the app's setting "xradio.api.base" at it. Named in surefire's configuration in pom.xml.
 */
public class ContentServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        System.setProperty("xradio.api.base", ContentServer.start());
    }
}
