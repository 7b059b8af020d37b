/*
 * Handles a tap in the user center's popup menu. It looks up the tapped option in the presenter's
 * menu and starts a logout for an option of type 1. The popup is dismissed on every path.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.view.UserCenterActivity;
import com.transsion.xuanniao.account.model.data.OptionItem;

import app.account.PalmConfigHolder;
import app.analytics3.SoundDownloadingAdTracker;

import java.util.ArrayList;

public final class UserCenterItemClickListener implements AdapterView.OnItemClickListener {
    public final ArrayList items;
    public final UserCenterActivity activity;

    public UserCenterItemClickListener(UserCenterActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ArrayList items = this.items;
        UserCenterActivity activity = this.activity;
        // The items list only gates the lookup; a null or empty list just dismisses the popup.
        if (items != null) {
            int defaultRequestCode = UserCenterActivity.defaultRequestCode;
            activity.getClass();
            if (!items.isEmpty()) {
                // The option comes from a fresh buildMenuOptions() list, so position must be valid
                // for that list as well as for items.
                OptionItem item = (OptionItem) activity.presenter.buildMenuOptions().get(position);
                if (item == null) {
                    activity.popupWindow.dismiss();
                    return;
                }
                if (item.optionType == 1) {
                    SoundDownloadingAdTracker.getInstance(activity).sendEvent(null, "logout_cl");
                    PalmConfigHolder.palmConfig.getClass();
                    // Whether the logout is forced comes from the sdk_logout_is_force boolean
                    // resource.
                    boolean forceLogout = activity.getResources().getBoolean(R.bool.sdk_logout_is_force);
                    activity.presenter.logout(forceLogout);
                }
                activity.popupWindow.dismiss();
                return;
            }
        }
        activity.popupWindow.dismiss();
    }
}
