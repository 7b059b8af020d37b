/*
 * Holds the three flags of a phone-exists check as a Serializable, Gson-mapped bean. The
 * set-password flow reads getReset to decide whether a finished password step counts as a reset or
 * a login.
 */
package com.transsion.fm.login.phone.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public final class LoginCheckPhoneExistResult implements Serializable {

    /**
     * Only hasPassword is mapped by an explicit name; reset and exists rely on their field names
     * matching the JSON keys.
     */
    @SerializedName("hasPassword")
    private boolean hasPassword;
    private boolean reset;
    private boolean exists = false;

    public final boolean getExists() {
        return this.exists;
    }

    public final boolean getHasPassword() {
        return this.hasPassword;
    }

    public final boolean getReset() {
        return this.reset;
    }

    public final void setExists(boolean exists) {
        this.exists = exists;
    }

    public final void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    public final void setReset(boolean reset) {
        this.reset = reset;
    }
}
