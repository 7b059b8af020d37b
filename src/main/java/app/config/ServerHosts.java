/*
 * Exposes four host names as an implicitly public static final array.
 */
package app.config;

public interface ServerHosts {
    String[] hosts = new String[]{"dsu.analytics.example","dsc.analytics.example", "dsu-test.analytics.example","dsc-test.analytics.example",};
}
