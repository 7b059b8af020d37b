/*
 * Runs one of two deferred actions, chosen by kind. Kind 0 treats owner as a RecordListActivity
 * and value as a RecordInfoBean. It removes the record from the activity's adapter data, then
 * either refreshes the list or, once the list is empty, resets it and shows the no-data layout. It
 * then clears the current record and position and reports the deletion. Any other kind runs a
 * Regex search on value, starting at position. All four fields are final and are set once in the
 * constructor.
 */
package com.transsion.fm.radio.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.transsion.fm.radio.R;
import com.transsion.fm.radio.bean.RecordInfoBean;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import java.util.List;

import kotlin.text.Regex;

public final class RecordDeleteAction implements Function0 {
    public final int kind;
    public final Object owner;
    public final Object value;
    public final int position;

    public RecordDeleteAction(Object owner, Object value, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
        this.position = position;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                RecordListActivity activity = (RecordListActivity) this.owner;
                m8.QuickAdapter itemAdapter = activity.getRecordAdapter();
                RecordInfoBean recordInfoBean = (RecordInfoBean) this.value;
                List list;
                // Removal is skipped when there is no adapter or no data list. List.remove(Object)
                // drops only the first element equal to the bean.
                if (itemAdapter != null && (list = itemAdapter.getData()) != null) {
                    list.remove(recordInfoBean);
                }
                m8.QuickAdapter itemAdapter2 = activity.getRecordAdapter();
                // Refreshes when the adapter is missing, the data list is null or records remain.
                // Only an existing but empty list goes to the reset branch, which installs no data
                // and shows the no_data layout.
                if (itemAdapter2 == null || (list = itemAdapter2.getData()) == null || !list.isEmpty()) {
                    RecyclerView.Adapter recyclerAdapter = activity.getRecordAdapter();
                    if (recyclerAdapter != null) {
                        recyclerAdapter.notifyDataSetChanged();
                    }
                } else {
                    m8.QuickAdapter itemAdapter3 = activity.getRecordAdapter();
                    if (itemAdapter3 != null) {
                        itemAdapter3.setNewInstance(null);
                    }
                    m8.QuickAdapter itemAdapter4 = activity.getRecordAdapter();
                    if (itemAdapter4 != null) {
                        itemAdapter4.setEmptyView(R.layout.no_data);
                    }
                }
                // The selection is cleared in both branches, so no current record or position
                // points at the removed entry.
                activity.setCurrentRecord(null);
                activity.setCurrentPosition(null);
                RecordListActivity.report("fm_record_delete_succ", recordInfoBean, this.position);
                return Unit.INSTANCE;
            default:
                // For any kind other than 0, owner must be a Regex and value a CharSequence, or
                // the casts throw. The result is the first match found at or after position, or
                // null when there is none.
                return ((Regex) this.owner).find((CharSequence) this.value, this.position);
        }
    }
}
