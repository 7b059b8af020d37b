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

    // The SDK names each call in two ways (panel services use one name, the SDK's own
    // QuickToolsService the other); each pair answers through the other, so a binder overrides
    // one of each.

    default RemoteViews getRemoteViews() throws RemoteException {
        return getMainRemoteViews();
    }

    default RemoteViews getMainRemoteViews() throws RemoteException {
        return getRemoteViews();
    }

    default void onEvent(String event) throws RemoteException {
        handleCommand(event);
    }

    default void handleCommand(String command) throws RemoteException {
        onEvent(command);
    }

    default void attachQuickTools(IQTService service) throws RemoteException {
        registerIQTService(service);
    }

    default void registerIQTService(IQTService service) throws RemoteException {
        attachQuickTools(service);
    }

    default void detachQuickTools(IQTService service) throws RemoteException {
        unregisterIQTService(service);
    }

    default void unregisterIQTService(IQTService service) throws RemoteException {
        detachQuickTools(service);
    }

    /** The binder a panel service hands to the panel. */
    abstract class QuickToolsStub extends Binder implements QuickToolsInterface {
    }
}
