/*
 * Fills a SubOnlineFMActivity's fields from route parameters. Any other object is ignored;
 * otherwise each resolver in the router's shared list is asked for the int tabId and the strings
 * id, opId, ops and title. A null result keeps the field's current value, a later resolver's
 * non-null result overwrites an earlier one's, and an exception from one lookup is swallowed so
 * the other lookups still run.
 */
package com.transsion.fm.home.subpage.online;

import account.TaggedHolder;
import androidx.annotation.Keep;
import app.router.ParamResolver;

import java.util.LinkedList;

@Keep
public class SubOnlineFMActivity__TheRouter__Autowired {

    /**
     * Informational constants that autowiredInject never reads.
     */
    public static final String TAG = "Created by kymjs, and APT Version is 1.3.0.";
    public static final String THEROUTER_APT_VERSION = "1.3.0";

    public static void autowiredInject(Object o) {
        if (!(o instanceof SubOnlineFMActivity)) {
            return;
        }

        SubOnlineFMActivity t = (SubOnlineFMActivity) o;
        for (ParamResolver injector : (LinkedList<ParamResolver>) com.therouter.RouterState.paramResolvers) {
            try {
                TaggedHolder item = new TaggedHolder(5);
                item.handle = "int";
                item.value = "tabId";
                Integer tmp = (Integer) injector.lookupValue("int" , o , item);
                if (tmp != null) {
                    // Only a non-null Integer reaches this line, so unboxing into the int field
                    // cannot throw.
                    t.tabId = tmp;
                }
            } catch (Exception ignored) {}

            try {
                TaggedHolder item = new TaggedHolder(5);
                item.handle = "java.lang.String";
                // Unlike the discover activity, here the "id" key is stored in a field named id.
                item.value = "id";
                String tmp = (String) injector.lookupValue("java.lang.String" , o , item);
                if (tmp != null) {
                    t.id = tmp;
                }
            } catch (Exception ignored) {}

            try {
                TaggedHolder item = new TaggedHolder(5);
                item.handle = "java.lang.String";
                item.value = "opId";
                String tmp = (String) injector.lookupValue("java.lang.String" , o , item);
                if (tmp != null) {
                    t.opId = tmp;
                }
            } catch (Exception ignored) {}

            try {
                TaggedHolder item = new TaggedHolder(5);
                item.handle = "java.lang.String";
                item.value = "ops";
                String tmp = (String) injector.lookupValue("java.lang.String" , o , item);
                if (tmp != null) {
                    t.ops = tmp;
                }
            } catch (Exception ignored) {}

            try {
                TaggedHolder item = new TaggedHolder(5);
                item.handle = "java.lang.String";
                item.value = "title";
                String tmp = (String) injector.lookupValue("java.lang.String" , o , item);
                if (tmp != null) {
                    t.title = tmp;
                }
            } catch (Exception ignored) {}
        }
        return;
    }
}
