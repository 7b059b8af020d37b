/*
 * Groups mutable public fields around one Application. Only the Application and the icon are set
 * here; the other fields stay null or false until some caller assigns them.
 */
package com.transsion.sunflower;

import android.app.Application;
import android.content.Intent;

import androidx.room.MultiLambda;

import com.transsion.player.player.viewmodel.ServiceFactory;

public final class SunflowerAppState {

    public final Application application;
    public FSNConfig config;
    public MultiLambda primaryDatabase;
    public boolean pendingFlag;
    public MultiLambda secondaryDatabase;
    public ServiceFactory playerViewModel;
    public ServiceFactory secondaryPlayerViewModel;
    public Intent intent;
    public int iconResId;

    public SunflowerAppState(Application application) {
        this.application = application;
        // The icon defaults to the launcher mipmap, and callers may overwrite it because the field
        // is not final.
        this.iconResId = R.mipmap.ic_launcher;
    }
}
