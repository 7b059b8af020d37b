/*
 * Indexes plain Latin text by an uppercase first letter and uppercases text for spelling and input
 * matching.
 */
package com.transsion.fm.login.api.bean;

import android.text.TextUtils;

public class DefaultSearch extends SearchFilter{
    private static final long serialVersionUID = 1L;

    @Override
    public char getAlpha(String str) {
        if (TextUtils.isEmpty(str)) {
            return '#';
        }
        char charCodeAt = (char) str.charAt(0);
        if (charCodeAt >= 'A' && charCodeAt <= 'Z') {
            return charCodeAt;
        }
        // Digits, symbols and non-Latin letters all fall into the '#' bucket.
        if (charCodeAt < 'a' || charCodeAt > 'z') {
            return '#';
        }
        // Subtracting ' ' (32) uppercases the letter, e.g. 'b' (98) becomes 'B' (66).
        return (char) (charCodeAt - ' ');
    }

    @Override
    public String getFullSpell(String str) {
        // Null, empty or non-Latin text spells as "|", so toUpperCase is never reached for null.
        if ('#' == getAlpha(str)) {
            return "|";
        }
        return str.toUpperCase();
    }

    @Override
    public String getInputString(String str) {
        return str.toUpperCase();
    }
}
