package unnamed;

import android.net.Uri;

/**
 * Addresses of the app's server. The base address is the setting "xradio.api.base"
 * (a system property), by default the app's own server name; tests and the start command point it
 * at the local replacement server.
 */
public final class ApiUrls {
    public static final String BASE_URL = System.getProperty("xradio.api.base", "https://api.xradio.example");

    public static final String ACCUSATION_CONFIG_URL = BASE_URL + "/album/report/config";
    public static final String adConfigUrl = BASE_URL + "/ad/config";
    public static final String ALBUM_DETAIL = BASE_URL + "/album/detail";
    public static final String ALBUM_ITEM_DETAIL = BASE_URL + "/album/item/detail";
    public static final String ALBUM_ITEM_LIKE_COUNT = BASE_URL + "/album/item/like/count";
    public static final String albumDetail = BASE_URL + "/album/detail";
    public static final String APP_VERSION = BASE_URL + "/app/version";
    public static final String AREA_LIST = BASE_URL + "/area/list";
    public static final String BGM_LIST = BASE_URL + "/ugc/bgm/list";
    public static final String BIBLE_VERSION = BASE_URL + "/bible/version/list";
    public static final String bibleAlbumList = BASE_URL + "/bible/album/list";
    public static final String BOOK_ALBUM_LIST = BASE_URL + "/book/album/list";
    public static final String booksListUrl = BASE_URL + "/book/list";
    public static final String CATEGORY_ALBUM_LIST = BASE_URL + "/category/album/list";
    public static final String CATEGORY_BOOK_LIST_URL = BASE_URL + "/category/book/list";
    public static final String CATEGORY_CONTENT_LIST = BASE_URL + "/category/content/list";
    public static final String categoryListUrl = BASE_URL + "/category/list";
    public static final String CHECK_COLLECT = BASE_URL + "/online/collect/check";
    public static final String CHECK_FM_COLLECT = BASE_URL + "/fm/collect/check";
    public static final String cityListUrl = BASE_URL + "/area/city/list";
    public static final String COLLECT = BASE_URL + "/online/collect";
    public static final String COLLECT_OPERATE = BASE_URL + "/fm/collect/operate";
    public static final String COMMENT_COUNT = BASE_URL + "/comment/count";
    public static final String commentCountUrl = BASE_URL + "/comment/count";
    public static final String countryListUrl = BASE_URL + "/area/country/list";
    public static final String DELETE_ALBUM = BASE_URL + "/album/delete";
    public static final String FAVORITE_TAGS = BASE_URL + "/user/favorite/tags";
    public static final String FAVOURITES_LIST = BASE_URL + "/fm/favourites/list";
    public static final String FEEDBACK_URL = BASE_URL + "/feedback";
    public static final String FM_COLLECT = BASE_URL + "/fm/collect";
    public static final String HOT_SHOWS = BASE_URL + "/rank/hot/shows";
    public static final String languageList = BASE_URL + "/area/language/list";
    public static final String LIVE_UPDATES = BASE_URL + "/home/live/updates";
    public static final String LOCATION_LIST = BASE_URL + "/area/location/list";
    public static final String ONLINE_DETAIL = BASE_URL + "/online/detail";
    public static final String OPEN_PUSH_SWITCH = BASE_URL + "/push/switch/open";
    public static final String PLAY_EVENT_URL = BASE_URL + "/play/event";
    public static final String RANK_ALBUMS = BASE_URL + "/rank/albums";
    public static final String REGISTER_DEVICE = BASE_URL + "/device/register";
    public static final String REPORT_ALBUM_URL = BASE_URL + "/album/report";
    public static final String SEARCH = BASE_URL + "/search";
    public static final String SELF_NOTIFICATION_LIST = BASE_URL + "/notification/self/list";
    public static final String SEARCH_HINT = BASE_URL + "/search/hint";
    public static final String SEARCH_HOT = BASE_URL + "/search/hot";
    public static final String SEARCH_SUGGEST = BASE_URL + "/search/suggest";
    public static final String SUBSCRIBE = BASE_URL + "/user/subscribe/list";
    public static final String SUBSCRIBE_ALBUM = BASE_URL + "/album/subscribe";
    public static final String TAG_MATE_LIST = BASE_URL + "/tag/mate/list";
    public static final String TPUSH_CLICK_URL = BASE_URL + "/push/click";
    public static final String TPUSH_CLIENT_UPLOAD = BASE_URL + "/push/client/upload";
    public static final String TRANS_LANGUAGE = BASE_URL + "/area/language/translate";
    public static final String UPLOAD_CHUNK = BASE_URL + "/user/album/upload/chunk";
    public static final String UPLOAD_DEVICE_INFO = BASE_URL + "/device/info/upload";
    public static final String UPLOAD_USER_ALBUM = BASE_URL + "/user/album/upload";
    public static final String USER_ALBUM_LIST = BASE_URL + "/user/album/list";

    private ApiUrls() {
    }

    /** The host name of the server, as it appears in the app's own links. */
    public static String getHost() {
        String host = Uri.parse(BASE_URL).getHost();
        return host != null ? host : "";
    }
}
