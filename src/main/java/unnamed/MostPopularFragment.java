package unnamed;

import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.shows.mode.CategoryTopBean;
import com.transsion.bean.LiveStreamInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The "most popular" page of a category: the category's albums, most popular first.
 */
public class MostPopularFragment extends StreamListFragment {

    /** Sort order asked of the server: 1 most played first, 2 latest update first. */
    protected int sort() {
        return 1;
    }

    @Override
    protected void load() {
        Serializable arg = getArguments() == null ? null : getArguments().getSerializable("TAG_CATEGORY_SINGLE_ACTIVITY");
        CategoryTopBean category = arg instanceof CategoryTopBean ? (CategoryTopBean) arg : null;
        tagged(HttpClient.<ResponseData<List<LiveStreamInfo>>>post(ApiUrls.CATEGORY_ALBUM_LIST))
                .params("categoryId", category == null ? 0 : category.getmCategoryId())
                .params("bookId", category == null ? 0 : category.getmBookId())
                .params("sort", sort())
                .execute(callback());
    }

    @Override
    protected String pageCode() {
        return "category_" + sort();
    }
}
