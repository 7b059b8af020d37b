/*
 * Shows tag groups, each with a title and a TagFlowLayout of tags inflated as TextViews, allowing
 * one selected tag per group. Each bind creates a tag adapter whose selected positions come from
 * matching the group's tag ids against selectedIds, and that adapter's select callbacks switch the
 * tag text color. Tag clicks are forwarded to the TagSelectListener with the ids and names of the
 * clicked and previously selected tags. Every distinct flow layout bound is collected in
 * tagLayouts.
 */
package com.daldalia.xradio.shows.adapter;

import android.util.ArraySet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.shows.mode.ApiTagMateBean;
import com.daldalia.xradio.utils.flowlayout.FlowLayout;
import com.daldalia.xradio.utils.flowlayout.TagAdapter;
import com.daldalia.xradio.utils.flowlayout.TagFlowLayout;
import com.daldalia.xradio.utils.flowlayout.TagView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ClassificationListAdapter extends BaseQuickAdapter<ApiTagMateBean.ApiTagMateRes, BaseViewHolder> {
    public TagSelectListener selectListener;
    /**
     * Ids that should appear selected on bind; the constructor and setter copy into it, and
     * getSelectedIds returns this same list.
     */
    public ArrayList<Integer> selectedIds = new ArrayList<>();

    /**
     * Gains a flow layout the first time it is bound; the contains check keeps rebinding of a
     * recycled holder from adding it twice.
     */
    public ArrayList<TagFlowLayout> tagLayouts = new ArrayList<>();
    public ClassificationListAdapter(ArrayList<Integer> selectedIds) {
        super(R.layout.callification_list_item);
        this.selectedIds.clear();
        // The list passed in must not be null, since addAll is called on it directly.
        this.selectedIds.addAll(selectedIds);
    }

    @Override
    public void convert(BaseViewHolder holder, ApiTagMateBean.ApiTagMateRes item) {
        holder.setText(R.id.tv_title, item.getName());
        TagAdapter<ApiTagMateBean.ApiTagMatedataRes> tagAdapter = new TagAdapter<ApiTagMateBean.ApiTagMatedataRes>(item.getApiTagMatedataRes()) {

            @Override
            public void onSelected(int position, View view) {
                // The base handler runs first, then the text turns to the checked color;
                // onUnselected restores the secondary color the same way.
                super.onSelected(position, view);
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(getContext().getColor(R.color.online_country_FFFFFFFF));
                }
            }

            @Override
            public void onUnselected(int position, View view) {
                super.onUnselected(position, view);
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(getContext().getColor(R.color.os_text_secondary_color));
                }
            }

            @Override
            public View getView(FlowLayout parent, int position, ApiTagMateBean.ApiTagMatedataRes s) {
                // Inflated against the flow layout with attachToRoot false, so layout params come
                // from the flow layout but the view is not attached here.
                TextView tv = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.callification_tag_tv,
                                holder.getView(R.id.tf_item), false);
                tv.setText(s.getMatedataName());
                return tv;
            }
        };

        // setSelectedPositions takes indices into the group's tag list, so matching ids are
        // converted to positions; the group's tag list must be non-null as it is iterated
        // directly.
        Set<Integer> preSelectedIds = new ArraySet<>();

        for (int i = 0; i < item.getApiTagMatedataRes().size(); i++) {
            ApiTagMateBean.ApiTagMatedataRes apiTagMatedataRes = item.getApiTagMatedataRes().get(i);
            if (selectedIds.contains(apiTagMatedataRes.getId())) {
                preSelectedIds.add(i);
            }
        }
        tagAdapter.setSelectedPositions(preSelectedIds);
        TagFlowLayout tagFlowLayout = holder.getView(R.id.tf_item);
        tagFlowLayout.setAdapter(tagAdapter);
        // Only one tag per group may be selected at a time.
        tagFlowLayout.setMaxSelectCount(1);

        tagFlowLayout.setOnTagClickListener((View view, int position, FlowLayout parent) -> {
            TagView tagView = (TagView) view;
            TagFlowLayout tagFlowLayout1 = (TagFlowLayout) parent;
            List<ApiTagMateBean.ApiTagMatedataRes> data = tagFlowLayout1.getAdapter().getData();
            // getPre gives the previously selected position, or -1 when there was none; in that
            // case the previous id is reported as -1 and the previous name as empty. isChecked
            // passes the clicked tag's checked state at callback time.
            if (tagFlowLayout1.getPre() != -1) {
                selectListener.onTagSelected(data.get(position).getId(),data.get(tagFlowLayout1.getPre()).getId(),  tagView.isChecked(),data.get(position).getMatedataName(),data.get(tagFlowLayout1.getPre()).getMatedataName());
            } else {
                selectListener.onTagSelected(data.get(position).getId(), -1, tagView.isChecked(),data.get(position).getMatedataName(),"");
            }
            return true;
        });
        if (!tagLayouts.contains(tagFlowLayout)) {
            tagLayouts.add(tagFlowLayout);
        }
    }

    public ArrayList<Integer> getSelectedIds() {
        return selectedIds;
    }

    public interface TagSelectListener {
        void onTagSelected(int currentSelectedId, int preSelectedId, boolean isChecked,String tagSelectedName,String tagPreSelectedName);
    }

    public void setTagSelectListener(TagSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Replaces the contents without rebinding; the change takes effect on the next bind.
     */
    public void setSelectedIds(ArrayList<Integer> selectedIds) {
        this.selectedIds.clear();
        this.selectedIds.addAll(selectedIds);
    }
}
