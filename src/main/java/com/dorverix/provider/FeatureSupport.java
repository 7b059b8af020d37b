/*
 * Reports whether a numbered feature is supported: it reads "p_feature_id" from the values and
 * returns 1 for the notification play-info id and 0 for any other id.
 */
package com.dorverix.provider;

import android.content.ContentValues;

import com.dorverix.crossprocess.ContentValuesUtils;

public class FeatureSupport {

    public static final int FEATURE_NOTIFICATION_PLAY_INFO = 1;//通知栏播放信息

    public static final int queryFeature(ContentValues values){
        int featureId = ContentValuesUtils.getInt(values,"p_feature_id");
        switch (featureId){
            case FEATURE_NOTIFICATION_PLAY_INFO:
                return 1;
        }
        return 0;
    }

}
