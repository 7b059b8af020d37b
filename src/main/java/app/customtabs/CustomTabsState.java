/*
 * Keeps a single static string value shared across the process; it starts out null.
 */
package app.customtabs;

public abstract class CustomTabsState {
    public static String cachedValue;
}
