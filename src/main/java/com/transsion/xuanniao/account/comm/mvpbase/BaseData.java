package com.transsion.xuanniao.account.comm.mvpbase;

import java.io.Serializable;

/**
 * The common part of the account server's replies: a result code, its message, and the extra
 * error details some codes carry (server time, captcha demand, the end of a sending limit).
 */
public class BaseData implements Serializable {
    public int code;
    public String message;
    public ErrorExtend errorExtend;

    public static class ErrorExtend implements Serializable {
        /** The server's clock in milliseconds, sent with a time-offset error. */
        public long currentTime;
        /** Set when the next attempt has to carry a captcha. */
        public boolean needCaptcha;
        /** When a sending limit ends, in milliseconds. */
        public long endTime;

        public long getEndTime() {
            return endTime;
        }
    }
}
