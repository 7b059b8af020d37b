/*
 * Abstract contract for search filters: index letter, full spell string and normalized input
 * string for given text; serializable.
 */
package com.transsion.fm.login.api.bean;

import java.io.Serializable;

public abstract class SearchFilter implements Serializable {
    private static final long serialVersionUID = 1;

    public abstract char getAlpha(String str);

    public abstract String getFullSpell(String str);

    public abstract String getInputString(String str);
}
