package com.transsion.xuanniao.account.model.data;

import java.io.Serializable;

/** The reply to a new avatar: where it will be shown from and where to upload the image. */
public class AvatarRes extends BaseEncryptRes implements Serializable {
    public String avatarUrl;
    public String uploadUrl;
}
