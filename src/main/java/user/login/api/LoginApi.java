package user.login.api;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.base.common.data.bean.UserInfo;
import com.transsion.fm.login.bean.LoginThirdUserInfo;
import com.transsion.fm.login.phone.bean.LoginCheckPhoneExistResult;
import com.transsion.fm.login.phone.bean.LoginSmsCodeRequest;

import io.reactivex.rxjava3.core.Observable;

import j10.a_2;
import j10.f_2;
import j10.o_2;
import j10.t_2;

import okhttp3.RequestBody;

/**
 * Every call takes the target host as a separate "host" argument next to its body or query values.
 */
public interface LoginApi {
    /**
     * 注册
     *
     * @param registerReq 注册信息
     * @return 用户信息
     */
    @o_2("/wefeed-fm-bff/user/register")
    Observable<BaseDto<UserInfo>> register(@t_2("host") String host, @a_2 RequestBody registerReq);

    /**
     * 第三方登录
     */
    @o_2("/wefeed-fm-bff/user/third-login")
    Observable<BaseDto<LoginThirdUserInfo>> thirdLogin(@a_2 RequestBody requestBody, @t_2("host") String host);

    /**
     * login and check-sms-code take a LoginSmsCodeRequest body. register, reset-password and
     * logout take a raw RequestBody.
     */
    @o_2("/wefeed-fm-bff/user/login")
    Observable<BaseDto<UserInfo>> login(@t_2("host")String host, @a_2 LoginSmsCodeRequest loginSmsCodeRequest);

    @o_2("/wefeed-fm-bff/user/reset-password")
    Observable<BaseDto<UserInfo>> resetPassword(@t_2("host") String host, @a_2 RequestBody requestBody);

    @o_2("/wefeed-fm-bff/user/logout")
    Observable<BaseDto<UserInfo>> logout(@t_2("host")String host, @a_2 RequestBody requestBody);

    /**
     * Two checkSmsCode overloads share one path and differ only in parameter order, so the
     * argument order picks the overload.
     */
    @o_2("/wefeed-fm-bff/user/check-sms-code")
    Observable<BaseDto<String>> checkSmsCode(@a_2 LoginSmsCodeRequest loginSmsCodeReq, @t_2("host")String host);



    /**
     * 验证验证码
     * */
    @o_2("/wefeed-fm-bff/user/check-sms-code")
    Observable<BaseDto<String>> checkSmsCode(@t_2("host")String host, @a_2 LoginSmsCodeRequest smsCodeReq);


    /**
     * 获取用户信息
     */
    @f_2("/wefeed-fm-bff/user/info")
    Observable<BaseDto<UserInfo>> getUserInfo(@t_2("userId") String userId, @t_2("host")String host);


    /*
     * 验证邮箱账号
     */
    @o_2("/wefeed-fm-bff/user/check-mail-account")
    Observable<BaseDto<LoginCheckPhoneExistResult>> checkMailAccount(@a_2 RequestBody requestBody, @t_2("host") String host);

    /*
     * 获取验证码
     */
    @o_2("/wefeed-fm-bff/user/get-sms-code")
    Observable<BaseDto<String>> getSmsCode(@a_2 RequestBody requestBody, @t_2("host") String host);

    /**
     * Uses the same path as the RequestBody form above, but this one takes a typed
     * LoginSmsCodeRequest.
     */
    @o_2("/wefeed-fm-bff/user/get-sms-code")
    Observable<BaseDto<String>> getSmsCode(@t_2("host") String host, @a_2 LoginSmsCodeRequest loginSmsCodeRequest);

    /**
     * 验证手机号是否存在
     */
    @o_2("/wefeed-fm-bfff/user/check-phone-account")
    Observable<BaseDto<LoginCheckPhoneExistResult>> checkPhoneAccount(@t_2("host")String host, @a_2 RequestBody requestBody);

}
