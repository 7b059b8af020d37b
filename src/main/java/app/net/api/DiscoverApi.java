package app.net.api;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.fm.home.operate.data.FavoriteListData;
import com.transsion.fm.home.operate.data.FeedsData;
import com.transsion.fm.home.operate.data.OperateData;
import com.transsion.fm.home.subpage.discover.CategoryBean;

import coroutines.context.Continuation2;
import j10.a_2;
import j10.f_2;
import j10.o_2;
import j10.t_2;

import okhttp3.s0_2;

public interface DiscoverApi {



    /**
     * getGenreTop and getGenreTopList hit the same path with the same parameters, so only the body
     * passed in tells their requests apart.
     */
    @o_2("/wefeed-fm-bff/genre-top")
    Object getGenreTop(@t_2("host") String host, @a_2 s0_2 body, Continuation2<? super BaseDto<CategoryBean>> continuation);

    @o_2("/wefeed-fm-bff/genre-top")
    Object getGenreTopList(@t_2("host") String host, @a_2 s0_2 body, Continuation2<? super BaseDto<CategoryBean>> continuation);

    /**
     * page is sent as a string, while perPage is an int.
     */
    @f_2("/wefeed-fm-bff/content/favorite-list-type")
    Object getFavoriteListType(@t_2("host") String host, @t_2("contentType") String contentType, @t_2("page") String page, @t_2("perPage") int perPage, Continuation2<? super BaseDto<FavoriteListData>> continuation);

    /**
     * The request body is supplied whole by the caller. This interface adds only the host value.
     */
    @o_2("/wefeed-fm-bff/trending-api/fm/trending")
    Object getTrending(@t_2("host") String host, @a_2 s0_2 body, Continuation2<? super BaseDto<FeedsData>> continuation);

    /**
     * Both tab ids, the version and the country code are sent on every call, so callers must
     * supply all of them.
     */
    @f_2("/wefeed-fm-bff/tab-operating")
    Object getTabOperating(@t_2("host") String host, @t_2("tabId") int tabId, @t_2("topTabId") int topTabId, @t_2("version") String version, @t_2("radioListCountryCode") String radioListCountryCode, Continuation2<? super BaseDto<OperateData>> continuation);
}
