/*
 * Routes a click to one of the owner's actions, chosen by the id fixed at construction, so one
 * class can serve many views. provider.owner is cast per case, to PlayerControls or to
 * MultiRoleBase, so it must be an instance of whichever type the chosen id needs or a
 * ClassCastException follows.
 */
package app.player.support;

import android.view.View;

import androidx.dynamicanimation.animation.MultiRoleBase;

import com.transsion.fm.appplayer.PlayerActivity;
import com.transsion.fm.appplayer.PlayerControls;

public final class PlayerClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 through 11 have their own cases, and any other
     * value, negatives included, opens the download options.
     */
    public final int id;
    public final AudioSceneProvider provider;

    public PlayerClickListener2(AudioSceneProvider audioSceneProvider, int i) {
        this.id = i;
        this.provider = audioSceneProvider;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 0:
                ((PlayerActivity) ((MultiRoleBase) provider.owner).b).finish();
                return;
            case 1:
                ((PlayerControls) provider.owner).showAudioDetail();
                return;
            case 2:
                ((MultiRoleBase) provider.owner).B();
                return;
            case 3:
                ((PlayerControls) provider.owner).openAlbumDetail();
                return;
            // Ids 3 and 4 both open the album detail.
            case 4:
                ((PlayerControls) provider.owner).openAlbumDetail();
                return;
            case 5:
                ((PlayerControls) provider.owner).playBackward();
                return;
            case 6:
                ((PlayerControls) provider.owner).playForward();
                return;
            case 7:
                ((MultiRoleBase) provider.owner).V();
                return;
            case 8:
                ((MultiRoleBase) provider.owner).Y();
                return;
            case 9:
                ((MultiRoleBase) provider.owner).M();
                return;
            case 10:
                ((MultiRoleBase) provider.owner).N();
                return;
            case 11:
                ((MultiRoleBase) provider.owner).X();
                return;
            default:
                ((PlayerControls) provider.owner).showDownloadOptions();
                return;
        }
    }
}
