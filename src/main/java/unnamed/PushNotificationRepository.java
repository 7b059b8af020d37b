/*
 * Both requests carry a fresh requestid header; fetching the switches sends no body, while an
 * update sends a JSON array holding a single NotificationState.
 */
package unnamed;

import com.daldalia.xradio.api.ApiCallback;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.libray.bean.NotificationState;

import java.util.ArrayList;
import java.util.List;

/**
 * Server requests of the push-notification settings: the user's switches, and turning one
 * switch (push type 1 all, 2 album updates, 3 likes, 4 comments) on or off.
 */
public class PushNotificationRepository {

    public static final String PUSH_SWITCH_STATE_URL = ApiUrls.BASE_URL + "/push/switch/state";

    public void fetchNotificationState(ApiCallback<ResponseData<List<NotificationState>>> callback) {
        HttpClient.<ResponseData<List<NotificationState>>>post(PUSH_SWITCH_STATE_URL)
                .headers("requestid", RequestIdGenerator.generate())
                .execute(callback);
    }

    public void updatePushSetting(int pushType, int pushFlag, ApiCallback<ResponseData<Object>> callback) {
        // The body is a one-element list, so one request changes exactly one switch.
        List<NotificationState> states = new ArrayList<>();
        states.add(new NotificationState(pushType, pushFlag));
        // Posts to ApiUrls.OPEN_PUSH_SWITCH rather than to a URL kept in this class.
        HttpClient.<ResponseData<Object>>post(ApiUrls.OPEN_PUSH_SWITCH)
                .upJson(new JsonConverter().toJson(states))
                .headers("requestid", RequestIdGenerator.generate())
                .execute(callback);
    }
}
