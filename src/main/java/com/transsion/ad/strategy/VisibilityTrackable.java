/*
 * Implemented by objects whose view is measured for visibility and that are told when it changes.
 */
package com.transsion.ad.strategy;

import android.view.View;

/**
 * 视图可见性接口
 */
public interface VisibilityTrackable {
    /**
     * @return 用于检测可见性的视图
     */
    View getVisibilityView();

    double getVisibilityThreshold();

    void onVisibilityChanged(boolean visible);
}
