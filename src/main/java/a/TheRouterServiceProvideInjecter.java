package a;

import android.content.Context;

import com.therouter.flow.Digraph;
import com.therouter.router.RouteItem;
import com.therouter.router.RouteMapKt;

import java.lang.reflect.Method;
import java.util.regex.Pattern;

/**
 * What TheRouter's build plugin writes into the app in place of the library's empty one:
 * {@link com.therouter.TheRouter#inject} lands here and hands the target to the generated
 * {@code <Class>__TheRouter__Autowired} of its class and of each superclass, which fill the
 * {@code @Autowired} fields through the router's parsers.
 */
public final class TheRouterServiceProvideInjecter {

    /** Framework classes, which have no generated injector: the walk up the superclasses stops at them. */
    private static final Pattern FRAMEWORK = Pattern.compile("(androidx?|java|kotlin|com\\.google)\\..*");

    private TheRouterServiceProvideInjecter() {
    }

    public static void autowiredInject(Object obj) {
        if (obj == null) {
            return;
        }
        for (Class<?> c = obj.getClass(); c != null && !FRAMEWORK.matcher(c.getName()).matches(); c = c.getSuperclass()) {
            Method inject;
            try {
                inject = Class.forName(c.getName() + "__TheRouter__Autowired")
                        .getMethod("autowiredInject", Object.class);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                continue;
            }
            try {
                inject.invoke(null, obj);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("autowired injection failed for " + c.getName(), e);
            }
        }
    }

    /** As in the library: no service providers are generated into this app. */
    public static void trojan() {
    }

    /** As in the library: the generated code adds no flow tasks here. */
    public static void addFlowTask(Context context, Digraph digraph) {
    }

    /**
     * The route map the plugin builds from the pages' {@code @Route}s: each path the app opens, to the
     * page whose route fields take the keys its callers pass (or whose report path it is).
     */
    public static void initDefaultRouteMap() {
        route("/album/detail", "com.transsion.fm.album.detail.activity.AlbumDetailActivity");
        route("/web/web", "com.transsion.base.deps.web.WebPageActivity");
        route("/player/play", "com.transsion.fm.appplayer.PlayerActivity");
        route("/radio/schedule", "com.transsion.fm.radio.detail.activity.ScheduleActivity");
        route("/discover/subpage", "com.transsion.fm.home.subpage.discover.SubDiscoverActivity");
        route("/main/tab", "com.transsion.fm.main.MainActivity");
        route("/me/favorites", "com.transsion.fm.me.favorites.FavoriteActivity");
        route("/me/feedback", "com.transsion.fm.me.feedback.FeedbackActivity");
        route("/me/settings", "com.transsion.fm.me.settings.SettingsActivity");
        route("/me/about", "com.transsion.fm.me.about.SettingsAboutActivity");
        route("/history/manager", "com.transsion.fm.history.page.HistoryActivity");
        route("/downloads/manager", "com.transsion.fm.download.page.DownloadManagerActivity");
        route("/ugc/profile", "com.transsion.fm.ugc.publish.profile.UGCProfileActivity");
        route("/ugc/voice_upload", "com.transsion.fm.ugc.publish.voice.UgcCreateVoiceActivity");
        route("/ugc/album_editor", "com.transsion.fm.ugc.publish.album.AlbumEditorActivity");
        route("/push/test", "com.transsion.push.PushTestActivity");
        route("/shorts/detail", "com.transsion.syvanix.ui.activity.SyvaNixListActivity");
    }

    private static void route(String path, String className) {
        RouteMapKt.addRouteItem(new RouteItem(path, className, "", ""));
    }
}
