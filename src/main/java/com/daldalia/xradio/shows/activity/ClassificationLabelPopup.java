/*
 * Bottom sheet that edits the caller's tag-id list in place against the organization 2 and 4 tag
 * groups it is given. The constructor saves a copy of the starting ids, for restoring later. It
 * also collects the starting ids that appear in those groups. OK posts a TagChangeEvent and
 * dismisses; close puts the copy back and dismisses. onDismiss also puts the copy back unless
 * reset or OK set resetPending first.
 */
package com.daldalia.xradio.shows.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.shows.adapter.ClassificationListAdapter;
import com.daldalia.xradio.shows.mode.ApiTagMateBean;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AnalyticsManager;
import unnamed.LogUtils2;
import unnamed.JsonConverter;
import org.greenrobot.eventbus.EventBus;
import unnamed.DeviceUtils2;
import unnamed.TagChangeEvent;

/**
 * tag 页面
 */
public class ClassificationLabelPopup extends BottomPopupView {
    /**
     * Copy of the selection as it was when the popup opened. Close and an unconfirmed dismiss
     * restore it.
     */
    public final ArrayList<Integer> initialTagMatedataIds = new ArrayList<>();
    public final Context context;
    public final Activity activity;
    public final int categoryId;
    /**
     * The caller's own list object, so every toggle and reset here changes the activity's
     * selection directly.
     */
    public ArrayList<Integer> tagMatedataIds;
    /**
     * The selected ids that belong to this popup's groups. Reset removes only these, so ids from
     * other sources stay. For example, a selection of [3, 9] where only 9 is in a group gives [9],
     * and reset leaves [3].
     */
    public ArrayList<Integer> selectedTagIds = new ArrayList<>();
    public View resetView;
    public final ArrayList<ApiTagMateBean.ApiTagMateRes> tagResList;
    /**
     * Set by reset or OK, so the dismiss that follows keeps the edited selection. It is cleared
     * again on every dismiss.
     */
    public boolean resetPending = false;
    public TextView okView;
    public RecyclerView tagRecyclerView;
    public ClassificationListAdapter listAdapter;
    public View closeView;
    public Set<String> tagNameSet = new HashSet<>();

    public final JsonConverter statsHelper;
    public String sourceKey;

    /**
     * The fifth argument is the list of tag groups and becomes tagResList. Every group must return
     * a non-null metadata list, or the loop below fails.
     */
    public ClassificationLabelPopup(Context context, Activity activity, int categoryId, ArrayList<Integer> matedataIds, ArrayList<ApiTagMateBean.ApiTagMateRes> tagMatedataIds, String sourceKey) {
        super(activity);
        this.sourceKey = sourceKey;
        this.context = context;
        this.activity = activity;
        this.categoryId = categoryId;
        this.tagMatedataIds = matedataIds;
        initialTagMatedataIds.clear();
        initialTagMatedataIds.addAll(matedataIds);
        tagResList = tagMatedataIds;

        for (ApiTagMateBean.ApiTagMateRes item : tagResList) {
            List<ApiTagMateBean.ApiTagMatedataRes> list = item.getApiTagMatedataRes();
            for (ApiTagMateBean.ApiTagMatedataRes li : list) {
                if (matedataIds.contains(li.getId())) {
                    selectedTagIds.add(li.getId());
                }
            }
        }

        statsHelper = new JsonConverter();
    }

    /**
     * Keeps tagMatedataIds and selectedTagIds in step. Selecting swaps unselectedId for selectedId
     * in both lists, and deselecting removes selectedId from both.
     */
    private void onTagSelectionChanged(int selectedId, int unselectedId, boolean selected, String selectedName, String unselectedName) {
        if (selected) {
            if (!tagMatedataIds.contains(selectedId)) {
                tagMatedataIds.add(selectedId);
            }
            if (tagMatedataIds.contains(unselectedId)) {
                tagMatedataIds.remove(Integer.valueOf(unselectedId));
            }
            if (selectedTagIds.contains(unselectedId)) {
                selectedTagIds.remove(Integer.valueOf(unselectedId));
            }
            if (!selectedTagIds.contains(selectedId)) {
                selectedTagIds.add(selectedId);
            }
            AnalyticsManager.getInstance().reportFilterTags(sourceKey, tagMatedataIds.toString());
            AnalyticsManager.getInstance().reportFilterTagSelect(selectedId, selected);
        } else {
            if (tagMatedataIds.contains(selectedId)) {
                tagMatedataIds.remove(Integer.valueOf(selectedId));
            }
            if (selectedTagIds.contains(selectedId)) {
                selectedTagIds.remove(Integer.valueOf(selectedId));
            }
            AnalyticsManager.getInstance().reportFilterTags(sourceKey, tagMatedataIds.toString());
            AnalyticsManager.getInstance().reportFilterTagSelect(selectedId, selected);
        }

        LogUtils2.debug("ClassificationLabelPopup", "tagMatedataIds =" + tagMatedataIds.toString());

    }

    @Override
    public void onCreate() {
        super.onCreate();
        tagRecyclerView = findViewById(R.id.rc_classification_list);
        // The adapter is given the same shared list, so its selection state starts from the
        // caller's ids.
        listAdapter = new ClassificationListAdapter(tagMatedataIds);
        tagRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        tagRecyclerView.setAdapter(listAdapter);
        listAdapter.setList(tagResList);
        listAdapter.setTagSelectListener(this::onTagSelectionChanged);
        resetView = findViewById(R.id.tv_reset);
        resetView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset leaves the popup open, and it does not clear selectedTagIds.
                resetPending = true;
                tagMatedataIds.removeAll(selectedTagIds);
                listAdapter.setSelectedIds(tagMatedataIds);
                listAdapter.setList(tagResList);
            }
        });
        okView = findViewById(R.id.tv_ok);
        okView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPending = true;
                TagChangeEvent chargeEvent = new TagChangeEvent();
                chargeEvent.setTagIds(tagMatedataIds);
                // Here both fields carry the same list, unlike the activity's own event, which
                // adds the per-organization ids.
                chargeEvent.setAllTagIds(tagMatedataIds);
                EventBus.getDefault().post(chargeEvent);

                AnalyticsManager.getInstance().reportFilterConfirm();
                dismiss();
            }
        });

        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the saved copy explicitly. Even if reset set resetPending earlier, the
                // selection goes back to how it was at open.
                tagMatedataIds.clear();
                tagMatedataIds.addAll(initialTagMatedataIds);
                AnalyticsManager.getInstance().reportFilterClose();
                dismiss();
            }
        });

        AnalyticsManager.getInstance().reportFilterPopupShow();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        listAdapter.getSelectedIds().clear();
        // Restore the initial selection unless it was confirmed or reset
        if (!resetPending) {
            // Undoes edits made by tapping outside the sheet or dismissing it some other way.
            tagMatedataIds.clear();
            tagMatedataIds.addAll(initialTagMatedataIds);
        }
        resetPending = false;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.classification_laber_popup;
    }

    @Override
    public int getPopupHeight() {
        // For example, a 2000-pixel screen gives a sheet height of 1400.
        return (int) (0.7 * DeviceUtils2.getScreenHeight(activity));
    }
}
