/*
 * Runnable that calls registerCallback on the bound remote service with an int code, a key/value
 * pair and a new ResultListener built around this task.
 */
package com.obdaza.tpms_sdk;

import app.tpms.RemoteBinder;
import app.tpms.TpmsProxy;

import connection.ResultListener;
import connection.ServiceCallback;
import connection.ServiceConnectionState;

public class RemoteInvokeWithResultTask implements Runnable {

   public final ServiceConnectionState manager;
   public final int code;
   public final String key;
   public final String value;
   public final ServiceCallback callback;

   public RemoteInvokeWithResultTask(ServiceConnectionState stateMachine, int code, String key, String value, ServiceCallback callback) {
      this.manager = stateMachine;
      this.code = code;
      this.key = key;
      this.value = value;
      this.callback = callback;
   }

   public void run() {
      try {
         TpmsProxy binder = this.manager.service;

         int i = this.code;
         String k = this.key;
         String v = this.value;
         // The listener is given this task and the value 0, while RemoteQueryPackageTask builds
         // its listener with 1.
         ResultListener listener = new ResultListener(this, 0);

         ((RemoteBinder) binder).registerCallback(i, k, v, listener);

      } catch (Exception e) {
         // Any failure, such as a null service or a proxy that isn't a RemoteBinder, is only
         // printed and the task ends.
         e.printStackTrace();
      }
   }
}
