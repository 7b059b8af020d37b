package netclient

import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * The content server's API client: one Retrofit over one OkHttp client, and one instance of each
 * API interface. Requests go to the content server ([config.CategoryConstants]'s default host,
 * the "fm.server.url" property when set); each API call also names its host in its "host" query,
 * and the signed-in user in its "userId" header. LoginApi's observables come through
 * [ads.util.ObservableCallAdapterFactory].
 */
class NetworkClient private constructor(baseUrl: String) {
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(
            OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                // The signed-in user's own pages (mine-page with no userId) are known by this header.
                .addInterceptor { chain ->
                    val userId = app.network.body.HostListener.lazyInstance.value?.getUserInfo()?.userId
                    chain.proceed(
                        if (userId.isNullOrBlank()) chain.request()
                        else chain.request().newBuilder().header("userId", userId).build()
                    )
                }
                .build()
        )
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        .addCallAdapterFactory(ads.util.ObservableCallAdapterFactory())
        .build()

    private val services = ConcurrentHashMap<Class<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T> create(service: Class<T>): T = services.getOrPut(service) { retrofit.create(service) as Any } as T

    companion object {
        private val shared by lazy {
            NetworkClient(config.CategoryConstants.defaultHost.value.trimEnd('/') + "/")
        }

        @JvmStatic
        fun getInstance(): NetworkClient = shared
    }
}
