/*
 * Plain mutable holder for a flag, two strings and a count.
 */
package model;

public final class Record {

    public boolean enabled;
    public String value;
    public String title;
    public int count;
}
