package logging;

import app.analytics4.LogConfigProvider;
import monitor.LogViewHost;

/** A page (here a dialog) that reports its views with the config it supplies. */
public interface LogViewProvider extends LogConfigProvider, LogViewHost {
}
