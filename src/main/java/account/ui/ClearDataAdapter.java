/*
 * Serves list rows in one of three layouts chosen by switching_field: authorization scopes with
 * checkboxes, cloud data items with selection checkboxes, or plain option labels. items holds the
 * row objects, and host holds a LayoutInflater or a context depending on the mode. getView casts
 * both to the types its mode expects. Rows are recycled through holders kept in each view's tag,
 * and checkbox changes go to a SwitchCheckListener. getUnselectedCategories reads back the cloud
 * items the user has left unchecked.
 */
package account.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.policy.SwitchCheckListener;
import app.rx2.LabelViewHolder;
import account.ui2.CheckedRowHolder;
import scope.ScopeItem;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.auth.view.PalmAuthActivity2;
import com.transsion.xuanniao.account.center.view.ClearDataActivity;
import com.transsion.xuanniao.account.model.data.CloudItem;
import com.transsion.xuanniao.account.model.data.OptionItem;

import java.util.ArrayList;

public final class ClearDataAdapter extends BaseAdapter {

    // LayoutInflater for scope rows, otherwise the hosting context
    public Object host;

    public ArrayList items;

    // 0: auth scopes, 1: cloud data items, otherwise: options
    public final int switching_field;

    /**
     * This constructor sets neither host nor items, so both must be assigned before rows are
     * drawn. Until items is set, getCount returns 0.
     */
    public ClearDataAdapter(int type) {
        this.switching_field = type;
    }

    /**
     * Scope mode: the inflater is created once here and reused for every row.
     */
    public ClearDataAdapter(PalmAuthActivity2 palmAuthActivity, ArrayList arrayList) {
        this.switching_field = 0;
        this.host = LayoutInflater.from(palmAuthActivity);
        this.items = arrayList;
    }

    /**
     * Meant for cloud mode, where every item is a CloudItem, and items must not be null. Order is
     * kept: for items selected true, false, false with categories 3, 5, 7 the result is {5, 7}. If
     * all items are selected, the array is empty.
     */
    public int[] getUnselectedCategories() {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < this.items.size(); i++) {
            if (!((CloudItem) this.items.get(i)).select) {
                arrayList.add((CloudItem) this.items.get(i));
            }
        }
        int[] categories = new int[arrayList.size()];
        for (int j = 0; j < arrayList.size(); j++) {
            categories[j] = ((CloudItem) arrayList.get(j)).category;
        }
        return categories;
    }

    @Override
    public final int getCount() {
        // Every mode counts the same way and treats a null list as empty.
        switch (this.switching_field) {
            case 0:
                ArrayList items = this.items;
                return items == null ? 0 : items.size();
            case 1:
                ArrayList items2 = this.items;
                return items2 == null ? 0 : items2.size();
            default:
                ArrayList items3 = this.items;
                return items3 == null ? 0 : items3.size();
        }
    }

    @Override
    public final Object getItem(int position) {
        switch (this.switching_field) {
            case 0:
                // Scope mode reads the list directly, so it assumes items is set.
                return this.items.get(position);
            case 1:
                ArrayList items = this.items;
                return items != null ? (CloudItem) items.get(position) : null;
            default:
                ArrayList items2 = this.items;
                return items2 != null ? items2.get(position) : null;
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (this.switching_field) {
            case 0:
            case 1:
            default:
                return position;
        }
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        switch (this.switching_field) {
            case 0:
                // A recycled view already carries its ItemViewHolder in its tag. A new view gets a
                // fresh holder that is filled and tagged below.
                ItemViewHolder itemViewHolder = view == null ? new ItemViewHolder() : (ItemViewHolder) view.getTag();
                if (view == null) {
                    view = ((LayoutInflater) this.host).inflate(R.layout.xn_item_scope, viewGroup, false);
                    itemViewHolder.title = (TextView) view.findViewById(R.id.tvTitle);
                    itemViewHolder.checkBox = (CheckBox) view.findViewById(R.id.cbChecked);
                    view.setTag(itemViewHolder);
                }
                ScopeItem scopeItem = (ScopeItem) this.items.get(position);
                itemViewHolder.title.setText(scopeItem.name);
                itemViewHolder.checkBox.setEnabled(!scopeItem.required);
                // The listener is removed before setChecked, so restoring a recycled row's state
                // does not fire the previous row's listener. Required scopes are shown checked and
                // cannot be toggled.
                itemViewHolder.checkBox.setOnCheckedChangeListener(null);
                itemViewHolder.checkBox.setChecked(scopeItem.required || scopeItem.checked);
                itemViewHolder.checkBox.setOnCheckedChangeListener(new SwitchCheckListener(scopeItem, 1));
                return view;
            case 1:
                if (view == null) {
                    view = LayoutInflater.from((ClearDataActivity) this.host).inflate(R.layout.xn_item_cloud, (ViewGroup) null, false);
                    CheckedRowHolder checkedRowHolder = new CheckedRowHolder();
                    checkedRowHolder.checkBox = (CheckBox) view.findViewById(R.id.selectCheck);
                    checkedRowHolder.label = (TextView) view.findViewById(R.id.label);
                    view.setTag(checkedRowHolder);
                }
                CheckedRowHolder checkedRowHolder2 = (CheckedRowHolder) view.getTag();
                checkedRowHolder2.label.setText(((CloudItem) this.items.get(position)).resId);
                checkedRowHolder2.checkBox.setOnCheckedChangeListener(null);
                checkedRowHolder2.checkBox.setChecked(((CloudItem) this.items.get(position)).select);
                // The checkbox carries its row position as an Integer tag, reset on every bind so
                // a recycled checkbox points at its current row.
                checkedRowHolder2.checkBox.setTag(Integer.valueOf(position));
                checkedRowHolder2.checkBox.setOnCheckedChangeListener(new SwitchCheckListener(this, 2));
                return view;
            default:
                if (view == null) {
                    view = LayoutInflater.from((Context) this.host).inflate(R.layout.xn_item_option, (ViewGroup) null, false);
                    LabelViewHolder labelViewHolder = new LabelViewHolder();
                    labelViewHolder.textView = (TextView) view.findViewById(R.id.optionItem);
                    view.setTag(labelViewHolder);
                }
                LabelViewHolder labelViewHolder2 = (LabelViewHolder) view.getTag();
                OptionItem optionItem = (OptionItem) this.items.get(position);
                // A null item or an empty name yields empty text, which also clears text left on a
                // recycled view.
                if (optionItem != null && !TextUtils.isEmpty(optionItem.optionName)) {
                    labelViewHolder2.textView.setText(optionItem.optionName);
                } else {
                    labelViewHolder2.textView.setText("");
                }
                return view;
        }
    }
}
