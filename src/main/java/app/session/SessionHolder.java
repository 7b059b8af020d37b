/*
 * One static Session slot shared process-wide, null until something assigns it.
 */
package app.session;

public abstract class SessionHolder {

    public static Session session;
}
