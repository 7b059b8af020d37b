/*
 * Builds a log file name from the current time, formatted in the default time zone. When no date
 * format is available, it uses a random UUID instead. The name always ends in ".log".
 */
package com.transsion.fm.me.feedback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;


import util.ObjectPool;

/**
 * 日志上传入口，由 {@link FeedbackLogInitializer#initOnce()} 注册。
 */
public final class FeedbackLogUploader {

    /**
     * 生成日志文件名，无可用日期格式时使用随机 UUID。
     */
    public static String createLogFileName() {
        // A new pool is created on every call, so get() returns that ThreadLocal's initial value
        // for the calling thread.
        ThreadLocal local = new ObjectPool(7);
        long currentTimeMillis = System.currentTimeMillis();
        DateFormat format = (SimpleDateFormat) local.get();
        if (format != null) {
            // The zone is set on every call, so a change to the device's default zone shows in the
            // next name.
            format.setTimeZone(TimeZone.getDefault());
        }
        return format == null ? UUID.randomUUID() + ".log" : format.format(new Date(currentTimeMillis)) + ".log";
    }
}
