/*
 * Playback listener for an ad that acts on only one callback: onPlaybackEvent is passed to the
 * base class's handlePlaybackEvent. Play state, volume and video size changes are ignored.
 */
package ads.ui;

import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.cloud.hisavana.sdk.AdPlaybackListenerBase;

public final class PlaybackListener extends AdPlaybackListenerBase {

    public PlaybackListener(AdsDTO adsDTO) {
        super(adsDTO);
    }

    @Override
    public final void onIsPlayingChanged(boolean b) {

    }

    @Override
    public final void onVolumeChanged(float v) {

    }

    @Override
    public final void onVideoSizeChanged(int i, int i1) {

    }

    @Override
    public final void onPlaybackEvent() {
        handlePlaybackEvent();
    }
}
