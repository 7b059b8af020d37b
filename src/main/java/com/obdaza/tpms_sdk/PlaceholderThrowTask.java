/*
 * Runnable whose run ends by throwing a NullPointerException, which is what throw null raises in
 * Java.
 */
package com.obdaza.tpms_sdk;

import connection.CallbackHolder;
import connection.ServiceConnectionState;

public class PlaceholderThrowTask implements Runnable {
   public CallbackHolder target;
   public PlaceholderThrowTask(ServiceConnectionState stateMachine, CallbackHolder clazz) {
   }

   public void run() {
      throw null;
   }
}
