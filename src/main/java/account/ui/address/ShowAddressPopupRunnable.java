/*
 * Opens the activity's picker popup anchored to its label layout, switches the arrow icon to the
 * up drawable and then clears focus from the scroll view.
 */
package account.ui.address;

import android.widget.PopupWindow;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.view.EditAddressActivity;

public class ShowAddressPopupRunnable implements Runnable {
    public final EditAddressActivity activity;
    public ShowAddressPopupRunnable(EditAddressActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        PopupWindow mPicker = activity.pickerHolder;
        mPicker.setAnimationStyle(-1);
        // showAsDropDown places the popup just below the anchor view, lined up with its left edge.
        mPicker.showAsDropDown(activity.labelLayout);
        activity.downArrow.setImageResource(R.drawable.up_arrow_drawable);
        activity.scrollView.clearFocus();
    }
}
