/*
 * User info returned by a third-party login, plus the reg flag that marks a new sign-up rather
 * than a returning login.
 */
package com.transsion.fm.login.bean;

import androidx.annotation.Keep;

import com.transsion.base.common.data.bean.UserInfo;

import java.io.Serializable;

@Keep
public final class LoginThirdUserInfo extends UserInfo implements Serializable {
    private boolean reg;

    public final boolean getReg() {
        return this.reg;
    }

    public final void setReg(boolean reg) {
        this.reg = reg;
    }
}
