package com.cloud.hisavana.sdk.common.widget.video;

/**
 * Hears the viewability measurement of a playing video ad: VideoMeasureManager's periodic pass
 * hands it the measured view on the main thread (an AdVideoView's measureListener).
 */
public interface VideoMeasureListener {
    void onMeasure(AdVideoView view);
}
