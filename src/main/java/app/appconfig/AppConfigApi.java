/*
 * Retrofit GET for the start-up config, with the first path segment chosen per call and host, keys
 * and version sent as query parameters, emitted as an Observable.
 */
package app.appconfig;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.mb.config.download.AppStartConfig;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AppConfigApi {

    @GET("/{dynamicPath}/app/config")
    Observable<BaseDto<AppStartConfig>> fetchAppStartConfig(@Path(value = "dynamicPath") String dynamicPath, @Query(value = "host") String host, @Query(value = "keys") String keys, @Query(value = "version") String version);
}
