/*
 * Adds nothing, so every callback keeps WebChromeClient's default behaviour.
 */
package app.ad.ui;

import android.webkit.WebChromeClient;

public final class QuietWebChromeClient extends WebChromeClient {
}
