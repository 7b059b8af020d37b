/*
 * Shows a list of tag groups, each with a title and a wrapping set of selectable tags held in a
 * nested RecyclerView with a Flexbox layout. On each bind, a group's tags may be trimmed to what
 * fits in two rows, measured with a shared Paint, and the nested adapter's single selection is
 * restored from the ids in selectedIds. A tag click toggles selection inside that group and
 * reports the clicked id, the previous id and whether the click selected or cleared the tag to the
 * HeadTagSelectListener. Compact mode collapses the list to its first group and turns the row
 * trimming on.
 */
package com.daldalia.xradio.shows.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.util.ArraySet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.shows.mode.ApiTagMateBean;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.DeviceUtils;
import unnamed.LogUtils2;

public class ClassificationHeadListAdapter extends BaseQuickAdapter<ApiTagMateBean.ApiTagMateRes, BaseViewHolder> {
    public HeadTagSelectListener selectListener;

    /**
     * Read by getItemCount only while collapsed is true.
     */
    public int maxItems = 1; // 默认最多显示1条项目
    public boolean collapsed; // 标志是否为折叠状态

    /**
     * Trimming in convert runs only when this is exactly 2; setCompactMode sets 1000 so every tag
     * is shown.
     */
    public int maxRows = 2;
    /**
     * Ids of tags that should appear selected when a group is bound; the constructor and setter
     * copy into this list rather than keeping the caller's.
     */
    public ArrayList<Integer> selectedIds = new ArrayList<>();
    public final Paint textPaint = new Paint();

    public ClassificationHeadListAdapter(ArrayList<Integer> selectedIds) {
        super(R.layout.callification_head_list_item);
        this.selectedIds.clear();
        if (selectedIds != null) {
            this.selectedIds.addAll(selectedIds);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, ApiTagMateBean.ApiTagMateRes item) {
        holder.setText(R.id.tv_title, item.getName());
        List<ApiTagMateBean.ApiTagMatedataRes> allData = item.getApiTagMatedataRes();
        List<ApiTagMateBean.ApiTagMatedataRes> data = allData;
        // Available width is the screen minus 16dp on each side, and each tag costs its text width
        // plus 16dp per side plus an 8dp gap. With 1000px available and tags 300px wide, the
        // running sum goes 300, 600, 900, then 1200 at the fourth tag, which starts row 1 at index
        // 3. The seventh tag starts row 2 at index 6, the loop stops, and only the first six tags
        // are kept.
        if (maxRows == 2) {
            int maxLen = DeviceUtils.getScreenWidth(getContext()) - DeviceUtils.dpToPx(16) * 2;
            int w = DeviceUtils.dpToPx(8);
            int row = 0;
            int curLen = 0;
            int lastIndex = 0;
            for (int i = 0; data != null && i < data.size(); i++) {
                int itemWidth = measureTextWidth(data.get(i).getMatedataName()) + DeviceUtils.dpToPx(16) * 2 + w;
                curLen += itemWidth;
                if (curLen > maxLen) {
                    row += 1;
                    lastIndex = i;
                    curLen = itemWidth;
                }
                if (row >= maxRows){
                    break;
                }
            }
            // Requiring lastIndex above 0 keeps at least one tag; a list that never reaches a
            // third row is left whole.
            if (row >= maxRows && lastIndex > 0) {
                data = data.subList(0, lastIndex);
            }
        }
        // Holds positions in the possibly trimmed list whose ids are in selectedIds, so tags cut
        // off by trimming cannot be restored as selected.
        Set<Integer> preSelectedIds = new ArraySet<>();
        for (int j = 0; data != null && j < data.size(); j++) {
            ApiTagMateBean.ApiTagMatedataRes apiTagMatedataRes = data.get(j);
            if (selectedIds.contains(apiTagMatedataRes.getId())) {
                preSelectedIds.add(j);
            }
        }
        RecyclerView rvList = holder.getView(R.id.rv_item);
        FlexboxLayoutManager flexboxLayoutManager = createLayoutManager(getContext());
        rvList.setLayoutManager(flexboxLayoutManager);
        // A new tag adapter is built on every bind, so its selection is restored from
        // selectedIds (or -1, nothing selected).
        HeadTagAdapter tagAdapter = new HeadTagAdapter(R.layout.callification_tag_tv);
        // The tag adapter holds a single selectedId, so when several positions match, the last one
        // wins.
        for (int j : preSelectedIds) {
            tagAdapter.selectedId = data.get(j).getId();
        }
        rvList.setAdapter(tagAdapter);
        tagAdapter.setList(data);
        tagAdapter.setOnItemClickListener((adapter, view, position) -> onTagItemClick(tagAdapter, adapter, view, position));
    }

    public final int measureTextWidth(String text) {
        // Text size is set to 13sp on every call before measuring; null text measures as 0 width.
        // Each measurement is also logged.
        textPaint.setTextSize(DeviceUtils.spToPx(13));
        if (text == null) {
            return 0;
        }
        float width = textPaint.measureText(text);
        LogUtils2.log("text:" + text + "--->", width + "");
        return (int) width;
    }


    /**
     * In Flexbox these values mean row direction, wrapping and flex-start justification, so tags
     * flow along a row and wrap onto new lines.
     */
    public final FlexboxLayoutManager createLayoutManager(Context ctx) {
        FlexboxLayoutManager manager = new FlexboxLayoutManager(ctx);
        manager.setFlexDirection(0);
        manager.setFlexWrap(1);
        manager.setJustifyContent(0);
        return manager;
    }


    /**
     * Clicking the already selected tag clears it: with selectedId 5, clicking id 5 sets it to -1
     * and reports (5, 5, false), while clicking id 7 reports (7, 5, true). Expects
     * setSelectListener to have been called before any click.
     */
    private void onTagItemClick(HeadTagAdapter tagAdapter, BaseQuickAdapter<?, ?> adapter, View view, int position) {
        int oldSelectedId = tagAdapter.getSelectedId(); // 点击前选中的
        int currentId = tagAdapter.getItem(position).getId(); // 当前点击项的ID

        tagAdapter.setSelectedId(currentId); // 刷新点击选中的逻辑
        // 无论是选中还是取消选中，都统一处理
        int newSelectedId = tagAdapter.getSelectedId(); // 点击后选中的

        boolean isNowSelected = newSelectedId == currentId; // 判断是选中还是取消

        // 只回调一次，传当前点击项ID，原选中ID，和当前点击项是否被选中
        selectListener.onHeadTagSelected(currentId, oldSelectedId, isNowSelected);
    }


    public interface HeadTagSelectListener {
        void onHeadTagSelected(int currentId, int oldSelectedId, boolean isNowSelected);
    }

    public void setSelectListener(HeadTagSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Replaces the contents without rebinding; rows pick up the new ids on their next bind.
     */
    public void setSelectedIds(ArrayList<Integer> selectedIds) {
        this.selectedIds.clear();
        this.selectedIds.addAll(selectedIds);
    }

    @Override
    public int getItemCount() {
        // While collapsed, only the first maxItems groups are shown; the underlying data list is
        // left as is.
        return collapsed ? Math.min(super.getItemCount(), maxItems) : super.getItemCount();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setCollapsed(boolean collapsed, int maxItems) {
        this.collapsed = collapsed;
        this.maxItems = maxItems;
        // A full refresh is used because the item count itself can change.
        notifyDataSetChanged();
    }

    /**
     * Compact shows one group trimmed to two tag rows; non-compact clears collapsed, so all groups
     * and all their tags are shown.
     */
    public void setCompactMode(boolean compact) {
        setCollapsed(compact, 1);
        maxRows = compact?2:1000;
    }

    /**
     * Single-selection tag list in which selectedId -1 means nothing is selected.
     */
    public static class HeadTagAdapter extends BaseQuickAdapter<ApiTagMateBean.ApiTagMatedataRes, BaseViewHolder> {

        public int selectedId = -1;

        public HeadTagAdapter(int callification_tag_tv) {
            super(callification_tag_tv);
        }

        @Override
        public void convert(BaseViewHolder holder, ApiTagMateBean.ApiTagMatedataRes item) {
            holder.setText(R.id.tv_tag, item.getMatedataName());
            // Selection is matched by tag id rather than by position.
            final boolean isChecked = selectedId == item.getId();
            if (isChecked) {
                holder.setTextColor(R.id.tv_tag, getContext().getColor(R.color.online_country_FFFFFFFF));
                holder.getView(R.id.tv_tag).setBackgroundResource(R.drawable.callification_checked_bg);
            } else {
                holder.setTextColor(R.id.tv_tag, getContext().getColor(R.color.os_text_secondary_color));
                holder.getView(R.id.tv_tag).setBackgroundResource(R.drawable.callification_normal_bg);
            }
        }

        public int getSelectedId() {
            return selectedId;
        }

        /**
         * Passing the current id toggles it off to -1; any other id replaces the selection. Every
         * row is rebound so the old and new tags both repaint.
         */
        public void setSelectedId(Integer selectedId) {
            if (this.selectedId == selectedId) {
                this.selectedId = -1;
            } else {
                this.selectedId = selectedId;
            }
            notifyDataSetChanged();
        }
    }
}
