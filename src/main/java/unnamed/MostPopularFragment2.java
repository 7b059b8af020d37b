package unnamed;

import android.os.Bundle;

import com.daldalia.xradio.api.ResponseData;
import com.transsion.bean.LiveStreamInfo;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

/**
 * The "most popular" page of a tag: the albums of the tag (and its chosen sub-tags) in a category,
 * most popular first.
 */
public class MostPopularFragment2 extends StreamListFragment {

    /** Sort order asked of the server: 1 most played first, 2 latest update first. */
    protected int sort() {
        return 1;
    }

    @Override
    protected void load() {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        PostRequest<ResponseData<List<LiveStreamInfo>>> request =
                tagged(HttpClient.<ResponseData<List<LiveStreamInfo>>>post(ApiUrls.TAG_MATE_LIST))
                        .params("categoryId", args.getInt("categoryId"))
                        .params("sort", sort());
        if (args.getString("tagId") != null) {
            request.params("tagId", args.getString("tagId"));
        }
        List<Integer> mateIds = args.getIntegerArrayList("tagMatedataId");
        if (mateIds != null && !mateIds.isEmpty()) {
            request.upJson(new JsonConverter().toJson(mateIds));
        }
        request.execute(callback());
    }

    @Override
    protected String pageCode() {
        return "tag_" + sort();
    }
}
