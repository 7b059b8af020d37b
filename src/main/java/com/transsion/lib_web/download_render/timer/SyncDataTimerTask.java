/*
 * A java.util.TimerTask that can be scheduled on a Timer and holds a SyncDataCallback field.
 */
package com.transsion.lib_web.download_render.timer;

import java.util.TimerTask;

import sync.SyncDataCallback;

public final class SyncDataTimerTask extends TimerTask {

  private SyncDataCallback callback;

  @Override
  public void run() {

  }

  public final void registerCallback(SyncDataCallback callback) {
  }
}
