package app.appconfig;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.mb.config.download.AppStartConfig;

import io.reactivex.rxjava3.core.Observable;

import app.http.GetRequest;
import app.http.PathParam;
import app.http.QueryParam;

public interface AppConfigApi {

    /**
     * dynamicPath fills the first path segment, and the other arguments go in the query string.
     */
    @GetRequest("/{dynamicPath}/app/config")
    Observable<BaseDto<AppStartConfig>> fetchAppStartConfig(@PathParam(value = "dynamicPath") String dynamicPath, @QueryParam(value = "host") String host, @QueryParam(value = "keys") String keys, @QueryParam(value = "version") String version);
}
