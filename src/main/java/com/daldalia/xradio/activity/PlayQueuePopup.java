package com.daldalia.xradio.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.transsion.bean.LiveStreamInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceUtils;
import unnamed.PlaylistManager;

/**
 * The play queue as a bottom popup: one row per item of the queue, the current one in bold.
 * Tapping a row hands the item to the click listener.
 */
public class PlayQueuePopup extends BottomPopupView {
    private final List<LiveStreamInfo> queue = new ArrayList<>();
    private ArrayAdapter<LiveStreamInfo> adapter;
    private ItemSelectListener clickListener;

    public PlayQueuePopup(Context context, List<LiveStreamInfo> queue) {
        super(context);
        this.queue.addAll(queue);
    }

    @Override
    public void M() {
        super.M();
        ListView listView = new ListView(getContext());
        listView.setBackgroundColor(getContext().getColor(DeviceUtils.isDarkMode(getContext())
                ? com.daldalia.xradio.R.color.navigation_dark : com.daldalia.xradio.R.color.navigation_light));
        adapter = new ArrayAdapter<LiveStreamInfo>(getContext(), android.R.layout.simple_list_item_1, queue) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                LiveStreamInfo item = getItem(position);
                row.setText(TextUtils.isEmpty(item.getTitle()) ? item.getStationName() : item.getTitle());
                boolean current = item == PlaylistManager.getInstance().findInList(
                        PlaylistManager.getInstance().getCurrentInfo(), queue);
                row.setTypeface(null, current ? Typeface.BOLD : Typeface.NORMAL);
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (clickListener != null) {
                clickListener.onItemSelected(queue.get(position));
            }
        });
        ((ViewGroup) getPopupContentView()).addView(listView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setClickListener(ItemSelectListener clickListener) {
        this.clickListener = clickListener;
    }

    /** Redraws the rows, e.g. after another item started playing. */
    public void refreshEpisodeList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public interface ItemSelectListener {
        void onItemSelected(LiveStreamInfo playableBean);
    }
}
