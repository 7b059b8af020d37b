/*
 * Posts the rank id, page number and page size as request parameters to the ranking endpoint and
 * leaves the parsed answer, or the error, to the given callback.
 */
package unnamed;

import com.daldalia.xradio.api.ApiCallback;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.ugc.bean.PodcasterRankResult;

/**
 * Server request of a podcaster ranking, page by page.
 */
public class PodcasterRankRepository {

    public static final String PODCASTER_RANK_URL = ApiUrls.BASE_URL + "/ugc/podcaster/rank";

    /**
     * pageNo and pageSize are passed through unchecked; which page numbering the server uses is
     * not set here.
     */
    public void loadRank(int rankId, int pageNo, int pageSize, ApiCallback<ResponseData<PodcasterRankResult>> callback) {
        HttpClient.<ResponseData<PodcasterRankResult>>post(PODCASTER_RANK_URL)
                .params("rankId", rankId)
                .params("pageNo", pageNo)
                .params("pageSize", pageSize)
                .execute(callback);
    }
}
