/*
 * Holds the dialog state constant STATE_IDLE, whose value is zero.
 */
package app.dialog;

import java.util.LinkedHashSet;

public abstract class DialogState {
  public static final int STATE_IDLE = 0;

  static {
    new LinkedHashSet<>();
  }
}
