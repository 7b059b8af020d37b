package shorts.api;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.syvanix.model.CategoryBean;
import com.transsion.syvanix.model.FilterItems;
import com.transsion.syvanix.model.MovieBean;
import com.transsion.syvanix.model.PlayListResp;
import com.transsion.syvanix.model.RefreshBaseDto;

import coroutines.context.b_2;

import j10.a_2;
import j10.f_2;
import j10.o_2;
import j10.t_2;

import okhttp3.s0_2;

/**
 * Every call takes a host value and returns Object, with the typed result given through the final
 * parameter.
 */
public interface ShortsApiService {
    @o_2("wefeed-fm-bff/subject-api/genre-top")
    Object getGenreTop(
            @t_2("host") String host,
            @a_2 s0_2 headers,
            b_2<? super BaseDto<CategoryBean>> continuation
    );

    @o_2("/wefeed-fm-bff/shorts/subject/list")
    Object getSubjectList(
            @t_2("host") String host,
            @a_2 s0_2 headers,
            b_2<? super RefreshBaseDto<MovieBean>> continuation
    );

    @f_2("/wefeed-fm-bff/shorts/subject/filter-items")
    Object getFilterItems(
            @t_2("host") String host,
            @t_2("tabId") int tabId,
            @t_2("filterItemVer") String filterItemVer,
            b_2<? super BaseDto<FilterItems>> continuation
    );

    /**
     * page and perPage select the slice of content. topIds is one string, so several ids must
     * already be combined by the caller.
     */
    @f_2("/wefeed-fm-bff/shorts/playlist/content")
    Object getPlaylistContent(
            @t_2("host") String host,
            @t_2("page") int page,
            @t_2("perPage") int perPage,
            @t_2("label") String label,
            @t_2("category") String category,
            @t_2("recType") String recType,
            @t_2("topIds") String topIds,
            @t_2("tabId") int tabId,
            b_2<? super BaseDto<PlayListResp>> continuation
    );
}
