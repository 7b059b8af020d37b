/*
 * Wraps one InstallReferrerClient built from the context. Callers call connect, read
 * getInstallReferrer after the listener receives the setup response, and then call endConnection.
 */
package n7;

import android.content.Context;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.transsion.fm.deeplink.helper.InstallReferrerListener;

/** The Play install referrer connection: connect, then read the referrer, then end. */
public final class ReferrerClient {
    public final InstallReferrerClient client;

    public ReferrerClient(Context context) {
        this.client = InstallReferrerClient.newBuilder(context).build();
    }

    /** Starts the connection; the listener is told the setup's response code. */
    public void connect(InstallReferrerListener listener) {
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                listener.onInstallReferrerSetupFinished(responseCode);
            }

            // A service disconnect is not passed on, so the listener only ever hears the setup
            // result.
            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    /**
     * Throws RemoteException when the call to the referrer service fails.
     */
    public ReferrerDetails getInstallReferrer() throws RemoteException {
        return client.getInstallReferrer();
    }

    public void endConnection() {
        client.endConnection();
    }
}
