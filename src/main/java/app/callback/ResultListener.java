package app.callback;

import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import app.tpms.ITpmsCallback;

/**
 * The binder that the remote TPMS service calls back with the outcome of a request.
 */
public class ResultListener extends Binder implements ITpmsCallback {
    public String lastOutcome;

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void onCancel() {
        onResult("cancel");
    }

    @Override
    public void onError() {
        onResult("error");
    }

    @Override
    public void onSuccess() {
        onResult("success");
    }

    protected void onResult(String outcome) {
        lastOutcome = outcome;
        Log.d("ResultListener", outcome);
    }
}
