/*
 * Copies routed parameters into a RadioDetailActivity. For each registered parameter resolver it
 * looks up five keys (sceneParams, from, ops, subject_id and subject_json) and writes every
 * non-null result into the matching field. Resolvers run in list order and each can overwrite what
 * an earlier one set, so the last resolver returning a value wins. A key no resolver supplies
 * leaves its field as it was, and targets of other types are ignored.
 */
package com.transsion.fm.radio.detail.activity;

import androidx.annotation.Keep;

import account.TaggedHolder;
import com.transsion.fm.player.api.SceneParams;
import app.router.ParamResolver;

import java.util.LinkedList;

/**
 * Injects routed parameters into the fields of a {@link RadioDetailActivity}.
 */
@Keep
public class RadioDetailActivity__TheRouter__Autowired {
    public static final String TAG = "Created by sampleuser, and APT Version is 1.3.0.";

    public static final String THEROUTER_APT_VERSION = "1.3.0";

    public static void autowiredInject(final Object rawTarget) {
        if (rawTarget instanceof RadioDetailActivity) {
            final RadioDetailActivity target = (RadioDetailActivity) rawTarget;
            // Each resolver gets all five lookups before the next resolver runs; with an empty
            // resolver list no field changes.
            for (ParamResolver resolver : (LinkedList<ParamResolver>) com.therouter.RouterState.paramResolvers) {
                try {
                    // The holder carries the key name in value and the expected type name in
                    // handle, and the resolver is asked with both.
                    TaggedHolder annotation = new TaggedHolder(5);
                    annotation.value = "sceneParams";
                    annotation.handle = "com.transsion.fm.player.api.SceneParams";
                    Object paramValue = resolver.lookupValue("com.transsion.fm.player.api.SceneParams", target, annotation);
                    if (paramValue != null) {
                        // A resolver returning another type makes this cast throw
                        // ClassCastException; the catch below absorbs it and the field keeps its
                        // value.
                        target.sceneParams = (SceneParams) paramValue;
                    }
                } catch (Exception e) {
                    // The failed lookup is swallowed, so the remaining keys and resolvers are
                    // still tried.
                    LinkedList resolvers = com.therouter.RouterState.paramResolvers;
                }
                try {
                    TaggedHolder annotation = new TaggedHolder(5);
                    annotation.value = "from";
                    annotation.handle = "java.lang.String";
                    Object paramValue = resolver.lookupValue("java.lang.String", target, annotation);
                    if (paramValue != null) {
                        // The route key from fills sourceName, not a field named from.
                        target.sourceName = (java.lang.String) paramValue;
                    }
                } catch (Exception e) {
                    LinkedList resolvers = com.therouter.RouterState.paramResolvers;
                }
                try {
                    TaggedHolder annotation = new TaggedHolder(5);
                    annotation.value = "ops";
                    annotation.handle = "java.lang.String";
                    Object paramValue = resolver.lookupValue("java.lang.String", target, annotation);
                    if (paramValue != null) {
                        target.ops = (java.lang.String) paramValue;
                    }
                } catch (Exception e) {
                    LinkedList resolvers = com.therouter.RouterState.paramResolvers;
                }
                try {
                    TaggedHolder annotation = new TaggedHolder(5);
                    annotation.value = "subject_id";
                    annotation.handle = "java.lang.String";
                    Object paramValue = resolver.lookupValue("java.lang.String", target, annotation);
                    if (paramValue != null) {
                        // The route key subject_id lands in entranceSubjectId.
                        target.entranceSubjectId = (java.lang.String) paramValue;
                    }
                } catch (Exception e) {
                    LinkedList resolvers = com.therouter.RouterState.paramResolvers;
                }
                try {
                    TaggedHolder annotation = new TaggedHolder(5);
                    annotation.value = "subject_json";
                    annotation.handle = "java.lang.String";
                    Object paramValue = resolver.lookupValue("java.lang.String", target, annotation);
                    if (paramValue != null) {
                        // subject_json is stored as the raw string; nothing here parses it.
                        target.subjectJson = (java.lang.String) paramValue;
                    }
                } catch (Exception e) {
                    LinkedList resolvers = com.therouter.RouterState.paramResolvers;
                }
            }
        }
    }
}
