/*
 * Binder interface with three no-argument callbacks: cancel, error and success.
 */
package app.tpms;

import android.os.IInterface;

public interface ITpmsCallback
extends IInterface {
    public void onCancel();

    public void onError();

    public void onSuccess();
}
