/*
 * Implements two navigation interfaces on top of the router. The voice-upload and profile routes
 * receive each string argument under a fixed key, but only when that argument is non-null. The
 * publish tab is chosen through a static call on the profile view model instead of a route.
 */
package app.router2;

import app.ugc.AlbumViewState;
import com.therouter.RouterState;
import com.transsion.fm.ugc.publish.profile.ProfileViewModel;
import meprofile.MeProfileService;

import java.util.LinkedList;

public final class UgcNavigator
implements AlbumViewState, MeProfileService {

    @Override
    public void openVoiceUpload(String albumId, String coverUrl) {
        // Reading the router's static state makes sure it is initialised first.
        LinkedList routerQueue = RouterState.paramResolvers;
        com.therouter.router.RouteBuilder routeBuilder = new com.therouter.router.RouteBuilder("/ugc/voice_upload");
        // A null argument is left out rather than sent, so the target page sees that key as
        // absent.
        if (albumId != null) routeBuilder.i("albumId",albumId);
        if (coverUrl != null) routeBuilder.i("coverUrl", coverUrl);
        com.therouter.router.RouteBuilder.g(routeBuilder, null, 3);
    }

    @Override
    public void openProfile(String uploaderId, String nickname, String avatar) {
        LinkedList routerQueue = RouterState.paramResolvers;
        com.therouter.router.RouteBuilder routeBuilder = new com.therouter.router.RouteBuilder("/ugc/profile");
        if (uploaderId != null) routeBuilder.i("profileUploaderId", uploaderId);
        if (nickname != null) routeBuilder.i("profileNickname", nickname);
        if (avatar != null) routeBuilder.i("profileAvatar", avatar);
        routeBuilder.c(131072);
        com.therouter.router.RouteBuilder.g(routeBuilder, null, 3);
    }

    /** The player's detail sheet hands on its uploader view's id, name and avatar. */
    @Override
    public void jumpToMeProfile(String uploaderId, String nickname, String avatar) {
        // Delegating keeps both profile entry points on the same route and keys.
        openProfile(uploaderId, nickname, avatar);
    }

    @Override
    public void openPublishTab(int pagePosition) {
        // Only the static ProfileViewModel call is made; no route is opened for the tab.
        ProfileViewModel.selectPage(pagePosition);
    }
}
