/*
 * Injects route parameters into a FeedbackActivity. It asks each resolver in TheRouter's shared
 * paramResolvers list for two String values: one under "albumId", stored in feedbackId, and one
 * under "subjectId", stored in orderId. A null answer leaves the field as it was. Every resolver
 * is asked in turn, so a later non-null answer overwrites an earlier one. Each lookup has its own
 * try block, so a resolver that throws on the first key is still asked for the second.
 */
package com.transsion.fm.me.feedback;

import androidx.annotation.Keep;

import java.util.LinkedList;

import account.TaggedHolder;
import app.router.ParamResolver;

@Keep
public class FeedbackActivity__TheRouter__Autowired {
    public static final String TAG = "Created by routerdev, and APT Version is 1.3.0.";
    public static final String THEROUTER_APT_VERSION = "1.3.0";

    public static void autowiredInject(Object target) {
        if (target instanceof FeedbackActivity) {
            FeedbackActivity feedbackActivity = (FeedbackActivity) target;
            for (ParamResolver paramResolver : (LinkedList<ParamResolver>) com.therouter.RouterState.paramResolvers) {
                try {
                    TaggedHolder holder = new TaggedHolder(5);
                    holder.handle = "java.lang.String";
                    holder.value = "albumId";
                    String str = (String) paramResolver.lookupValue("java.lang.String", feedbackActivity, holder);
                    if (str != null) {
                        feedbackActivity.feedbackId = str;
                    }
                } catch (Exception e) {
                    LinkedList resolvers = com.therouter.RouterState.paramResolvers;
                }
                try {
                    TaggedHolder holder = new TaggedHolder(5);
                    holder.handle = "java.lang.String";
                    holder.value = "subjectId";
                    String str2 = (String) paramResolver.lookupValue("java.lang.String", feedbackActivity, holder);
                    if (str2 != null) {
                        feedbackActivity.orderId = str2;
                    }
                } catch (Exception e) {
                    LinkedList resolvers = com.therouter.RouterState.paramResolvers;
                }
            }
        }
    }
}
