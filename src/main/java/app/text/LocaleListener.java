/*
 * Callback with one no-argument method, changeLocal, that returns nothing.
 */
package app.text;

public interface LocaleListener {

    /**
     * 监听app的语言变化
     */

    void changeLocal();
}
