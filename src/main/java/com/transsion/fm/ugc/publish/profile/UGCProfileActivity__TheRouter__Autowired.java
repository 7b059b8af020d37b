/*
 * Injects router parameters into a UGCProfileActivity and ignores objects of any other type. For
 * each resolver in RouterState.paramResolvers it looks up three String parameters: profileAvatar,
 * profileNickname and profileUploaderId. Each non-null result is written into the matching
 * activity field.
 */
package com.transsion.fm.ugc.publish.profile;

import androidx.annotation.Keep;

import java.util.LinkedList;

@Keep
public class UGCProfileActivity__TheRouter__Autowired {
    public static final String TAG = "Created by jdoe, and APT Version is 1.3.0.";
    public static final String THEROUTER_APT_VERSION = "1.3.0";

    /**
     * Resolvers are asked in list order, and a later non-null value overwrites an earlier one, so
     * the last resolver that answers wins. A null answer keeps the field's previous value.
     */
    public static void autowiredInject(Object obj) {
        if (obj instanceof UGCProfileActivity) {
            UGCProfileActivity uGCProfileActivity = (UGCProfileActivity) obj;
            for (app.router.ParamResolver paramResolver : (LinkedList<app.router.ParamResolver>) com.therouter.RouterState.paramResolvers) {
                // Each parameter has its own try, so an exception skips only that field for that
                // resolver and the loop goes on.
                try {
                    // A fresh TaggedHolder per lookup carries the type name and the parameter key
                    // passed to the resolver.
                    account.TaggedHolder item = new account.TaggedHolder(5);
                    item.handle = "java.lang.String";
                    item.value = "profileAvatar";
                    String str = (String) paramResolver.lookupValue("java.lang.String", uGCProfileActivity, item);
                    if (str != null) {
                        uGCProfileActivity.avatarFallback = str;
                    }
                } catch (Exception unused) {
                    LinkedList parsers = com.therouter.RouterState.paramResolvers;
                }
                try {
                    account.TaggedHolder item2 = new account.TaggedHolder(5);
                    item2.handle = "java.lang.String";
                    item2.value = "profileNickname";
                    String str2 = (String) paramResolver.lookupValue("java.lang.String", uGCProfileActivity, item2);
                    if (str2 != null) {
                        uGCProfileActivity.nicknameFallback = str2;
                    }
                } catch (Exception unused2) {
                    LinkedList parsers = com.therouter.RouterState.paramResolvers;
                }
                try {
                    account.TaggedHolder item3 = new account.TaggedHolder(5);
                    item3.handle = "java.lang.String";
                    item3.value = "profileUploaderId";
                    String str3 = (String) paramResolver.lookupValue("java.lang.String", uGCProfileActivity, item3);
                    if (str3 != null) {
                        uGCProfileActivity.uploaderId = str3;
                    }
                } catch (Exception unused3) {
                    LinkedList parsers = com.therouter.RouterState.paramResolvers;
                }
            }
        }
    }
}
