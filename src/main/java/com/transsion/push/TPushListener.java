package com.transsion.push;

import com.transsion.push.bean.PushMessage;

/** The push channel's events: set up, a notification or data message came, shown, or a click failed. */
public interface TPushListener {
    void onSdkInitSuccess(String clientId, String token);

    void onPushReceive(long msgId, PushMessage message, int code);

    void onMessageReceive(long msgId, String transData, int code);

    void onNotificationShow(long msgId, String landingPage);

    void onClickException(long msgId, String transData);
}
