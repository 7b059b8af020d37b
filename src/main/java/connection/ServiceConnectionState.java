package connection;

import android.os.Handler;
import android.os.Looper;
import android.content.Context;
import android.content.ServiceConnection;

import java.util.ArrayList;
import java.util.List;

import app.tpms.TpmsProxy;

/**
 * The process's one link to the remote TPMS service: the context it binds from, the bound service
 * (null while unbound) and the tasks that wait for it.
 */
public class ServiceConnectionState {
    public static ServiceConnectionState instance;

    public final Context context;
    public final List<Runnable> pendingTasks = new ArrayList<>();
    public final ServiceConnection connection;
    public TpmsProxy service;
    /** Requests are posted here, on the main thread where the connection callbacks also run. */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ServiceConnectionState(Context context) {
        this.context = context;
        this.connection = new ServiceConnectionImpl(this);
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new ServiceConnectionState(context.getApplicationContext());
        }
    }
}
