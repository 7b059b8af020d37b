/*
 * Fills the ops field of a SyvaNixFavoriteActivity from route parameters by asking each registered
 * ParamResolver for a String stored under the key ops.
 */
package com.transsion.syvanix.ui.activity;

import androidx.annotation.Keep;

import com.therouter.RouterState;

import account.TaggedHolder;

import app.router.ParamResolver;

import java.util.LinkedList;

@Keep
public class SyvaNixFavoriteActivity__TheRouter__Autowired {
    public static final String TAG = "Created by sample-dev, and APT Version is 1.3.0.";
    public static final String THEROUTER_APT_VERSION = "1.3.0";

    /**
     * Only SyvaNixFavoriteActivity targets are handled; ops keeps its current value unless some
     * resolver returns a non-null string.
     */
    public static void autowiredInject(Object o) {
        if (o instanceof SyvaNixFavoriteActivity) {
            SyvaNixFavoriteActivity target = (SyvaNixFavoriteActivity) o;
            // Ask every registered resolver for the route parameters
            for (ParamResolver resolver : (LinkedList<ParamResolver>) RouterState.paramResolvers) {
                try{
                        TaggedHolder holder = new TaggedHolder(5);
                        // This holder sets typeName and key, where the PlayListActivity lookups
                        // set handle and value.
                        holder.typeName = "java.lang.String";
                        holder.key = "ops";
                        java.lang.String ops = (java.lang.String)resolver.lookupValue("java.lang.String", target, holder);
                        // Resolvers are asked in list order and each non-null answer overwrites
                        // the previous one, so the last resolver to return a value wins; e.g.
                        // answers "a" then "b" leave ops as "b".
                        if (ops != null) {
                            target.ops = ops;
                        }
                } catch (Exception e){
                    // An exception from one resolver, including a failed String cast, is dropped
                    // so the next resolver is still asked.
                    LinkedList parsers = RouterState.paramResolvers;
                }
            }
        }
    }
}
