/*
 * Fills five String fields of an AlbumDetailActivity from routing parameters. For each resolver in
 * RouterState.paramResolvers, in list order, it asks for each parameter key typed as
 * java.lang.String and assigns any non-null result. A later resolver that returns a value
 * therefore overwrites an earlier one. Targets of any other type are ignored.
 */
package com.transsion.fm.album.detail.activity;

import androidx.annotation.Keep;

import account.TaggedHolder;

import app.router.ParamResolver;

import com.therouter.RouterState;

import java.util.LinkedList;

@Keep
public class AlbumDetailActivity__TheRouter__Autowired {
    public static final String TAG = "Created by sample_dev, and APT Version is 1.3.0.";
    public static final String THEROUTER_APT_VERSION = "1.3.0";

    public static void autowiredInject(final Object rawTarget) {
        // Any other object passed in is left untouched.
        if (rawTarget instanceof AlbumDetailActivity) {
            final AlbumDetailActivity t = (AlbumDetailActivity) rawTarget;
            // Resolvers run in list order, and each one is asked for all five keys before the next
            // resolver is tried.
            for (ParamResolver resolver : (LinkedList<ParamResolver>) RouterState.paramResolvers) {
                // Each key has its own try, so a resolver that fails on one key is still asked for
                // the rest. The exception is dropped and the field keeps its previous value.
                try {
                    TaggedHolder holder = new TaggedHolder(5);
                    holder.handle = "java.lang.String";
                    holder.value = "album_id";
                    Object result = resolver.lookupValue("java.lang.String", t, holder);
                    // Null means this resolver has no value, so the field keeps whatever the
                    // activity or an earlier resolver set.
                    if (result != null) {
                        t.albumId = (String) result;
                    }
                } catch (Exception ignored) {
                    LinkedList parsers = RouterState.paramResolvers;
                }
                try {
                    TaggedHolder holder = new TaggedHolder(5);
                    holder.handle = "java.lang.String";
                    // The key "from" is stored in pageSource.
                    holder.value = "from";
                    Object result = resolver.lookupValue("java.lang.String", t, holder);
                    if (result != null) {
                        t.pageSource = (String) result;
                    }
                } catch (Exception ignored) {
                    LinkedList parsers = RouterState.paramResolvers;
                }
                try {
                    TaggedHolder holder = new TaggedHolder(5);
                    holder.handle = "java.lang.String";
                    // The key "operate_section_title" is stored in referrer.
                    holder.value = "operate_section_title";
                    Object result = resolver.lookupValue("java.lang.String", t, holder);
                    if (result != null) {
                        t.referrer = (String) result;
                    }
                } catch (Exception ignored) {
                    LinkedList parsers = RouterState.paramResolvers;
                }
                try {
                    TaggedHolder holder = new TaggedHolder(5);
                    holder.handle = "java.lang.String";
                    // The key "ops" is stored in operation.
                    holder.value = "ops";
                    Object result = resolver.lookupValue("java.lang.String", t, holder);
                    if (result != null) {
                        t.operation = (String) result;
                    }
                } catch (Exception ignored) {
                    LinkedList parsers = RouterState.paramResolvers;
                }
                try {
                    TaggedHolder holder = new TaggedHolder(5);
                    holder.handle = "java.lang.String";
                    // The value under "sceneParams" is stored as the raw string in
                    // sceneParamsJson, and nothing here parses it.
                    holder.value = "sceneParams";
                    Object result = resolver.lookupValue("java.lang.String", t, holder);
                    if (result != null) {
                        t.sceneParamsJson = (String) result;
                    }
                } catch (Exception ignored) {
                    LinkedList parsers = RouterState.paramResolvers;
                }
            }
        }
    }
}
