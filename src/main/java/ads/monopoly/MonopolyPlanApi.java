/*
 * Declares one HTTP GET call that fetches ad plans from a caller-given URL. It sends version,
 * scene version and a scene flag as query parameters and resumes through a continuation.
 */
package ads.monopoly;

import com.transsion.ad.monopoly.model.MbAdPlansDto;

import coroutines.context.Continuation2;

import http.GetRequest;
import http.QueryParam;
import http.RequestUrl;

public interface MonopolyPlanApi {

    @GetRequest
    Object fetchAdPlans(@RequestUrl String url, @QueryParam("version") String version, @QueryParam("versionAdScene") String versionAdScene, @QueryParam("withAdScene") boolean withAdScene, Continuation2<? super MbAdPlansDto> continuation);
}
