/*
 * Copies routed string parameters into a ScheduleActivity. Each registered resolver in turn is
 * asked for from, ops, radio_id and subject_id, and every non-null answer is written into
 * fromSource, ops, radioId and subjectId. Later resolvers overwrite earlier ones, so the last to
 * supply a key wins. A key none supplies leaves its field unchanged, and targets that are not a
 * ScheduleActivity are skipped.
 */
package com.transsion.fm.radio.detail.activity;

import androidx.annotation.Keep;

import account.TaggedHolder;
import app.router.ParamResolver;

import java.util.LinkedList;

/**
 * Injects routed parameters into the fields of a {@link ScheduleActivity}.
 */
@Keep
public class ScheduleActivity__TheRouter__Autowired {
    public static final String TAG = "Created by sampleuser, and APT Version is 1.3.0.";

    public static final String THEROUTER_APT_VERSION = "1.3.0";

    public static void autowiredInject(final Object rawTarget) {
        if (rawTarget instanceof ScheduleActivity) {
            final ScheduleActivity target = (ScheduleActivity) rawTarget;
            // All four lookups run for each resolver; an empty resolver list leaves every field
            // untouched.
            for (ParamResolver resolver : (LinkedList<ParamResolver>) com.therouter.RouterState.paramResolvers) {
                try {
                    // The key name goes in value and the expected type name in handle, and the
                    // resolver is asked with both.
                    TaggedHolder annotation = new TaggedHolder(5);
                    annotation.value = "from";
                    annotation.handle = "java.lang.String";
                    Object paramValue = resolver.lookupValue("java.lang.String", target, annotation);
                    if (paramValue != null) {
                        // A non-String result fails this cast; the catch keeps the old value and
                        // moves on.
                        target.fromSource = (java.lang.String) paramValue;
                    }
                } catch (Exception e) {
                    // Swallowing the failure lets the remaining keys and resolvers still run.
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
                    annotation.value = "radio_id";
                    annotation.handle = "java.lang.String";
                    Object paramValue = resolver.lookupValue("java.lang.String", target, annotation);
                    if (paramValue != null) {
                        // radio_id fills radioId; unlike the detail page, this screen has no
                        // sceneParams or subject_json key.
                        target.radioId = (java.lang.String) paramValue;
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
                        target.subjectId = (java.lang.String) paramValue;
                    }
                } catch (Exception e) {
                    LinkedList resolvers = com.therouter.RouterState.paramResolvers;
                }
            }
        }
    }
}
