/*
 * Holds one shared InstallReferrerConnection and a volatile flag marking initialization.
 */
package app.deeplink.referrer;

public abstract class SharedState {
  public static final InstallReferrerConnection helper = new InstallReferrerConnection();

  public static volatile boolean initialized = false;
}
