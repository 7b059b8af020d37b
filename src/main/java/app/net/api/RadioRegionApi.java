package app.net.api;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.base.common.data.bean.Region;

import coroutines.context.Continuation2;
import j10.f_2;
import j10.t_2;

/**
 * Single call. Its result arrives through the continuation as a BaseDto of Region.
 */
public interface RadioRegionApi {


    //电台国家列表查询
    @f_2("/wefeed-fm-bff/content/radio-regions")
    Object getRadioRegions(@t_2("host") String host, Continuation2<? super BaseDto<Region>> continuation);
}
