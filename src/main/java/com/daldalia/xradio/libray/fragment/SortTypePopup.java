/*
 * Attached popup that lists the sort options with their titles taken from the sort_type_list array
 * and ids 1 to 4 given in array order. M builds the RecyclerView and passes the list and current
 * selection to a SortTypePopupPopupAdapter. Tapping an option calls z and hands that option's id
 * to the OnSortTypeListener. A touch that reaches the popup's own onTouchEvent calls z and
 * notifies the dismiss listener.
 */
package com.daldalia.xradio.libray.fragment;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldalia.xradio.R;
import com.daldalia.xradio.core.MainApp;
import com.lxj.xpopup.core.AttachPopupView;

import java.util.ArrayList;
import java.util.List;

public class SortTypePopup extends AttachPopupView {
    public RecyclerView recyclerView;
    public OnSortTypeListener sortTypeListener;
    public OnSortTypePopupDismissListener dismissListener;
    public SortTypePopupPopupAdapter adapter;
    public Context context;
    public List<SortType> sortTypes = new ArrayList<>();
    /**
     * Id of the option to mark. It defaults to 1, the first entry, and is read only when M runs,
     * so setSelSortType must be called before that.
     */
    public int selectedSortType = 1;

    public SortTypePopup(Context context) {
        super(context);
        this.context = context;
        sortTypes.clear();
        String[] names = MainApp.getInstance().getResources().getStringArray(R.array.sort_type_list);
        // Ids are given by position, so sort_type_list must have at most four entries. Here the
        // third title gets id 3.
        int[] ids = new int[]{1, 2, 3, 4};
        for (int i = 0; i < names.length; i++) {
            sortTypes.add(new SortType(names[i], ids[i]));
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.sort_type_popup;
    }

    @Override
    public void M() {
        recyclerView = findViewById(R.id.rv_sort_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SortTypePopupPopupAdapter();
        recyclerView.setAdapter(adapter);
        // The list and the selected id are passed together so the adapter marks the right row on
        // its first bind.
        adapter.setSortTypes(sortTypes, selectedSortType);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        z();
        // The id comes from this popup's own adapter field, not from the lambda parameter. Tapping
        // the second row sends id 2.
        if (sortTypeListener != null)
            sortTypeListener.onSortTypeSelected(SortType.extractId(this.adapter.getItem(position)));
    }

    /**
     * Always returns true, so the touch is consumed and does not travel further.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        z();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        return true;
    }

    public void setSelSortType(int selSortType) {
        this.selectedSortType = selSortType;
    }

    public void setSortTypePopupListener(OnSortTypeListener listener) {
        this.sortTypeListener = listener;
    }

    public void setSortTypePopupDismissListener(OnSortTypePopupDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface OnSortTypeListener {
        void onSortTypeSelected(int sortTypeId);
    }

    public interface OnSortTypePopupDismissListener {
        void onDismiss();
    }

    /**
     * One sort option, pairing a display title with the id that is sent to OnSortTypeListener.
     */
    public static class SortType {
        public int id;
        public String title;

        public SortType(String title, int id) {
            this.title = title;
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Static form of getId, used by the item-click handler.
         */
        public static int extractId(SortType sortType) {
            return sortType.id;
        }
    }
}
