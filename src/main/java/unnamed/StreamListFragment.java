/*
 * Both initData and startSearch call the subclass's load(), whose answer comes back through a
 * ListCallback holding the page weakly; if the page is still added, showStreams replaces the rows
 * and clears the selection. Rows are built in code, and each tap goes to onRowClick, which either
 * toggles the row's tick or starts playback. Requests wrapped in tagged() carry the page as their
 * tag, and onDestroy cancels every request with that tag.
 */
package unnamed;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.api.ApiCallback;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.play.PlayManager;
import com.lzy.okgo.request.base.Request;
import com.transsion.bean.LiveStreamInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A page listing audios (albums, episodes, stations) loaded from the server: one row a title;
 * a tap plays the audio. Pages can switch to a selection mode in which taps tick rows instead.
 * Subclasses say what to load (a search result page loads its query's results).
 */
public abstract class StreamListFragment extends SearchResultFragment {

    /**
     * The rows in display order; adapter positions index straight into this list, and showStreams
     * replaces its whole content.
     */
    protected final List<LiveStreamInfo> streams = new ArrayList<>();
    /**
     * The ticked rows, kept in the order they were ticked, with no duplicates under
     * LiveStreamInfo's equality; each new list clears it.
     */
    protected final Set<LiveStreamInfo> selected = new LinkedHashSet<>();
    /**
     * When true, taps toggle ticks and checkboxes show. It is read at bind time, so a change needs
     * refreshRows to redraw the rows.
     */
    protected boolean selecting;
    /**
     * Black titles when true, white when false; like selecting, it takes effect on the next bind.
     */
    protected boolean darkText = true;
    private final StreamAdapter adapter = new StreamAdapter();
    /**
     * Null until initView runs, which is why showStreams checks it.
     */
    private TextView emptyView;

    /** Sends the page's request; the answer goes to the callback of {@link #callback()}. */
    protected abstract void load();

    /** The analytics page code of plays started here. */
    protected abstract String pageCode();

    @Override
    public int onBindLayout() {
        return R.layout.fragment_stream_list;
    }

    @Override
    public void initView() {
        RecyclerView list = mView.findViewById(R.id.rv_stream_list);
        emptyView = mView.findViewById(R.id.tv_stream_list_empty);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(adapter);
    }

    @Override
    public void initData() {
        load();
    }

    @Override
    public void startSearch() {
        load();
    }

    /** Tags a request with this page, so it is cancelled with the page. */
    protected <R extends Request> R tagged(R request) {
        // onDestroy cancels by this tag, so only requests passed through here are cancelled with
        // the page.
        request.tag(this);
        return request;
    }

    protected ApiCallback<ResponseData<List<LiveStreamInfo>>> callback() {
        // A new callback on each call, so every request gets its own weak link to this page.
        return new ListCallback(this);
    }

    protected void showStreams(List<LiveStreamInfo> list) {
        streams.clear();
        // The old ticks are dropped because their items may be missing from the new list; a null
        // list leaves the page empty.
        selected.clear();
        if (list != null) {
            streams.addAll(list);
        }
        adapter.notifyDataSetChanged();
        if (emptyView != null) {
            emptyView.setVisibility(streams.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    protected void refreshRows() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // In-flight requests are cancelled before the page goes, so none of them answer a
        // destroyed page.
        HttpClient.getInstance().cancelTag(this);
        super.onDestroy();
    }

    private void onRowClick(LiveStreamInfo item) {
        if (selecting) {
            // remove returns false when the row was not ticked, so the same tap adds it: tapping A
            // twice ticks it, then unticks it.
            if (!selected.remove(item)) {
                selected.add(item);
            }
            // Tick state is only applied in onBindViewHolder, so every row is redrawn.
            refreshRows();
            return;
        }
        PlayManager.getInstance(mContext).play(item, AnalyticsPageCode.createAnalyticsInfo(pageCode()));
    }

    private class StreamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row's child 0 is the checkbox and child 1 the title; onBindViewHolder finds them
            // by that order through getChildAt.
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // 12 dp in pixels; at a density of 2.0 this is 24 px, and the cast drops any fraction.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    parent.getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            CheckBox box = new CheckBox(parent.getContext());
            // A non-clickable checkbox leaves the tap to the row's listener, so ticking always
            // goes through onRowClick.
            box.setClickable(false);
            row.addView(box);
            row.addView(new TextView(parent.getContext()));
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final LiveStreamInfo item = streams.get(position);
            LinearLayout row = (LinearLayout) holder.itemView;
            CheckBox box = (CheckBox) row.getChildAt(0);
            TextView title = (TextView) row.getChildAt(1);
            box.setVisibility(selecting ? View.VISIBLE : View.GONE);
            // The checked state is set on each bind, even when the box is hidden, so a recycled
            // row never keeps an earlier row's tick.
            box.setChecked(selected.contains(item));
            title.setText(item.getTitle());
            title.setTextColor(darkText ? Color.BLACK : Color.WHITE);
            // The listener is set again on each bind and captures this position's item, so a
            // recycled row acts on its current item.
            row.setOnClickListener(v -> onRowClick(item));
        }

        @Override
        public int getItemCount() {
            return streams.size();
        }
    }

    private static class ListCallback extends ApiCallback<ResponseData<List<LiveStreamInfo>>> {
        /**
         * Weak, so a pending request does not keep a destroyed page alive; get() then returns null
         * and the answer is dropped.
         */
        private final WeakReference<StreamListFragment> pageRef;

        ListCallback(StreamListFragment page) {
            pageRef = new WeakReference<>(page);
        }

        @Override
        public void onSuccess(ApiResponse<ResponseData<List<LiveStreamInfo>>> response) {
            StreamListFragment page = pageRef.get();
            // A null response or body ends as showStreams(null), which shows the empty view.
            ResponseData<List<LiveStreamInfo>> body = response == null ? null : response.body();
            if (page != null && page.isAdded()) {
                page.showStreams(body == null ? null : body.getResult());
            }
        }

        @Override
        public void onError(ApiResponse<ResponseData<List<LiveStreamInfo>>> response) {
            // After the base handling, a failure clears the rows and the selection and shows the
            // empty view, just as an empty result does.
            super.onError(response);
            StreamListFragment page = pageRef.get();
            if (page != null && page.isAdded()) {
                page.showStreams(null);
            }
        }
    }
}
