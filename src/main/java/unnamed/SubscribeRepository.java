package unnamed;

import com.daldalia.xradio.api.ApiCallback;
import com.daldalia.xradio.api.ResponseData;
import com.transsion.bean.LiveStreamInfo;

import java.util.List;

/**
 * Server request of the albums the signed-in user subscribes to, page by page in the chosen
 * sort order.
 */
public class SubscribeRepository {

    /** Pages of the subscription list hold this many albums. */
    public static final int PAGE_SIZE = 12;

    public void loadSubscriptions(int pageNo, int sortType, ApiCallback<ResponseData<List<LiveStreamInfo>>> callback) {
        HttpClient.<ResponseData<List<LiveStreamInfo>>>post(ApiUrls.SUBSCRIBE)
                .params("pageNo", pageNo)
                .params("pageSize", PAGE_SIZE)
                .params("sortType", sortType)
                .execute(callback);
    }
}
