/*
 * Declares account endpoints as a Retrofit interface. Each method posts to or gets a fixed user
 * path, passes a host query parameter and returns an RxJava Observable of a BaseDto wrapping the
 * payload. Some operations come in pairs that differ only in parameter order, or in whether the
 * body is a prebuilt RequestBody or a LoginSmsCodeRequest object.
 */
package user.login.api;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.base.common.data.bean.UserInfo;
import com.transsion.fm.login.bean.LoginThirdUserInfo;
import com.transsion.fm.login.phone.bean.LoginCheckPhoneExistResult;
import com.transsion.fm.login.phone.bean.LoginSmsCodeRequest;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import okhttp3.RequestBody;

public interface LoginApi {
    /**
     * 注册
     *
     * @param registerReq 注册信息
     * @return 用户信息
     */
    @POST("/wefeed-fm-bff/user/register")
    Observable<BaseDto<UserInfo>> register(@Query("host") String host, @Body RequestBody registerReq);

    /**
     * 第三方登录
     */
    @POST("/wefeed-fm-bff/user/third-login")
    Observable<BaseDto<LoginThirdUserInfo>> thirdLogin(@Body RequestBody requestBody, @Query("host") String host);

    /**
     * The body is a LoginSmsCodeRequest object, so the Retrofit converter serializes it rather
     * than sending prebuilt bytes.
     */
    @POST("/wefeed-fm-bff/user/login")
    Observable<BaseDto<UserInfo>> login(@Query("host")String host, @Body LoginSmsCodeRequest loginSmsCodeRequest);

    /**
     * With an RxJava call adapter, no request is sent until the returned Observable is subscribed.
     */
    @POST("/wefeed-fm-bff/user/reset-password")
    Observable<BaseDto<UserInfo>> resetPassword(@Query("host") String host, @Body RequestBody requestBody);

    @POST("/wefeed-fm-bff/user/logout")
    Observable<BaseDto<UserInfo>> logout(@Query("host")String host, @Body RequestBody requestBody);

    /**
     * Same endpoint as the overload below; the two differ only in argument order, so callers pick
     * one by whether the body or the host comes first.
     */
    @POST("/wefeed-fm-bff/user/check-sms-code")
    Observable<BaseDto<String>> checkSmsCode(@Body LoginSmsCodeRequest loginSmsCodeReq, @Query("host")String host);



    /**
     * 验证验证码
     * */
    @POST("/wefeed-fm-bff/user/check-sms-code")
    Observable<BaseDto<String>> checkSmsCode(@Query("host")String host, @Body LoginSmsCodeRequest smsCodeReq);


    /**
     * 获取用户信息
     */
    @GET("/wefeed-fm-bff/user/info")
    Observable<BaseDto<UserInfo>> getUserInfo(@Query("userId") String userId, @Query("host")String host);


    /*
     * 验证邮箱账号
     */
    @POST("/wefeed-fm-bff/user/check-mail-account")
    Observable<BaseDto<LoginCheckPhoneExistResult>> checkMailAccount(@Body RequestBody requestBody, @Query("host") String host);

    /*
     * 获取验证码
     */
    @POST("/wefeed-fm-bff/user/get-sms-code")
    Observable<BaseDto<String>> getSmsCode(@Body RequestBody requestBody, @Query("host") String host);

    /**
     * Posts to the same path as the RequestBody overload above, with a typed body instead of a
     * prebuilt one.
     */
    @POST("/wefeed-fm-bff/user/get-sms-code")
    Observable<BaseDto<String>> getSmsCode(@Query("host") String host, @Body LoginSmsCodeRequest loginSmsCodeRequest);

    /**
     * 验证手机号是否存在
     */
    @POST("/wefeed-fm-bfff/user/check-phone-account")
    Observable<BaseDto<LoginCheckPhoneExistResult>> checkPhoneAccount(@Query("host")String host, @Body RequestBody requestBody);

}
