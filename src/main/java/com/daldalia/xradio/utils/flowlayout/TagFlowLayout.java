/*
 * Builds one TagView wrapper per adapter item, keeps the set of selected positions, and applies
 * the selection limit on each tap. The adapter calls onChanged through the listener registered in
 * setAdapter. That discards the current selection and rebuilds every view, restoring only the
 * adapter's pre-checked positions. Because build adds one child per position in order, child index
 * i is the tag at position i, and setMaxSelectCount and doSelect rely on this when they look a tag
 * up by position.
 */
package com.daldalia.xradio.utils.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of tags from a TagAdapter. Tapping a tag tells the click listener; it also toggles
 * the tag's selection when selection is allowed (max select count: -1 no limit, 0 none, 1 a new
 * tap moves the selection). Selection changes go to the select listener.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet, TagAdapter adapter);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    /**
     * -1 means no limit, 0 blocks selection, and a positive value caps the size of the set.
     */
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new HashSet<>();
    private OnSelectListener selectListener;
    private OnTagClickListener clickListener;
    /**
     * Set to the position last unchecked, either tapped off or displaced under a limit of 1; reset
     * to -1 when a tap adds a tag without displacing one.
     */
    private int pre = -1;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this);
        selected.clear();
        build();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public void setMaxSelectCount(int count) {
        // Only a non-negative limit below the current count acts here: every tag is unchecked,
        // firing onUnselected, and the set is cleared rather than trimmed. E.g. with 3 selected
        // and count 1, all three are unchecked.
        if (selected.size() > count && count >= 0) {
            for (int p : selected) {
                setChecked(p, (TagView) getChildAt(p), false);
            }
            selected.clear();
            pre = -1;
        }
        maxSelectCount = count;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.clickListener = listener;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    /** The position selected before the last tap, -1 if none. */
    public int getPre() {
        return pre;
    }

    @Override
    public void onChanged() {
        selected.clear();
        build();
    }

    @SuppressWarnings("unchecked")
    private void build() {
        removeAllViews();
        Set<Integer> preChecked = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            TagView holder = new TagView(getContext());
            // Lets the inner tag take its drawable state, such as pressed, from the wrapper.
            tag.setDuplicateParentStateEnabled(true);
            if (tag.getLayoutParams() != null) {
                holder.setLayoutParams(tag.getLayoutParams());
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Tags without their own layout params get 5dp margins on each side, e.g. 10px at
                // density 2.0.
                int m = (int) (5 * getResources().getDisplayMetrics().density);
                lp.setMargins(m, m, m, m);
                holder.setLayoutParams(lp);
            }
            holder.addView(tag, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(holder);
            if (preChecked.contains(i)) {
                setChecked(i, holder, true);
                selected.add(i);
            }
            final int position = i;
            // Selection is applied before the click listener runs, so the listener sees the state
            // after the tap; its return value is ignored.
            holder.setOnClickListener(v -> {
                doSelect(holder, position);
                if (clickListener != null) clickListener.onTagClick(holder, position, this);
            });
        }
    }

    private void setChecked(int position, TagView view, boolean checked) {
        view.setChecked(checked);
        if (checked) {
            adapter.onSelected(position, view.getTagView());
        } else {
            adapter.onUnselected(position, view.getTagView());
        }
    }

    private void doSelect(TagView view, int position) {
        if (maxSelectCount == 0) return;
        if (!view.isChecked()) {
            // With a limit of 1 a new tap moves the selection. E.g. with 2 selected, tapping 5
            // unchecks 2, sets pre to 2 and checks 5.
            if (maxSelectCount == 1 && selected.size() == 1) {
                int old = selected.iterator().next();
                pre = old;
                setChecked(old, (TagView) getChildAt(old), false);
                selected.remove(old);
            } else if (maxSelectCount > 0 && selected.size() >= maxSelectCount) {
                return;
            } else {
                pre = -1;
            }
            setChecked(position, view, true);
            selected.add(position);
        } else {
            pre = position;
            setChecked(position, view, false);
            selected.remove(position);
        }
        if (selectListener != null) {
            // The listener receives a copy, so changing it leaves the tracked set untouched.
            selectListener.onSelected(new HashSet<>(selected), adapter);
        }
    }
}
