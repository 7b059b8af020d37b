/*
 * Fills MainActivity's route parameters by asking each registered parameter resolver, in list
 * order, for the String values keyed bottomTab and topTab. A non-null bottomTab goes to
 * pendingRoute and a non-null topTab to currentTab. Since every resolver is asked, a later
 * resolver that returns a value overwrites an earlier one. Objects other than MainActivity are
 * left untouched.
 */
package com.transsion.fm.main;

import androidx.annotation.Keep;

import account.TaggedHolder;
import com.therouter.RouterState;
import app.router.ParamResolver;

import java.util.Iterator;
import java.util.LinkedList;

@Keep
public class MainActivity__TheRouter__Autowired {
    public static final String TAG = "Created by kymjs, and APT Version is 1.3.0.";
    public static final String THEROUTER_APT_VERSION = "1.3.0";

    public static void autowiredInject(Object obj) {
        if (obj instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) obj;
            Iterator<ParamResolver> it = ((LinkedList<ParamResolver>) RouterState.paramResolvers).iterator();
            while (it.hasNext()) {
                ParamResolver next = it.next();
                // Each lookup has its own try, so a resolver that throws for bottomTab is still
                // asked for topTab; the exception is dropped and the field keeps its value.
                try {
                    // The holder carries the expected type name and the parameter key; 5 is passed
                    // to its constructor as is.
                    TaggedHolder holder = new TaggedHolder(5);
                    holder.handle = "java.lang.String";
                    holder.value = "bottomTab";
                    String bottomTab = (String) next.lookupValue("java.lang.String", mainActivity, holder);
                    // Null means this resolver has no value, so the field keeps what an earlier
                    // resolver set or its default.
                    if (bottomTab != null) {
                        mainActivity.pendingRoute = bottomTab;
                    }
                } catch (Exception ignored) {
                    LinkedList resolvers = RouterState.paramResolvers;
                }
                try {
                    TaggedHolder holder = new TaggedHolder(5);
                    holder.handle = "java.lang.String";
                    holder.value = "topTab";
                    String topTab = (String) next.lookupValue("java.lang.String", mainActivity, holder);
                    if (topTab != null) {
                        mainActivity.currentTab = topTab;
                    }
                } catch (Exception ignored) {
                    LinkedList resolvers = RouterState.paramResolvers;
                }
            }
        }
    }
}
