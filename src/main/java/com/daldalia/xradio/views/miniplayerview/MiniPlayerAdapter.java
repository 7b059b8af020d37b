package com.daldalia.xradio.views.miniplayerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.R;
import com.transsion.bean.LiveStreamInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsManager;

/**
 * Pages of the mini player: one per station of the queue, repeated without end so the pager can be
 * swiped round both ways (page p shows station p % size). The current station's cover turns while
 * it plays (play status 7).
 */
public class MiniPlayerAdapter extends RecyclerView.Adapter<MiniPlayerAdapter.StationHolder> {

    public interface OnItemClickListener {
        void onItemClick(LiveStreamInfo station);
    }

    /** Pages of the endless pager; MiniPlayerView starts near the middle (5000). */
    static final int LOOP_COUNT = 10000;

    private final Context context;
    private final List<LiveStreamInfo> data = new ArrayList<>();
    private LiveStreamInfo currentStation;
    private int playStatus;
    private OnItemClickListener itemClickListener;

    public MiniPlayerAdapter(Context context) {
        this.context = context;
    }

    /** Reports a tap on the mini player (type 2: the play/pause button) for the station. */
    public static void reportClick(LiveStreamInfo station, int type) {
        boolean shows = station.isRecorded() || (station.isLive() && station.isShows());
        String name = station.isLive() || shows ? station.getTitle() : station.getStationName();
        AnalyticsManager.getInstance().reportClick(name, shows ? "shows" : (station.isLive() ? "online" : "local"), type);
    }

    public List<LiveStreamInfo> getData() {
        return data;
    }

    public void setStations(List<LiveStreamInfo> stations, LiveStreamInfo current) {
        data.clear();
        data.addAll(stations);
        currentStation = current;
        notifyDataSetChanged();
    }

    public void setCurrentStation(LiveStreamInfo station) {
        currentStation = station;
        notifyDataSetChanged();
    }

    public LiveStreamInfo getCurrentStation() {
        return currentStation;
    }

    /** The station of a pager position, null when there are none. */
    public LiveStreamInfo getStation(int position) {
        return data.isEmpty() ? null : data.get(position % data.size());
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.isEmpty() ? 0 : LOOP_COUNT;
    }

    @NonNull
    @Override
    public StationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mini_player_station, parent, false);
        return new StationHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StationHolder holder, int position) {
        LiveStreamInfo station = getStation(position);
        boolean shows = station.isRecorded() || station.isShows();
        holder.title.setText(station.isLive() || shows ? station.getTitle() : station.getStationName());
        holder.subtitle.setText(shows ? station.getAlbumName() : station.getFmNo());
        String cover = shows && station.getResourceImgUrl() == null ? station.getAlbumUrl() : station.getResourceImgUrl();
        // The playing station's round cover turns (display type 2).
        holder.cover.loadUrl(cover, shows, station == currentStation && playStatus == 7 ? 2 : 1);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(station);
            }
        });
    }

    static class StationHolder extends RecyclerView.ViewHolder {
        final MiniPlayerImageView cover;
        final TextView title;
        final TextView subtitle;

        StationHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.mini_player_cover);
            title = itemView.findViewById(R.id.mini_player_title);
            subtitle = itemView.findViewById(R.id.mini_player_subtitle);
        }
    }
}
