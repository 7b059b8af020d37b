package listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.transsion.base.ServiceLocator;
import com.transsion.base.common.data.bean.Uploader;
import com.transsion.fm.album.detail.bean.AlbumDetailEntity;
import com.transsion.fm.album.detail.bean.SourceRadio;
import com.transsion.fm.radio.detail.activity.RadioDetailActivity;

import app.ugc.AlbumViewState;

/**
 * Clicks in an album's description sheet: kind 0 opens the album's source radio (its detail page,
 * by the radio's sound id), any other kind opens the uploader's profile. Without an album, or
 * without the radio / uploader, a click does nothing.
 */
public final class AlbumDetailClickListener implements View.OnClickListener {
    public final AlbumDetailEntity album;
    public final int kind;

    public AlbumDetailClickListener(AlbumDetailEntity album, int kind) {
        this.album = album;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (album == null) {
            return;
        }
        if (kind == 0) {
            SourceRadio radio = album.getSourceRadio();
            if (radio == null || radio.getSoundId() == null) {
                return;
            }
            Context context = view.getContext();
            Intent intent = new Intent(context, RadioDetailActivity.class);
            intent.putExtra("subject_id", radio.getSoundId());
            intent.putExtra("from", "album_detail");
            context.startActivity(intent);
        } else {
            Uploader uploader = album.getUploader();
            AlbumViewState navigator = ServiceLocator.get(AlbumViewState.class);
            if (uploader == null || navigator == null) {
                return;
            }
            navigator.openProfile(uploader.getUploaderId(), uploader.getNickName(), uploader.getAvatar());
        }
    }
}
