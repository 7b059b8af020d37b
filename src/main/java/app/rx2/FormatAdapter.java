/*
 * List adapter that shows each item as text. The row at selectedIndex gets selectedStyle and every
 * other row gets normalStyle. There is no constructor, so context and items must be set before the
 * list is drawn.
 */
package app.rx2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.transsion.xuanniao.account.R;

import java.util.ArrayList;

public final class FormatAdapter extends BaseAdapter {
    public Context context;
    public ArrayList items;
    public int selectedIndex;

    public int selectedStyle;
    public int normalStyle;

    @Override
    public int getCount() {
        // A null list reads as empty.
        return this.items != null?this.items.size():0;
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context mContext = this.context;
        FormatViewHolder viewHolder;
        View view;
        if(convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.xn_item_format_view, null, false);
            viewHolder = new FormatViewHolder();
            viewHolder.textView = (TextView) view.findViewById(R.id.format);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (FormatViewHolder)convertView.getTag();
        }
        // Each item must be a CharSequence, because it is cast here.
        viewHolder.textView.setText((CharSequence) this.items.get(position));
        // Both branches set a style because a recycled row may still carry the other one.
        if (this.selectedIndex == position) {
            viewHolder.textView.setTextAppearance(this.selectedStyle);
        } else {
            viewHolder.textView.setTextAppearance(this.normalStyle);
        }

        return view;
    }
}
