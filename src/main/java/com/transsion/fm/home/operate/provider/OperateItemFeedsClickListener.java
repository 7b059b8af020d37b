/*
 * Handles taps on a subject radio row in the operate feed. A tap first rebuilds the shared subject
 * radio list in AppUtils2 from every row in the provider's adapter. It then plays the tapped row's
 * feeds subject and reports a subject view with that row's index. Kind 0 plays the whole content
 * through playContentFrom, and any other kind plays only the content's sound through playSubject
 * with the list recommend type. Both paths use the same scene name and source tag.
 */
package com.transsion.fm.home.operate.provider;

import android.view.View;

import com.transsion.base.common.data.bean.Content;
import com.transsion.base.deps.player.data.SceneCacheData;
import com.transsion.base.deps.utils.PlayNavigator;
import com.transsion.base.deps.utils.PlayerUtilsKt;
import com.transsion.base.deps.utils.ReportModuleType;
import com.transsion.fm.home.operate.data.OperateItem;
import com.transsion.fm.player.api.SceneParams;

import app.utils.AppUtils2;
import adapter.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

public final class OperateItemFeedsClickListener implements View.OnClickListener {
	public final int kind;
    public final OperateItemProvider owner;
    public final OperateItem item;

    public OperateItemFeedsClickListener(OperateItemProvider owner, OperateItem item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Starts empty on every tap, so the shared list is replaced rather than appended
                // to, and it stays empty when the adapter or its data is null.
                ArrayList out = new ArrayList();

                com.chad.library.adapter.base.BaseQuickAdapter listAdapter = owner.getAdapter();
                if (listAdapter != null) {
                    List data = listAdapter.getData();
                    if (data != null) {
                        java.util.Iterator it = data.iterator();
                        while (it.hasNext()) {
                            Object obj2 = it.next();
                            // Each adapter row is cast to OperateItem; rows without a feeds
                            // subject, or whose subject gives no playlist entry, are left out, so
                            // the list can be shorter than the adapter data.
                            Content tmpContent = ((OperateItem) obj2).getFeedsSubject();
                            if (tmpContent != null) {
                                SceneCacheData tmp = PlayerUtilsKt.toPlaylist(tmpContent);
                                if (tmp != null) {
                                    out.add(tmp);
                                }
                            }
                        }
                    }
                }

                // The list is stored before the play call, and it is written even when the tapped
                // row has no feeds subject.
                AppUtils2.operateSubjectRadioList = out;


                OperateItem operateItem = item;
                Content feedsSubject = operateItem.getFeedsSubject();
                // With no feeds subject, nothing is played or reported.
                if (feedsSubject != null) {
                    PlayNavigator.INSTANCE.playContentFrom(feedsSubject, "radio_trending", new SceneParams("scene_operate_subject_radio", true, true, false, false, true));

                    com.chad.library.adapter.base.BaseQuickAdapter itemAdapter = owner.getAdapter();
                    // The index falls back to -1 when the adapter or its data is null, and indexOf
                    // also gives -1 if the item is not in the data; a tap on the third row gives
                    // 2.
                    int index = (itemAdapter == null || itemAdapter.getData() == null) ? -1 : itemAdapter.getData().indexOf(operateItem);
                    owner.reportSubjectView(index, feedsSubject, false, ReportModuleType.ITEM.getValue());
                }
                return;

            default:
                // Same list rebuild as kind 0, written to the same shared field.
                ArrayList out2 = new ArrayList();

                com.chad.library.adapter.base.BaseQuickAdapter adapter = owner.getAdapter();
                if (adapter != null) {
                    List data = adapter.getData();
                    if (data != null) {
                        java.util.Iterator it = data.iterator();
                        while (it.hasNext()) {
                            Object obj = it.next();
                            Content tmpContent = ((OperateItem) obj).getFeedsSubject();
                            if (tmpContent != null) {
                                SceneCacheData tmp = PlayerUtilsKt.toPlaylist(tmpContent);
                                if (tmp != null) {
                                    out2.add(tmp);
                                }
                            }
                        }
                    }
                }

                AppUtils2.operateSubjectRadioList = out2;


                OperateItem operateItem2 = item;
                Content feedsSubject2 = operateItem2.getFeedsSubject();
                if (feedsSubject2 != null) {
                    // Passes only the subject's sound, with null for the title and for the last
                    // argument, where kind 0 passes the whole content.
                    PlayNavigator.INSTANCE.playSubject(
                            feedsSubject2.getSound(),
                            false,
                            "radio_trending",
                            null,
                            "type_list_recommend",
                            new SceneParams("scene_operate_subject_radio", true, true, false, false, true),
                            null);

                    com.chad.library.adapter.base.BaseQuickAdapter itemAdapter = owner.getAdapter();
                    int index = (itemAdapter == null || itemAdapter.getData() == null) ? -1 : itemAdapter.getData().indexOf(operateItem2);
                    owner.reportSubjectView(index, feedsSubject2, false, ReportModuleType.ITEM.getValue());
                }
                return;
        }
    }
}
