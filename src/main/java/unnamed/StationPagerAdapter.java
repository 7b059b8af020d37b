package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.daldalia.xradio.adapter.FmRadioListAdapter;
import com.transsion.bean.LiveStreamInfo;
import com.transsion.fm.radio.view.ScrollEnabledLinearLayoutManager;

import java.util.List;

/**
 * The FM page's two station lists as pager pages. The lists are addressed by slot: slot 0 the
 * favourite stations, slot 1 all stations found; the pages run the other way (page 0 shows slot 1,
 * page 1 shows slot 0), as the FM page's tabs do. Each list's scrolling is turned on and off by
 * the surrounding scroll view; only the selected slot's list takes part in nested scrolling.
 */
public class StationPagerAdapter extends PagerAdapter {

    private static final int PAGE_COUNT = 2;

    private final RecyclerView[] recyclerViews = new RecyclerView[PAGE_COUNT];
    private final FmRadioListAdapter[] listAdapters = new FmRadioListAdapter[PAGE_COUNT];

    public StationPagerAdapter(Context context) {
        for (int i = 0; i < PAGE_COUNT; i++) {
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            recyclerView.setLayoutManager(new ScrollEnabledLinearLayoutManager(LinearLayoutManager.VERTICAL));
            FmRadioListAdapter adapter = new FmRadioListAdapter();
            recyclerView.setAdapter(adapter);
            recyclerViews[i] = recyclerView;
            listAdapters[i] = adapter;
        }
        setSelectedPage(1);
    }

    /** Shows the stations in slot 0 (favourites) or 1 (all). */
    public void setStations(List<LiveStreamInfo> stations, int slot) {
        listAdapters[slot].setList(stations);
    }

    /** Lets only the selected slot's list scroll together with the surrounding scroll view. */
    public void setSelectedPage(int slot) {
        for (int i = 0; i < PAGE_COUNT; i++) {
            recyclerViews[i].setNestedScrollingEnabled(i == slot);
        }
    }

    public RecyclerView getRecyclerView(int slot) {
        return recyclerViews[slot];
    }

    public FmRadioListAdapter getListAdapter(int slot) {
        return listAdapters[slot];
    }

    private static int slotOf(int position) {
        return position == 0 ? 1 : 0;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView page = recyclerViews[slotOf(position)];
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
