/*
 * Popup for picking an address label in EditAddressActivity. Clicking a row hands its position to
 * the activity's updateLabel and then dismisses the popup. Dismissing hides the activity's blankL
 * view and resets its arrow icon. getLabels supplies the four label strings in list order.
 */
package app.rx2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.view.EditAddressActivity;

/**
 * 编辑地址的选择标签的popup
 */
public final class EditAddressPopup extends PopupWindow implements AdapterView.OnItemClickListener {
    public View maskView;
    public EditAddressActivity activity;

    @Override
    public void dismiss() {
        super.dismiss();
        // The activity may be unset, and then the restore step is skipped; 8 is View.GONE.
        if (this.activity != null) {
            this.activity.findViewById(R.id.blankL).setVisibility(8);
            this.activity.downArrow.setImageResource(R.drawable.down_arrow_drawable);
        }
    }

    public static String[] getLabels(Context context) {
        String[] labels = new String[]{
            context.getString(R.string.xn_label_list_1),
            context.getString(R.string.xn_label_list_2),
            context.getString(R.string.xn_label_list_3),
            context.getString(R.string.xn_label_list_4)
        };
        return labels;
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // activity must be set before a row is clicked, because this path does not check it.
        this.activity.updateLabel(position);
        this.dismiss();
    }

    public EditAddressPopup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
