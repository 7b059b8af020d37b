/*
 * Runnable holding one ServiceCallback; run just calls getClass on it, which throws
 * NullPointerException if the callback was null.
 */
package com.obdaza.tpms_sdk;

import connection.ServiceCallback;
import connection.ServiceConnectionState;

public class ClearCallbackTask implements Runnable {

   public final ServiceCallback callback;

   public ClearCallbackTask(ServiceConnectionState stateMachine, ServiceCallback callback) {
      this.callback = callback;
   }

   public void run() {
         this.callback.getClass();
   }
}
