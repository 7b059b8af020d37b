/*
 * Contract for any source that supplies a log view configuration.
 */
package app.analytics4;

public interface LogConfigProvider {
    LogViewConfig getLogViewConfig();
}
