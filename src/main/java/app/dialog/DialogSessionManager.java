/*
 * Lifecycle observer whose onStop logs an error-level entry and then clears the static dialogShown
 * flag each time an owner it observes stops; instance is its shared object.
 */
package app.dialog;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.support.AppLogUtils;

public final class DialogSessionManager implements DefaultLifecycleObserver {
  public static boolean dialogShown = false;
  public static final DialogSessionManager instance = new DialogSessionManager();

  @Override
  public final void onStop(LifecycleOwner owner) {
    AppLogUtils.logError("DialogSessionManager", "onStop 重置标记为false", false);
    dialogShown = false;
  }
}
