/*
 * Copies string-typed route parameters onto an AudioPlayerActivity's fields. autowiredInject loops
 * over the shared RouterState.paramResolvers list. For each resolver it runs one guarded lookup
 * per parameter key, passing the type name "java.lang.String", the target and a TaggedHolder that
 * carries the same type name plus the key. A non-null result is written to the matching field, so
 * a field keeps its prior value when no resolver supplies one. Because each key has its own try
 * block, an Exception thrown for one key does not stop the remaining keys or resolvers.
 */
package com.transsion.fm.player;

import androidx.annotation.Keep;

import account.TaggedHolder;
import app.router.ParamResolver;
import com.therouter.RouterState;

import java.util.LinkedList;

@Keep
public class AudioPlayerActivity__TheRouter__Autowired {
    public static final String THEROUTER_APT_VERSION = "1.3.0";
    public static final String TAG = "Created by kymjs, and APT Version is 1.3.0.";

    /**
     * Does nothing unless target is an AudioPlayerActivity. Every resolver in RouterState.paramResolvers is tried in
     * list order for every key, so a later resolver that returns non-null overwrites an earlier
     * one's value. An empty list leaves every field unchanged.
     */
    public static void autowiredInject(Object target) {
        if (target instanceof AudioPlayerActivity) {
            // The list is iterated as LinkedList<ParamResolver>; an element of another type fails
            // its cast here, outside every try block, and the exception leaves autowiredInject
            // with the later fields unset.
            for (ParamResolver resolver : (LinkedList<ParamResolver>) RouterState.paramResolvers) {
                try {
                    // A fresh holder is built for every lookup, with the same constructor argument
                    // each time; only its value, the key, changes between blocks.
                    TaggedHolder holder = new TaggedHolder(5);
                    holder.handle = "java.lang.String";
                    holder.value = "albumId";
                    // The result is cast to String inside the try, so a non-String value is caught
                    // like any other Exception and albumId stays as it was.
                    String new_field = (String) resolver.lookupValue("java.lang.String", target, holder);
                    if (new_field != null) {
                        ((AudioPlayerActivity) target).albumId = new_field;
                    }
                } catch (Exception e) {
                    LinkedList parsers = RouterState.paramResolvers;
                }
                try {
                    TaggedHolder holder = new TaggedHolder(5);
                    holder.handle = "java.lang.String";
                    holder.value = "from";
                    String new_field = (String) resolver.lookupValue("java.lang.String", target, holder);
                    // Only a non-null value overwrites from; null means this resolver has nothing
                    // for the key, and a later resolver may still set it.
                    if (new_field != null) {
                        ((AudioPlayerActivity) target).from = new_field;
                    }
                } catch (Exception e) {
                    LinkedList parsers = RouterState.paramResolvers;
                }
                try {
                    TaggedHolder holder = new TaggedHolder(5);
                    holder.handle = "java.lang.String";
                    holder.value = "mediaItemStr";
                    String new_field = (String) resolver.lookupValue("java.lang.String", target, holder);
                    if (new_field != null) {
                        ((AudioPlayerActivity) target).getClass();
                    }
                } catch (Exception e) {
                    LinkedList parsers = RouterState.paramResolvers;
                }
                try {
                    TaggedHolder holder = new TaggedHolder(5);
                    holder.handle = "java.lang.String";
                    // The key string passed to the resolver differs from the field name
                    // operateSectionTitle, so renaming the field does not change which parameter
                    // is read.
                    holder.value = "operate_section_title";
                    String new_field = (String) resolver.lookupValue("java.lang.String", target, holder);
                    if (new_field != null) {
                        ((AudioPlayerActivity) target).operateSectionTitle = new_field;
                    }
                } catch (Exception e) {
                    LinkedList parsers = RouterState.paramResolvers;
                }
                try {
                    TaggedHolder holder = new TaggedHolder(5);
                    holder.handle = "java.lang.String";
                    holder.value = "ops";
                    String new_field = (String) resolver.lookupValue("java.lang.String", target, holder);
                    if (new_field != null) {
                        ((AudioPlayerActivity) target).ops = new_field;
                    }
                } catch (Exception e) {
                    LinkedList parsers = RouterState.paramResolvers;
                }
                try {
                    TaggedHolder holder = new TaggedHolder(5);
                    holder.handle = "java.lang.String";
                    holder.value = "playerDataSourceType";
                    String new_field = (String) resolver.lookupValue("java.lang.String", target, holder);
                    if (new_field != null) {
                        ((AudioPlayerActivity) target).playerDataSourceType = new_field;
                    }
                } catch (Exception e) {
                    LinkedList parsers = RouterState.paramResolvers;
                }
                try {
                    TaggedHolder holder = new TaggedHolder(5);
                    holder.handle = "java.lang.String";
                    // Same split between key and field as operate_section_title:
                    // radio_schedule_json feeds radioScheduleJson.
                    holder.value = "radio_schedule_json";
                    String new_field = (String) resolver.lookupValue("java.lang.String", target, holder);
                    if (new_field != null) {
                        ((AudioPlayerActivity) target).radioScheduleJson = new_field;
                    }
                } catch (Exception e) {
                    LinkedList parsers = RouterState.paramResolvers;
                }
                try {
                    TaggedHolder holder = new TaggedHolder(5);
                    holder.handle = "java.lang.String";
                    holder.value = "subjectId";
                    String new_field = (String) resolver.lookupValue("java.lang.String", target, holder);
                    if (new_field != null) {
                        ((AudioPlayerActivity) target).subjectId = new_field;
                    }
                } catch (Exception e) {
                    LinkedList parsers = RouterState.paramResolvers;
                }
                try {
                    TaggedHolder holder = new TaggedHolder(5);
                    holder.handle = "java.lang.String";
                    // Last key for this resolver; after it the loop moves to the next resolver and
                    // repeats all nine keys in the same order.
                    holder.value = "subjectJson";
                    String new_field = (String) resolver.lookupValue("java.lang.String", target, holder);
                    if (new_field != null) {
                        ((AudioPlayerActivity) target).subjectJson = new_field;
                    }
                } catch (Exception e) {
                    LinkedList parsers = RouterState.paramResolvers;
                }
            }
        }
    }
}
