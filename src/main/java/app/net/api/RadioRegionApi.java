/*
 * Retrofit declaration that fetches the radio region list as a suspend call.
 */
package app.net.api;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.base.common.data.bean.Region;

import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RadioRegionApi {


    //电台国家列表查询
    @GET("/wefeed-fm-bff/content/radio-regions")
    Object getRadioRegions(@Query("host") String host, Continuation<? super BaseDto<Region>> continuation);
}
