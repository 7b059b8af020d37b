package contentserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the content server's stand-in before the tests (and the start command, a test too) and
 * points the app's settings at it: "xradio.api.base" (the xradio screens) and "fm.server.url" (the FM
 * modules' API client, whose /wefeed-fm-bff routes it holds too). Starts the account server's stand-in
 * (accountserver.AccountServer) too, which sets "xradio.account.base" and "xradio.account.publicKey".
 * Named in surefire's configuration in pom.xml.
 */
public class ContentServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        String base = ContentServer.start();
        System.setProperty("xradio.api.base", base);
        System.setProperty("fm.server.url", base);
        accountserver.AccountServer.start();
    }
}
