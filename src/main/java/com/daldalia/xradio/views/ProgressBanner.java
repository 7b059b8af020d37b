/*
 * Shows a Banner pager above a horizontal row of progress indicators, whose states are held in
 * dataList (2 for the marked item, 0 for the others). onFinishInflate inflates the layout, sets up
 * the recycler and listens for page selection to re-mark the list. Adapter callbacks call
 * selectPage, which moves the mark to the next item and advances the banner one page, wrapping at
 * the end. dataList is shared by selectPage, the page listener and setDataList, and each of them
 * mutates it in place.
 */
package com.daldalia.xradio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.adapter.ProgressBannerAdapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeDataTracker;

public class ProgressBanner extends FrameLayout {
    public Banner banner;
    public RecyclerView recyclerView;
    public ProgressBannerAdapter adapter;
    public List<Integer> dataList;
    public View rootView;
    /**
     * Counts page selections reported to HomeDataTracker. Reporting stops once it reaches
     * dataList.size() - 1, and nothing here resets it.
     */
    public int pageIndex = 0;

    public ProgressBanner(Context context) {
        super(context);
    }

    public ProgressBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * With 3 items and i = 2, next wraps to 0, so item 2 becomes 0 and item 0 becomes 2. With a
     * single item, current and next are both 0; setting 0 and then 2 leaves it marked.
     */
    private void selectPage(int i) {

        int current = i;
        int next = 0;
        if (current == dataList.size() - 1) {
            next = 0;
        } else {
            next = current + 1;
        }

        dataList.set(current, 0);
        dataList.set(next, 2);

        adapter.setList(dataList);
        // Modulo wraps the banner, so with 3 pages, current page 2 moves to page 0.
        int page = (banner.getCurrentItem() + 1) % banner.getItemCount();
        banner.setCurrentItem(page);
    }

    public final void initRecycler() {
        recyclerView = rootView.findViewById(R.id.rv_progressbanner);
        // A one-span GridLayoutManager used as a linear manager; horizontal orientation lays the
        // indicators out in a row.
        LinearLayoutManager manager = new GridLayoutManager(getContext(), 1);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // Each call replaces dataList with an empty list, so real data must come later through
        // setDataList.
        dataList = new ArrayList<>();

        adapter = new ProgressBannerAdapter();
        adapter.setListener(position -> selectPage(position));
        recyclerView.setAdapter(adapter);
    }

    public ProgressBannerAdapter getAdapter() {
        if (adapter == null) {
            initRecycler();
        }
        return adapter;
    }

    public Banner getBanner() {
        if (banner == null) {
            banner = rootView.findViewById(R.id.banner_progressbanner);
        }
        return banner;
    }

    public RecyclerView getRv() {
        if (recyclerView == null) {
            initRecycler();
        }
        return recyclerView;
    }

    public void refreshList() {
        // Skips the update while the list is empty, so an empty list never reaches the adapter
        // this way.
        if (adapter != null && !dataList.isEmpty()){
            adapter.setList(dataList);
        }
    }

    public void clearAdapter() {
        if (adapter != null) {
            adapter.stop();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        Log.d("ProgressBanner", "mLocalBanner onFinishInflate");
        // Inflated without attaching and then added explicitly, so rootView is the inflated layout
        // itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.progressbanner_layout, this, false);
        banner = rootView.findViewById(R.id.banner_progressbanner);
        banner.setIntercept(false);
        initRecycler();

        addView(rootView);

        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stops the adapter before re-marking, so the new states are pushed to a stopped
                // adapter.
                adapter.stop();

                // mark the selected item with 2 and all others with 0
                if (!dataList.isEmpty() && position >= 0 && position < dataList.size()) {
                    for (int i = 0; i < dataList.size(); i++) {
                        if (i == position) {
                            dataList.set(i, 2);
                        } else {
                            dataList.set(i, 0);
                        }
                    }
                    adapter.setList(dataList);

                }

                if (pageIndex < dataList.size() - 1) {
                    HomeDataTracker.getInstance().onBannerPageSelected();
                    pageIndex++;
                }

            }
        });

    }

    /**
     * Needs the adapter to exist, which means after onFinishInflate or getAdapter. The field
     * refers to the caller's list, so later set calls change that same list.
     */
    public void setDataList(List<Integer> dataList) {
        this.dataList = dataList;
        adapter.setList(dataList);
    }
}
