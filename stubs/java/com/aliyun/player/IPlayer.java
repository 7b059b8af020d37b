// Stand-in for the outside video player SDK's player interface (not on Maven Central): only the
// surface calls, start and the loading-status callback that the app uses.
package com.aliyun.player;

import android.view.Surface;

public interface IPlayer {
    /** Attaches the surface the video is drawn on; null detaches the current one. */
    void setSurface(Surface surface);

    /** Tells the player that the attached surface changed size or format. */
    void surfaceChanged();

    /** Starts (or resumes) playing the prepared source. */
    void start();

    /** Told when the player starts and stops buffering, and how far buffering has got. */
    interface OnLoadingStatusListener {
        void onLoadingBegin();

        void onLoadingEnd();

        void onLoadingProgress(int percent, float netSpeed);
    }
}
