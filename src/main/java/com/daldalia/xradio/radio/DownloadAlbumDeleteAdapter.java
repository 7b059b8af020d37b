/*
 * Binds one row per downloaded album item: date, title, optional HTML description, duration, size,
 * a play or stop icon and a selection checkbox. Selection is kept as offline URLs in selectedUrls
 * rather than as positions, so it matches rows by URL even after rows are removed or the list is
 * replaced. Every selection change notifies with a non-null payload. That sends the rebind through
 * the three-argument convert, which refreshes only the checkbox instead of the whole row.
 */
package com.daldalia.xradio.radio;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.views.HtmlTextView;
import com.transsion.bean.LiveStreamInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;

public class DownloadAlbumDeleteAdapter extends BaseQuickAdapter<LiveStreamInfo, BaseViewHolder> {

    /**
     * Holds one entry per selected row. selectAll adds one entry per row, so rows that share an
     * offline URL give repeated entries, and remove in toggleSelect drops only the first match.
     */
    public final List<String> selectedUrls = new ArrayList<>();

    public DownloadAlbumDeleteAdapter() {
        super(R.layout.download_album_item_list_delete);
        addChildClickViewIds(R.id.cb_select);
    }

    @Override
    public void convert(BaseViewHolder helper, LiveStreamInfo item) {
        helper.setText(R.id.tv_album_date, DateFormatter.formatDate(item.getPubTime()));
        helper.setText(R.id.tv_album_title, item.getTitle());
        Context context = getContext();
        Resources resources = context.getResources();
        boolean isPlaying = item.isPlaying();
        Log.d("DownloadAlbumDetailAdapter", "isPlaying =" + isPlaying);
        // A playing row gets the c_FFFF8900 title colour and the other rows get main_title. The
        // play and stop icon below follows the same flag.
        helper.setTextColor(R.id.tv_album_title, resources.getColor(isPlaying ? R.color.c_FFFF8900 : R.color.main_title));
        // An empty description hides the view entirely; otherwise it is rendered as HTML with the
        // item's add type.
        if (TextUtils.isEmpty(item.getDescription())) {
            helper.setGone(R.id.description_subscribe_update, true);
        } else {
            helper.setGone(R.id.description_subscribe_update, false);
            HtmlTextView description = helper.getView(R.id.description_subscribe_update);
            description.setHtml(item.getDescription(), item.getAddType());
        }
        String duration = DateFormatter.formatDuration(item.getDuration());
        String size = Formatter.formatFileSize(context, item.getSize());
        helper.setText(R.id.duration_album_info, duration);
        helper.setText(R.id.size_album_info, size);
        if (isPlaying) {
            helper.setImageResource(R.id.iv_album_position, R.drawable.ic_status_play);
        } else {
            helper.setImageResource(R.id.iv_album_position, R.drawable.ic_status_stop);
        }
        CheckBox checkBox = helper.getView(R.id.cb_select);
        boolean isChecked = false;
        // The row is checked when its offline URL matches any selected URL. The comparison uses
        // TextUtils.equals, so a null offline URL matches a null entry.
        for (String url : selectedUrls) {
            if (TextUtils.equals(item.getOfflineUrl(), url)) {
                isChecked = true;
            }
        }
        checkBox.setChecked(isChecked);
    }

    @Override
    public void convert(BaseViewHolder helper, LiveStreamInfo item, List<?> payloads) {
        // An empty payload list means a full rebind, while the selection methods always pass a
        // payload and so reach the checkbox-only branch.
        if (payloads.isEmpty()) {
            convert(helper, item);
        } else {
            CheckBox checkBox = helper.getView(R.id.cb_select);
            boolean isChecked = false;
            for (String url : selectedUrls) {
                if (TextUtils.equals(item.getOfflineUrl(), url)) {
                    isChecked = true;
                }
            }
            checkBox.setChecked(isChecked);
        }
    }

    public List<String> getSelectedUrls() {
        return selectedUrls;
    }

    public boolean isAllSelected() {
        // An empty selection never counts as all selected, even with zero rows. For example, 4
        // rows and 4 URLs gives true, and 4 rows and 3 URLs gives false.
        return !selectedUrls.isEmpty() && selectedUrls.size() == getItemCount();
    }

    public void selectAll() {
        // Clearing first keeps earlier picks from being added a second time.
        selectedUrls.clear();
        getData().forEach(this::addToSelection);
        // The fresh Object is only a non-empty payload, so every visible row refreshes just its
        // checkbox.
        notifyItemRangeChanged(0, getItemCount(), new Object());
    }

    public void toggleSelect(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        String url = getItem(position).getOfflineUrl();
        // Tapping the same row twice adds its URL and then removes it again.
        if (selectedUrls.contains(url)) {
            selectedUrls.remove(url);
        } else {
            selectedUrls.add(url);
        }
        notifyItemChanged(position, new Object());
    }

    private void addToSelection(LiveStreamInfo item) {
        selectedUrls.add(item.getOfflineUrl());
    }

    public void clearSelection() {
        selectedUrls.clear();
        notifyItemRangeChanged(0, getItemCount(), new Object());
    }
}
