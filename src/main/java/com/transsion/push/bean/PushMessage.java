package com.transsion.push.bean;

import java.io.Serializable;

/**
 * A push message as the push channel delivers it: its id and type, the notification's texts,
 * images, buttons and channel, where a click opens (notiOpenType, notiOpenContent) and the
 * app's own data (transData).
 */
public class PushMessage implements Serializable {
    public long messageId;
    public int type;
    public String pkgId;
    public String packageName;
    public String rpkg;
    public int notiType;
    public int notiExType;
    public int msgTtl;
    public int ignoreExpire;
    public String groupId;
    public String groupMaxCount;
    public String notiTitle;
    public String notiDes;
    public String notiImg;
    public String notiIcon;
    public String notiBtn;
    public String notiImgEx;
    public String notiTitleEx;
    public String notiTxtEx;
    public int notiOpenType;
    public String notiOpenContent;
    public String transData;
    public String timeStamp;
    public String notiSmallIcon;
    public int displayPolicy;
    public String appName;
    public int layoutStyleId;
    public String channelId;
    public String channelName;
    public String iconColor;
    public String impUrlList;
    public String clickUrlList;
    public int isHeadsUp;
    public long retraceMsgId;
    public String notiExtensionBtn;
    public String notiBtnBgColor;
    public String notiBtnTxtColor;
    public String notiOptionalIcon;
    public int priority;
    public int sdkShow;
}
