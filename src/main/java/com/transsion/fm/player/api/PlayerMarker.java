package com.transsion.fm.player.api;

import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * The player service that other modules look up (ServiceLocator): it opens the player screen, keeps
 * the floating player and the play queue in step with removed items, and shows the player's
 * fragments and detail sheet.
 */
public interface PlayerMarker {
    void initServices();

    void navigateToPlayer(String subjectId, String albumId, String from, boolean reorderToFront, String ops,
            String playerDataSourceType, SceneParams sceneParams, String subjectType);

    void openPlayerWithBundle(String subjectStr, Bundle bundle, SceneParams sceneParams);

    void restoreFloatingView(Application application);

    void suppressAutoPlay();

    void removeAlbumFromQueue(String albumId);

    void clearFloatingSound(String soundId);

    void showAudioDetail(String subjectJson, FragmentActivity activity, String from);

    void showHomePlayerFragment(String subjectId, String episode, String episode2, String episode3, String ops,
            FragmentManager fragmentManager, LifecycleOwner owner, ViewModelStoreOwner viewModelStoreOwner);
}
