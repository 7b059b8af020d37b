package com.transsion.palmsdk.data;

import java.io.Serializable;

/** What an authorisation returned: an auth code or a token. */
public abstract class PalmAuthInfo implements Serializable {
}
