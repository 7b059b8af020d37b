/*
 * Shows a subclass's items as rows built in code, each with a title, a detail line and a check
 * box, and refills them from loadItems on every resume or reload. Edit mode is an int. At 1, each
 * row shows its check box and a tap toggles the item in the selection; in any other mode a tap
 * goes to open. The selection holds items matched by equals, is trimmed to the reloaded list, and
 * is cleared when the mode is set to 0. A toggle posts RefreshEvent2(false) on the EventBus, and a
 * delete posts RefreshEvent2(true).
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the downloads screen: a list of rows with a title and a detail line. In edit mode
 * (1) each row has a check box; the selected rows can be deleted, after which the screen is told
 * to reload its counts.
 */
public abstract class DownloadListFragment<T> extends Fragment {
    /**
     * Rows in display order, refilled by reload; adapter positions index into this list.
     */
    private final List<T> items = new ArrayList<>();
    /**
     * Selected items are matched by equals through contains, remove and retainAll, so T needs a
     * fitting equals.
     */
    private final List<T> selected = new ArrayList<>();
    private final RowAdapter adapter = new RowAdapter();
    private RecyclerView recyclerView;
    private int editMode;
    /**
     * Kept so that a view created after setBottomPadding still gets the padding.
     */
    private int bottomPadding;

    /** The rows, read afresh on each reload. */
    protected abstract List<T> loadItems();

    protected abstract String titleOf(T item);

    protected abstract String detailOf(Context context, T item);

    /** Deletes the downloads behind the given rows. */
    protected abstract void delete(List<T> items);

    /** A tap outside edit mode. */
    protected abstract void open(T item);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // With clipping off, rows scroll into the bottom padding instead of being cut at its edge.
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(0, 0, 0, bottomPadding);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    public void reload() {
        items.clear();
        items.addAll(loadItems());
        // Drops selected items that are no longer loaded, such as ones just deleted.
        selected.retainAll(items);
        adapter.notifyDataSetChanged();
    }

    public void setBottomPadding(int padding) {
        bottomPadding = padding;
        // Before onCreateView the value is only stored.
        if (recyclerView != null) {
            recyclerView.setPadding(0, 0, 0, padding);
        }
    }

    public void setEditMode(int mode) {
        editMode = mode;
        // Any mode other than 0 keeps the current selection.
        if (mode == 0) {
            selected.clear();
        }
        adapter.notifyDataSetChanged();
    }

    public int getEditMode() {
        return editMode;
    }

    public void selectAll(boolean all) {
        selected.clear();
        if (all) {
            selected.addAll(items);
        }
        adapter.notifyDataSetChanged();
        onSelectionChanged();
    }

    /** Called after the selection changed (a row toggled, or all rows (un)selected). */
    protected void onSelectionChanged() {
    }

    public boolean isAllSelected() {
        // An empty list never counts as all selected.
        return !items.isEmpty() && selected.size() == items.size();
    }

    public List<T> getSelectedList() {
        // A copy, so callers can't change the selection.
        return new ArrayList<>(selected);
    }

    public int getDataSize() {
        return items.size();
    }

    /** Deletes the selected rows, leaves edit mode and has the screen reload its counts. */
    public void deleteSelected() {
        // A copy, because the selection is cleared right after.
        delete(new ArrayList<>(selected));
        selected.clear();
        // Set directly rather than through setEditMode; the reload below redraws the rows without
        // check boxes.
        editMode = 0;
        reload();
        EventBus.getDefault().post(new RefreshEvent2(true));
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            int pad = DeviceUtils.dp2px(16);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.addView(new TextView(context));
            texts.addView(new TextView(context));
            // The texts take all spare width (weight 1), which pushes the box to the right edge.
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            CheckBox box = new CheckBox(context);
            // A non-clickable box lets taps reach the row's listener, which does the toggling.
            box.setClickable(false);
            row.addView(box);
            // An anonymous holder is enough, because binding finds the views by child index.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            T item = items.get(position);
            LinearLayout row = (LinearLayout) holder.itemView;
            // Child indexes follow onCreateViewHolder: the texts at 0 (title, then detail) and the
            // box at 1.
            LinearLayout texts = (LinearLayout) row.getChildAt(0);
            ((TextView) texts.getChildAt(0)).setText(titleOf(item));
            ((TextView) texts.getChildAt(1)).setText(detailOf(row.getContext(), item));
            CheckBox box = (CheckBox) row.getChildAt(1);
            box.setVisibility(editMode == 1 ? View.VISIBLE : View.GONE);
            box.setChecked(selected.contains(item));
            row.setOnClickListener(v -> {
                if (editMode == 1) {
                    // remove returns false when the item wasn't selected, so this one call toggles
                    // it.
                    if (!selected.remove(item)) {
                        selected.add(item);
                    }
                    // Uses the holder's current position, since the position it was bound at may
                    // be stale by the time of the tap.
                    notifyItemChanged(holder.getBindingAdapterPosition());
                    EventBus.getDefault().post(new RefreshEvent2(false));
                    onSelectionChanged();
                } else {
                    open(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
