/*
 * Runnable that forwards an int code and a key/value pair to the bound remote service through
 * queryStatus, then null-checks the callback.
 */
package com.obdaza.tpms_sdk;

import app.tpms.RemoteBinder;
import app.tpms.TpmsProxy;

import connection.ServiceCallback;
import connection.ServiceConnectionState;

public class RemoteInvokeWithArgsTask implements Runnable {

   public final ServiceConnectionState manager;
   public final int code;
   public final String key;
   public final String value;

   public final ServiceCallback callback;

   public RemoteInvokeWithArgsTask(ServiceConnectionState stateMachine, int code, String key, String value, ServiceCallback callback) {
      this.manager = stateMachine;
      this.code = code;
      this.key = key;
      this.value = value;
      this.callback = callback;
   }

   public void run() {
      try {
         // service can be null before binding; the call then throws NullPointerException, which
         // the catch absorbs, as it does a ClassCastException if the proxy isn't a RemoteBinder.
         TpmsProxy binder = this.manager.service;
         int i = this.code;
         String k = this.key;
         String v = this.value;
         ((RemoteBinder) binder).queryStatus(i, k, v);

      } catch (Exception e) {
         e.getMessage();
      }
      // Runs whether or not the remote call failed, so a null callback still throws here.
      this.callback.getClass();
   }
}
