/*
 * Injects route parameters into a FavoriteActivity. It asks each resolver in TheRouter's shared
 * paramResolvers list for a String stored under the key "paramTab". A resolver that throws is
 * skipped, and the loop goes on with the next one. Targets that are not a FavoriteActivity are
 * left untouched.
 */
package com.transsion.fm.me.favorites;

import androidx.annotation.Keep;

import java.util.LinkedList;

import account.TaggedHolder;
import app.router.ParamResolver;

@Keep
public class FavoriteActivity__TheRouter__Autowired {
    public static final String TAG = "Created by routerdev, and APT Version is 1.3.0.";
    public static final String THEROUTER_APT_VERSION = "1.3.0";

    public static void autowiredInject(Object target) {
        if (target instanceof FavoriteActivity) {
            FavoriteActivity favoriteActivity = (FavoriteActivity) target;
            for (ParamResolver paramResolver : (LinkedList<ParamResolver>) com.therouter.RouterState.paramResolvers) {
                try {
                    TaggedHolder holder = new TaggedHolder(5);
                    holder.handle = "java.lang.String";
                    holder.value = "paramTab";
                    if ((String) paramResolver.lookupValue("java.lang.String", favoriteActivity, holder) != null) {
                        favoriteActivity.getClass();
                    }
                } catch (Exception e) {
                    LinkedList resolvers = com.therouter.RouterState.paramResolvers;
                }
            }
        }
    }
}
