/*
 * Lists the saved addresses as padded text rows built in code, one TextView per row with no layout
 * file. Each bind composes the row's text and sets new tap and long-press handlers. A tap opens
 * the editor for a result, and a long press asks dialogBuilder to confirm removal. The activity,
 * data, bidiFormatter and dialogBuilder fields are all set from outside. A null data list shows an
 * empty list.
 */
package account.ui2;

import android.content.Intent;
import android.text.BidiFormatter;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.view.EditAddressActivity;
import com.transsion.xuanniao.account.center.view.MyAddressActivity;
import com.transsion.xuanniao.account.model.data.AddressesListRes;

import java.util.ArrayList;

import app.ui.callbacks.MyAddressHolder;

/**
 * The saved addresses of MyAddressActivity, one row each: the name and phone, then the address
 * with its country, and the default mark on the default address (the phone wrapped by bidiFormatter so it reads left to right in RTL text).
 * Tapping a row opens EditAddressActivity on that address (default title), for the activity's
 * request code.
 */
public final class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.Row> {
    public MyAddressActivity activity;
    public ArrayList<AddressesListRes.Address> data;
    public BidiFormatter bidiFormatter;
    public MyAddressHolder dialogBuilder;

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // This is 16 dp turned into pixels; at density 2.0 it is 32 px on every side.
        int pad = Math.round(16 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        return new Row(text);
    }

    @Override
    public void onBindViewHolder(Row holder, int position) {
        AddressesListRes.Address address = data.get(position);
        // Null fields become empty strings so a row never shows the text "null".
        String phone = address.phone == null ? "" : address.phone;
        StringBuilder sb = new StringBuilder();
        sb.append(address.userName == null ? "" : address.userName).append("  ")
                .append(bidiFormatter != null ? bidiFormatter.unicodeWrap(phone) : phone);
        sb.append('\n').append(address.address == null ? "" : address.address);
        // Address "1 Main St" with country "Kenya" gives "1 Main St, Kenya"; an empty or null
        // country adds no comma.
        if (!TextUtils.isEmpty(address.country)) sb.append(", ").append(address.country);
        if (address.defaultFlag) sb.append('\n').append(activity.getString(R.string.xn_address_default));
        holder.text.setText(sb);
        // Listeners are set on every bind because rows are recycled, and each one captures this
        // position's address.
        holder.text.setOnClickListener(v -> {
            Intent intent = new Intent(activity, EditAddressActivity.class);
            intent.putExtra("address", address);
            activity.startActivityForResult(intent, activity.requestCode);
        });
        holder.text.setOnLongClickListener(v -> {
            // Returning true consumes the long press, so no click follows it.
            dialogBuilder.confirmRemove(address);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, with zero rows.
        return data == null ? 0 : data.size();
    }

    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView text;

        public Row(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
