/*
 * Handles taps on a row of the operate radio list. Each tap first rebuilds AppUtils2's radio list
 * from all the provider's items, skipping those with no playlist entry. It then starts playback
 * and reports the click with the row position. Kind 0 plays the whole content under the operate
 * item's title and reports "item"; any other kind plays only the content's sound and reports
 * "play".
 */
package com.transsion.fm.home.operate.provider;

import android.view.View;

import com.transsion.base.common.data.bean.Content;
import com.transsion.base.deps.player.data.SceneCacheData;
import com.transsion.base.deps.utils.PlayNavigator;
import com.transsion.base.deps.utils.PlayerUtilsKt;
import com.transsion.fm.player.api.SceneParams;

import app.utils.AppUtils2;

import java.util.ArrayList;

public final class RadioListClickListener implements View.OnClickListener {
    public final int kind;
    public final RadioListProvider owner;
    public final Content content;
    public final int position;

    public RadioListClickListener(RadioListProvider owner, Content content, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.content = content;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            ArrayList out = new ArrayList();
            // Every item is cast to Content and converted, and a fresh list replaces the shared
            // one on each tap.
            java.util.Iterator it = owner.getItems().iterator();
            while (it.hasNext()) {
                SceneCacheData tmp = PlayerUtilsKt.toPlaylist((Content) it.next());
                if (tmp != null) {
                    out.add(tmp);
                }
            }
            AppUtils2.operateRadioListList = out;

            PlayNavigator.INSTANCE.playContent(
                    content,
                    owner.operateItem.getTitle(),
                    "operate",
                    new SceneParams("scene_operate_radio_list", true, true, true, false, true)
            );

            owner.reportClick(position, content.getSound(), "item");
            return;
        } else {
            ArrayList out = new ArrayList();
            java.util.Iterator it = owner.getItems().iterator();
            while (it.hasNext()) {
                SceneCacheData tmp = PlayerUtilsKt.toPlaylist((Content) it.next());
                if (tmp != null) {
                    out.add(tmp);
                }
            }
            AppUtils2.operateRadioListList = out;

            // Here the operate item's title goes in as a separate argument, along with the list
            // recommend type; kind 0 passes the title straight to playContent.
            PlayNavigator.INSTANCE.playSubject(
                    content.getSound(),
                    false,
                    "operate",
                    owner.operateItem.getTitle(),
                    "type_list_recommend",
                    new SceneParams("scene_operate_radio_list", true, true, true, false, true),
                    null);

            // In both branches the report carries the content's sound, not the whole content.
            owner.reportClick(position, content.getSound(), "play");
        }
    }
}
