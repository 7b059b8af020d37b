package com.transsion.fm.me.feedback;

import com.google.gson.JsonObject;
import com.transsion.base.BaseViewModelExt;

import kotlin.jvm.functions.Function1;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

import kotlinx.coroutines.c0_2;
import kotlinx.coroutines.j0;

import util.ObjectPool;

/**
 * 日志上传入口，由 {@link FeedbackLogInitializer#initOnce()} 注册。
 */
public final class FeedbackLogUploader {

    /**
     * 生成日志文件名，无可用日期格式时使用随机 UUID。
     */
    public static String createLogFileName() {
        // A new ObjectPool is made on each call, so the formatter comes from its initial value
        // every time.
        ThreadLocal local = new ObjectPool(7);
        long currentTimeMillis = System.currentTimeMillis();
        DateFormat format = (SimpleDateFormat) local.get();
        if (format != null) {
            format.setTimeZone(TimeZone.getDefault());
        }
        // With a formatter, the name is the current time in the default zone plus ".log". Without
        // one, it is a random UUID plus ".log".
        return format == null ? UUID.randomUUID() + ".log" : format.format(new Date(currentTimeMillis)) + ".log";
    }

    /**
     * 获取 TST Token
     */
    public static void fetchTstToken(Function1 onSuccess, Function1 onError) {
        // Both calls build their scope from j0.b. The second block gets only the error callback.
        BaseViewModelExt.launchIn(c0_2.a(j0.b), new UploadInit$init$1$getTstToken$2(onSuccess, onError, null),
                new UploadInit$init$1$getTstToken$3(onError, null));
    }

    /**
     * 上报日志上传结果
     */
    public static void reportUploadResult(JsonObject params, Function1 callback) {
        BaseViewModelExt.launchIn(c0_2.a(j0.b), new UploadInit$init$1$reportUploadLogsResult$1(params, callback, null),
                new UploadInit$init$1$reportUploadLogsResult$2(callback, null));
    }
}
