/*
 * Holds one shared integer constant, DEFAULT_VALUE, set to zero.
 */
package app.constants;

public abstract class Constants {
  public static final int DEFAULT_VALUE = 0;
}
