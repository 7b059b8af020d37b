/*
 * Routes a switch's checked state according to kind. Kind 0 enables the agree button, kind 1
 * stores the state in a CheckState, and any other kind marks one adapter item as selected.
 */
package app.policy;

import android.widget.CompoundButton;

import com.transsion.xuanniao.account.model.data.CloudItem;

import account.ui.ClearDataAdapter;
import login.CheckState;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public SwitchCheckListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            case 0:
                ((PolicyDialogController) this.target).agreeButton.setEnabled(z);
                return;
            case 1:
                ((CheckState) this.target).checked = z;
                return;
            default:
                Object obj = this.target;
                // The button's tag must hold the item index as a decimal number. A missing or
                // non-numeric tag makes parseInt throw, and the index must lie within items.
                int parseInt = Integer.parseInt(String.valueOf(compoundButton.getTag()));
                ((CloudItem) ((ClearDataAdapter) obj).items.get(parseInt)).select = z;
                return;
        }
    }
}
