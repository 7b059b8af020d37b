package ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import account.ui2.CheckedRowHolder;
import app.rx2.EditAddressPopup;

import com.transsion.xuanniao.account.comm.widget.AccountInput;
import com.transsion.xuanniao.account.comm.widget.EmailInput;

/**
 * Kind 0 expects an AccountInput, kind 1 an EmailInput, kind 3 a clear-data row (its tag a
 * CheckedRowHolder), and any other kind an EditAddressPopup.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;

    public ItemClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int item, long id) {
        switch(kind) {
            case 0: {
                AccountInput associationInput = (AccountInput)target;
                // skipPopup is set before setText, so anything reacting to the text change already
                // sees it.
                associationInput.skipPopup = true;
                // item is the clicked position and must fall within the adapter's range.
                associationInput.setText(associationInput.associationAdapter.getSuggestion(item));
                associationInput.associationPopup.dismiss();
                break;
            }
            case 1: {
                EmailInput associationInput = (EmailInput)target;
                associationInput.skipPopup = true;
                associationInput.setText(associationInput.associationAdapter.getSuggestion(item));
                associationInput.associationPopup.dismiss();
                break;
            }
            case 3: {
                // A tap on a clear-data row flips its checkbox; the box's own listener marks the item.
                ((CheckedRowHolder) view.getTag()).checkBox.toggle();
                break;
            }
            default: {
                EditAddressPopup popup = (EditAddressPopup)target;
                popup.onItemClick(adapterView, view, item, id);
                break;
            }
        }
    }
}
