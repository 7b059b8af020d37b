/*
 * Declares a callback that receives three strings in one onEvent call.
 */
package app.ui.loadmore;

public interface TripleStringCallback {
    void onEvent(String str1, String str2, String str3);
}
