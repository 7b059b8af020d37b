/*
 * Base service that exposes a subclass's RemoteViews and command handling to a bound client
 * through a binder stub. Each onBind returns a new QuickToolsBinder whose calls delegate to the
 * abstract methods. A client can also register an IQTService handle, which the service keeps in
 * aidlService until it is unregistered or the service is destroyed.
 */
package com.transsion.sdk.quicktools;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.List;

public abstract class QuickToolsService extends Service {
    public IQTService aidlService;

    @Override
    public final IBinder onBind(Intent intent) {
        return new QuickToolsBinder();
    }

    public abstract RemoteViews getMainRemoteViews();

    public abstract List<RemoteViews> getRemoteViewsList();

    public abstract void handleCommand(String command);

    @Override
    public void onDestroy() {
        super.onDestroy();
        aidlService = null;
    }

    public class QuickToolsBinder extends QuickToolsInterface.QuickToolsStub {

        @Override
        public void handleCommand(String command) throws RemoteException {
            QuickToolsService.this.handleCommand(command);
        }

        @Override
        public void registerIQTService(IQTService service) throws RemoteException {
            Log.d("QuickToolsService", "registerIQTService: service = " + service);
            QuickToolsService.this.aidlService = service;
        }

        @Override
        public void unregisterIQTService(IQTService service) throws RemoteException {
            Log.d("QuickToolsService", "registerIQTService: service = " + service);
            QuickToolsService.this.aidlService = null;
        }

        @Override
        public RemoteViews getMainRemoteViews() throws RemoteException {
            return QuickToolsService.this.getMainRemoteViews();
        }

        @Override
        public List<RemoteViews> getRemoteViewsList() {
            return QuickToolsService.this.getRemoteViewsList();
        }
    }
}
