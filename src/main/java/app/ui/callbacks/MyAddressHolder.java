package app.ui.callbacks;

import com.transsion.xuanniao.account.center.view.MyAddressActivity;

/**
 * Keeps a reference to the address activity for use by callbacks.
 */
public final class MyAddressHolder {
    public final MyAddressActivity activity;

    public MyAddressHolder(MyAddressActivity activity) {
        this.activity = activity;
    }

}
