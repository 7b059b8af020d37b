/*
 * Supplies a time zone ID and a language as strings.
 */
package app.locale2;

public interface LocaleInfo {

    String getTimeZoneId();

    String getLanguage();

}
