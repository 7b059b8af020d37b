/*
 * Shows listening history as a date-grouped list: type 1 rows are date headers and type 2 rows are
 * history entries, and each LiveStreamInfo's multi-item type chooses the layout. For an entry, the
 * isLive and isShows flags pick one of three view arrangements: a local FM station, an online live
 * stream, or a show episode with duration and size. Each entry then goes through the favourite
 * checkbox, play-count and cover steps. Live items load a remote cover, while local stations take
 * a palette color by their position in a name list collected as rows bind. HistoryViewHolder
 * caches the child views and exposes them through static getters that convert uses throughout.
 */
package com.daldalia.xradio.libray.adapter;

import android.annotation.SuppressLint;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.utils.ImageLoader;
import com.transsion.bean.LiveStreamInfo;
import com.transsion.bean.OnlineFmTagInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;
import unnamed.DeviceUtils;

public class LibraryHistoryAdapter extends BaseMultiItemQuickAdapter<LiveStreamInfo, LibraryHistoryAdapter.HistoryViewHolder>
        implements LoadMoreModule {
    /**
     * Palette cycled by station index modulo its length; this adapter keeps its own station list,
     * so a station's color here can differ from its color in FavoritesFmAdapter.
     */
    public int[] coverResIds = new int[] {
            R.drawable.img_radio_cover_blue,
            R.drawable.img_radio_cover_orange,
            R.drawable.img_radio_cover_green,
            R.drawable.img_radio_cover_purple,
            R.drawable.img_radio_cover_red };
    /**
     * Non-live station names in the order their rows first bound; each name's index selects its
     * cover.
     */
    public List<String> stationNames = new ArrayList<>();

    /**
     * No layout is passed to the constructor; instead each multi-item type is mapped to its own
     * layout, 1 for the date header and 2 for an entry.
     */
    public LibraryHistoryAdapter() {
        addItemType(1, R.layout.item_library_update_title);
        addItemType(2, R.layout.library_history_rv_item);
    }

    /**
     * Suppresses the lint warning about building displayed text by concatenation, as with the "FM
     * " prefix below.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void convert(HistoryViewHolder baseViewHolder, LiveStreamInfo item) {
        switch (item.getMultiItemType()) {
            case 1:
                // Header rows show only the item's date string, set by id through the base holder.
                baseViewHolder.setText(R.id.textView, item.getDateStr());
                break;
            case 2:
                // Registers each new non-live name once, before the cover step below looks up its
                // index.
                if (!item.isLive() && !stationNames.contains(item.getStationName())) {
                    stationNames.add(item.getStationName());
                }

                // Local FM station: shows "FM <name>", puts the station name in the station and
                // unit views, and hides the online name, title, duration and size views.
                if (!item.isLive() && !item.isShows()) {
                    HistoryViewHolder.getLocalNameView(baseViewHolder).setText("FM " + item.getStationName());
                    HistoryViewHolder.getLocalNameView(baseViewHolder).setVisibility(View.VISIBLE);
                    HistoryViewHolder.getStationNameView(baseViewHolder).setVisibility(View.GONE);
                    HistoryViewHolder.getTitleView(baseViewHolder).setVisibility(View.GONE);

                    HistoryViewHolder.getDurationIconView(baseViewHolder).setVisibility(View.GONE);
                    HistoryViewHolder.getDurationView(baseViewHolder).setVisibility(View.GONE);
                    HistoryViewHolder.getSizeIconView(baseViewHolder).setVisibility(View.GONE);
                    HistoryViewHolder.getSizeView(baseViewHolder).setVisibility(View.GONE);

                    HistoryViewHolder.getStationView(baseViewHolder).setVisibility(View.VISIBLE);
                    HistoryViewHolder.getStationUnitView(baseViewHolder).setVisibility(View.VISIBLE);
                    HistoryViewHolder.getStationView(baseViewHolder).setText(item.getStationName());
                } else if (item.isLive() && !item.isShows()) {
                    HistoryViewHolder.getLocalNameView(baseViewHolder).setVisibility(View.GONE);
                    HistoryViewHolder.getStationNameView(baseViewHolder).setVisibility(View.VISIBLE);
                    HistoryViewHolder.getTitleView(baseViewHolder).setVisibility(View.VISIBLE);

                    HistoryViewHolder.getDurationView(baseViewHolder).setVisibility(View.GONE);
                    HistoryViewHolder.getDurationIconView(baseViewHolder).setVisibility(View.GONE);
                    HistoryViewHolder.getSizeIconView(baseViewHolder).setVisibility(View.GONE);
                    HistoryViewHolder.getSizeView(baseViewHolder).setVisibility(View.GONE);

                    HistoryViewHolder.getStationView(baseViewHolder).setVisibility(View.GONE);
                    HistoryViewHolder.getStationUnitView(baseViewHolder).setVisibility(View.GONE);

                    HistoryViewHolder.getStationNameView(baseViewHolder).setText(item.getStationName());
                    // Add type 3 builds the title from at most four tag titles joined by " | "
                    // with a trailing space, so tags A, B, C, D, E give "A | B | C | D "; with no
                    // tags a single space replaces any recycled text.
                    if (item.getAddType() == 3) {
                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                        if (item.getTags() != null && item.getTags().size() > 0) {
                            for (int i = 0; i < item.getTags().size() && i < 4; i++) {
                                OnlineFmTagInfo tagInfo = (OnlineFmTagInfo) item.getTags().get(i);
                                if (i != 0) {
                                    ssb.append(" | ");
                                }
                                ssb.append(tagInfo.getTitle());
                            }

                            ssb.append(" ");
                            HistoryViewHolder.getTitleView(baseViewHolder).setText(ssb);
                        } else {
                            HistoryViewHolder.getTitleView(baseViewHolder).setText(" ");
                        }
                    } else {
                        // Other add types use the album name as the title line.
                        HistoryViewHolder.getTitleView(baseViewHolder).setText(item.getAlbumName());
                    }
                } else if (item.isLive() && item.isShows()) {
                    HistoryViewHolder.getLocalNameView(baseViewHolder).setVisibility(View.GONE);
                    HistoryViewHolder.getStationNameView(baseViewHolder).setVisibility(View.VISIBLE);
                    HistoryViewHolder.getTitleView(baseViewHolder).setVisibility(View.GONE);

                    HistoryViewHolder.getDurationView(baseViewHolder).setVisibility(View.VISIBLE);
                    HistoryViewHolder.getDurationIconView(baseViewHolder).setVisibility(View.VISIBLE);
                    HistoryViewHolder.getSizeIconView(baseViewHolder).setVisibility(View.VISIBLE);
                    HistoryViewHolder.getSizeView(baseViewHolder).setVisibility(View.VISIBLE);
                    HistoryViewHolder.getStationNameView(baseViewHolder).setText(item.getStationName());
                    // Duration is formatted by DateFormatter, and size by
                    // Formatter.formatFileSize, which turns a byte count into a short localized
                    // string with a unit.
                    String durationStr = DateFormatter.formatDuration(item.getDuration());
                    String sizeStr = Formatter.formatFileSize(getContext(), item.getSize());
                    HistoryViewHolder.getDurationView(baseViewHolder).setText(durationStr);
                    HistoryViewHolder.getSizeView(baseViewHolder).setText(sizeStr);

                    HistoryViewHolder.getStationView(baseViewHolder).setVisibility(View.GONE);
                    HistoryViewHolder.getStationUnitView(baseViewHolder).setVisibility(View.GONE);
                }

                // Data-source type 0 hides the checkbox, 1 shows it unchecked, 2 shows it checked;
                // other values leave the recycled state.
                switch (item.getDataFromType()) {
                    case 0:
                        HistoryViewHolder.getFavoriteCheckBox(baseViewHolder).setVisibility(View.GONE);
                        break;
                    case 1:
                        HistoryViewHolder.getFavoriteCheckBox(baseViewHolder).setVisibility(View.VISIBLE);
                        HistoryViewHolder.getFavoriteCheckBox(baseViewHolder).setChecked(false);
                        break;
                    case 2:
                        HistoryViewHolder.getFavoriteCheckBox(baseViewHolder).setVisibility(View.VISIBLE);
                        HistoryViewHolder.getFavoriteCheckBox(baseViewHolder).setChecked(true);
                        break;
                    default:
                        break;
                }

                long playCount = item.getPlayCount();
                // The play-count group shows only for counts above zero.
                if (playCount > 0) {
                    HistoryViewHolder.getPlayCountLayout(baseViewHolder).setVisibility(View.VISIBLE);
                    HistoryViewHolder.getPlayCountView(baseViewHolder).setText(DeviceUtils.formatPlayCount(playCount));
                } else {
                    HistoryViewHolder.getPlayCountLayout(baseViewHolder).setVisibility(View.GONE);
                }

                // Live items try the resource image URL, then the album URL, and load the launcher
                // icon through Glide when both are null or empty.
                if (item.isLive()) {
                    String cloudAlbumCover = item.getResourceImgUrl();
                    if (TextUtils.isEmpty(cloudAlbumCover)) {
                        cloudAlbumCover = item.getAlbumUrl();
                    }

                    if (TextUtils.isEmpty(cloudAlbumCover)) {
                        Glide.with(getContext())
                                .load(R.drawable.ic_launcher)
                                .apply(ImageLoader.getImageOptions())
                                .into(HistoryViewHolder.getIconView(baseViewHolder));
                    } else {
                        ImageLoader.loadImage(
                                getContext(), HistoryViewHolder.getIconView(baseViewHolder), cloudAlbumCover);
                    }
                } else {
                    // Local stations cycle through the cover colors by their position in the station list
                    int index = stationNames.indexOf(item.getStationName());
                    // indexOf returns -1 for a name not in the list, and it is clamped to 0
                    // because Java's % keeps the sign, so -1 % 5 would index out of bounds. For
                    // example, the seventh distinct station has index 6 and gets 6 % 5 = 1, the
                    // second cover.
                    if (index < 0) {
                        index = 0;
                    }

                    Glide.with(getContext())
                            .load(coverResIds[index % coverResIds.length])
                            .apply(ImageLoader.getImageOptions())
                            .into(HistoryViewHolder.getIconView(baseViewHolder));
                }
            // Unknown item types bind nothing.
            default:
                break;
        }
    }

    /**
     * Caches the entry layout's child views once per holder. The same class is also created for
     * header rows, whose layout may lack these ids; findViewById then yields null, and the header
     * case only sets text by id and touches none of these fields.
     */
    public static class HistoryViewHolder extends BaseViewHolder {
        public final TextView localNameView;
        public final TextView stationNameView;

        public final ImageView iconView;
        public final TextView titleView;

        public final ImageView durationIconView;
        public final TextView durationView;
        public final ImageView sizeIconView;
        public final TextView sizeView;

        public final CheckBox favoriteCheckBox;

        public final TextView playCountView;
        public final View playCountLayout;

        public final TextView stationView;
        public final TextView stationUnitView;

        public HistoryViewHolder(@NonNull View view) {
            super(view);

            iconView = view.findViewById(R.id.img_history_icon);
            stationNameView = view.findViewById(R.id.tv_history_station_name);
            titleView = view.findViewById(R.id.tv_history_title);

            localNameView = view.findViewById(R.id.tv_history_local_name);

            durationIconView = view.findViewById(R.id.iv_duration_album_info);
            durationView = view.findViewById(R.id.duration_album_info);
            sizeIconView = view.findViewById(R.id.iv_size_album_info);
            sizeView = view.findViewById(R.id.size_album_info);

            // In this layout the favourite checkbox uses the cb_history id, not cb_favorite as in
            // the favourites rows.
            favoriteCheckBox = view.findViewById(R.id.cb_history);

            playCountView = view.findViewById(R.id.tv_play_count);
            playCountLayout = view.findViewById(R.id.ll_play_count);

            stationView = view.findViewById(R.id.tv_station);
            stationUnitView = view.findViewById(R.id.tv_station_unit);
        }

        /**
         * Static accessors that simply return the holder's public fields; convert reaches every
         * child view through them.
         */
        public static TextView getLocalNameView(HistoryViewHolder holder) {
            return holder.localNameView;
        }

        public static TextView getStationNameView(HistoryViewHolder holder) {
            return holder.stationNameView;
        }

        public static View getPlayCountLayout(HistoryViewHolder holder) {
            return holder.playCountLayout;
        }

        public static TextView getPlayCountView(HistoryViewHolder holder) {
            return holder.playCountView;
        }

        public static ImageView getIconView(HistoryViewHolder holder) {
            return holder.iconView;
        }

        public static TextView getTitleView(HistoryViewHolder holder) {
            return holder.titleView;
        }

        public static TextView getDurationView(HistoryViewHolder holder) {
            return holder.durationView;
        }

        public static ImageView getDurationIconView(HistoryViewHolder holder) {
            return holder.durationIconView;
        }

        public static ImageView getSizeIconView(HistoryViewHolder holder) {
            return holder.sizeIconView;
        }

        public static TextView getSizeView(HistoryViewHolder holder) {
            return holder.sizeView;
        }

        public static TextView getStationView(HistoryViewHolder holder) {
            return holder.stationView;
        }

        public static TextView getStationUnitView(HistoryViewHolder holder) {
            return holder.stationUnitView;
        }

        public static CheckBox getFavoriteCheckBox(HistoryViewHolder holder) {
            return holder.favoriteCheckBox;
        }
    }
}
