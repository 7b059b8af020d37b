package connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obdaza.tpms_sdk.DrainQueueUnbindTask;

import app.tpms.TpmsProxy;

/**
 * The connection to the remote TPMS service: once bound, the queued tasks run and the service is
 * unbound again.
 */
public class ServiceConnectionImpl implements ServiceConnection {
    public final ServiceConnectionState state;

    public ServiceConnectionImpl(ServiceConnectionState state) {
        this.state = state;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        TpmsProxy proxy = new TpmsProxy();
        proxy.remote = binder;
        state.service = proxy;
        new DrainQueueUnbindTask(this).run();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        state.service = null;
    }
}
