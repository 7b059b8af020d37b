package recycler;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * A quick adapter of rows of any item type that keeps the list it is attached to (recyclerView,
 * null while detached), so a row click can reach the row's views.
 */
public abstract class RecyclerAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public RecyclerView recyclerView;

    public RecyclerAdapter(int layoutResId, List<Object> data) {
        super(layoutResId, data);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        recyclerView = view;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView view) {
        super.onDetachedFromRecyclerView(view);
        recyclerView = null;
    }
}
