package com.transsion.sdk.quicktools;

import android.os.Binder;
import android.os.RemoteException;
import android.widget.RemoteViews;

import java.util.List;

/**
 * Stand-in for the system quick-tools (lock-screen panel) SDK, which the registry doesn't serve:
 * the app's side of the link. A panel service returns a {@link QuickToolsStub} from onBind; the
 * panel asks it for its views and attaches its {@link IQTService} to receive updates.
 */
public interface QuickToolsInterface {

    List<RemoteViews> getRemoteViewsList() throws RemoteException;

    RemoteViews getRemoteViews() throws RemoteException;

    void onEvent(String event) throws RemoteException;

    void attachQuickTools(IQTService service) throws RemoteException;

    void detachQuickTools(IQTService service) throws RemoteException;

    /** The binder a panel service hands to the panel. */
    abstract class QuickToolsStub extends Binder implements QuickToolsInterface {
    }
}
