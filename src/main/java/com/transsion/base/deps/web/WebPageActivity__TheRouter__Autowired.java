/*
 * Fills four WebPageActivity fields from route parameters: loadUrlOnly, toolBarHidden and
 * toolStatusBarHidden as Booleans, and url as a String. Each ParamResolver in
 * RouterState.paramResolvers is asked in list order. For each key, a TaggedHolder carries the type
 * name and the key, and a non-null result overwrites the field. A later resolver's non-null answer
 * replaces an earlier one. An exception for one key leaves that field unchanged, and the remaining
 * keys are still tried.
 */
package com.transsion.base.deps.web;

import androidx.annotation.Keep;

import account.TaggedHolder;
import app.router.ParamResolver;
import com.therouter.RouterState;

import java.util.Iterator;
import java.util.LinkedList;

@Keep
public class WebPageActivity__TheRouter__Autowired {
    public static final String TAG = "Created by jdoe, and APT Version is 1.3.0.";
    public static final String THEROUTER_APT_VERSION = "1.3.0";

    /**
     * Does nothing unless target is a WebPageActivity.
     */
    public static void autowiredInject(Object target) {
        if (target instanceof WebPageActivity) {
            WebPageActivity targetObject = (WebPageActivity) target;
            Iterator<ParamResolver> it = RouterState.paramResolvers.iterator();
            // Example: if three resolvers return "a", null and "b" for url, url ends up "b".
            while (it.hasNext()) {
                ParamResolver resolver = it.next();
                try {
                    TaggedHolder param = new TaggedHolder(5);
                    // The holder's handle gets the same type name that is passed to lookupValue,
                    // and its value gets the parameter key.
                    param.handle = "java.lang.Boolean";
                    param.value = "load_url_only";
                    Object object = resolver.lookupValue("java.lang.Boolean", targetObject, param);
                    if (object != null) {
                        // A non-Boolean result throws ClassCastException inside the try, which the
                        // catch absorbs, leaving loadUrlOnly as it was.
                        targetObject.loadUrlOnly = (Boolean) object;
                    }
                } catch (Exception e) {
                    // The exception is dropped without logging, so the next key is still tried.
                    LinkedList parsers = RouterState.paramResolvers;
                }
                try {
                    TaggedHolder param2 = new TaggedHolder(5);
                    param2.handle = "java.lang.Boolean";
                    param2.value = "tool_bar_hidden";
                    Object object2 = resolver.lookupValue("java.lang.Boolean", targetObject, param2);
                    if (object2 != null) {
                        targetObject.toolBarHidden = (Boolean) object2;
                    }
                } catch (Exception e2) {
                    LinkedList parsers = RouterState.paramResolvers;
                }
                try {
                    TaggedHolder param3 = new TaggedHolder(5);
                    param3.handle = "java.lang.Boolean";
                    param3.value = "tool_status_bar_hidden";
                    Object object3 = resolver.lookupValue("java.lang.Boolean", targetObject, param3);
                    if (object3 != null) {
                        targetObject.toolStatusBarHidden = (Boolean) object3;
                    }
                } catch (Exception e3) {
                    LinkedList parsers = RouterState.paramResolvers;
                }
                try {
                    TaggedHolder param4 = new TaggedHolder(5);
                    param4.handle = "java.lang.String";
                    param4.value = "url";
                    Object object4 = resolver.lookupValue("java.lang.String", targetObject, param4);
                    if (object4 != null) {
                        // A non-String result is caught like a failed lookup and leaves url
                        // unchanged.
                        targetObject.url = (String) object4;
                    }
                } catch (Exception e4) {
                    LinkedList parsers = RouterState.paramResolvers;
                }
            }
        }
    }
}
