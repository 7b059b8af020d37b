/*
 * Looks up the category, label and recType route parameters for a PlayListActivity by asking each
 * registered ParamResolver for a String under each key in turn. Every lookup has its own try
 * block, so a resolver that throws for one key is still asked for the other keys, and the
 * remaining resolvers still run.
 */
package com.transsion.syvanix.ui.activity;

import androidx.annotation.Keep;

import com.therouter.RouterState;

import account.TaggedHolder;

import app.router.ParamResolver;

import java.util.LinkedList;

@Keep
public class PlayListActivity__TheRouter__Autowired {
    public static final String TAG = "Created by sample-dev, and APT Version is 1.3.0.";
    public static final String THEROUTER_APT_VERSION = "1.3.0";

    public static void autowiredInject(Object o) {
        // Any other object falls through untouched, so calling this with an unrelated target does
        // nothing.
        if (o instanceof PlayListActivity) {
            PlayListActivity target = (PlayListActivity) o;
            // Ask every registered resolver for the route parameters; the resolved values are not kept
            for (ParamResolver resolver : (LinkedList<ParamResolver>) RouterState.paramResolvers) {
                try{
                        // The holder carries the expected type name in handle and the parameter
                        // key in value; a new holder is built for each lookup, so fields set for
                        // one key are not carried into the next.
                        TaggedHolder holder = new TaggedHolder(5);
                        holder.handle = "java.lang.String";
                        holder.value = "category";
                        // The result is cast to String, and a non-String value throws
                        // ClassCastException, which the catch below absorbs like any other
                        // resolver failure.
                        java.lang.String category = (java.lang.String)resolver.lookupValue("java.lang.String", target, holder);
                        if (category != null) {
                            target.getClass();
                        }
                } catch (Exception e){
                    // Failures are swallowed here and control moves on to the next key or
                    // resolver.
                    LinkedList parsers = RouterState.paramResolvers;
                }
                try{
                        TaggedHolder holder = new TaggedHolder(5);
                        holder.handle = "java.lang.String";
                        holder.value = "label";
                        java.lang.String label = (java.lang.String)resolver.lookupValue("java.lang.String", target, holder);
                        if (label != null) {
                            target.getClass();
                        }
                } catch (Exception e){
                    LinkedList parsers = RouterState.paramResolvers;
                }
                try{
                        TaggedHolder holder = new TaggedHolder(5);
                        holder.handle = "java.lang.String";
                        holder.value = "recType";
                        java.lang.String recType = (java.lang.String)resolver.lookupValue("java.lang.String", target, holder);
                        if (recType != null) {
                            target.getClass();
                        }
                } catch (Exception e){
                    LinkedList parsers = RouterState.paramResolvers;
                }
            }
        }
    }
}
