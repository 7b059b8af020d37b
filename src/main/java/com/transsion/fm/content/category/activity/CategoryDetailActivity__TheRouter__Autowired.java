/*
 * Fills the id, opId and ops String fields of a CategoryDetailActivity from route parameters and
 * ignores targets of other types. For every resolver in RouterState.paramResolvers, in order, it
 * requests each key as java.lang.String and assigns any non-null value. A later resolver that
 * answers therefore replaces an earlier one's value. Because every lookup has its own try block,
 * an exception on one key leaves that field unchanged while the remaining keys and resolvers still
 * run.
 */
package com.transsion.fm.content.category.activity;

import androidx.annotation.Keep;

import account.TaggedHolder;

import app.router.ParamResolver;

import com.therouter.RouterState;

import java.util.LinkedList;

@Keep
public class CategoryDetailActivity__TheRouter__Autowired {

    public static final String THEROUTER_APT_VERSION = "1.3.0";
    public static final String TAG = "Created by sampledev, and APT Version is 1.3.0.";

    public static void autowiredInject(Object target) {
        if (target instanceof CategoryDetailActivity) {
            CategoryDetailActivity object = (CategoryDetailActivity) target;
            // The loop's implicit cast to ParamResolver happens outside any try block, so a
            // foreign element in the list aborts injection.
            for (ParamResolver resolver : (LinkedList<ParamResolver>) RouterState.paramResolvers) {
                try {
                    TaggedHolder item = new TaggedHolder(5);
                    item.handle = "java.lang.String";
                    item.value = "id";
                    // The type name is passed both as an argument and inside the holder, and the
                    // result is cast to String.
                    String value = (String) resolver.lookupValue("java.lang.String", object, item);
                if (value != null) {
                    object.id = value;
                }
                } catch (Exception ignored) {
                    LinkedList parserList = RouterState.paramResolvers;
                }
                try {
                    TaggedHolder item = new TaggedHolder(5);
                    item.handle = "java.lang.String";
                    item.value = "opId";
                    String value = (String) resolver.lookupValue("java.lang.String", object, item);
                // Only non-null answers are assigned, so a resolver without "opId" does not clear
                // a value set earlier.
                if (value != null) {
                    object.opId = value;
                }
                } catch (Exception ignored) {
                    LinkedList parserList = RouterState.paramResolvers;
                }
                try {
                    TaggedHolder item = new TaggedHolder(5);
                    item.handle = "java.lang.String";
                    item.value = "ops";
                    String value = (String) resolver.lookupValue("java.lang.String", object, item);
                if (value != null) {
                    object.ops = value;
                }
                } catch (Exception ignored) {
                    LinkedList parserList = RouterState.paramResolvers;
                }
            }
        }
    }
}
