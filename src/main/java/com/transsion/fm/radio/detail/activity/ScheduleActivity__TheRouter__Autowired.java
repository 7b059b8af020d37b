package com.transsion.fm.radio.detail.activity;

import androidx.annotation.Keep;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.LinkedList;

/**
 * Injects routed parameters into the fields of a {@link ScheduleActivity}.
 */
@Keep
public class ScheduleActivity__TheRouter__Autowired {
    public static final String TAG = "Created by sampleuser, and APT Version is 1.3.0.";

    public static final String THEROUTER_APT_VERSION = "1.3.0";

    /**
     * Does nothing unless the target is a ScheduleActivity. Each resolver in the shared list is
     * asked for all four keys.
     */
    public static void autowiredInject(final Object rawTarget) {
        if (rawTarget instanceof ScheduleActivity) {
            final ScheduleActivity target = (ScheduleActivity) rawTarget;
            // A later resolver's non-null value overwrites an earlier one, so list order decides
            // which source wins.
            for (AutowiredParser resolver : TheRouter.getParserList()) {
                // Lookups are isolated: an exception for one key is dropped, and the other keys
                // still run.
                try {
                    AutowiredItem annotation = new AutowiredItem("", "", 0, "", "", "", false, "");
                    // Route key "from" fills fromSource.
                    annotation.setKey("from");
                    annotation.setType("java.lang.String");
                    Object paramValue = resolver.parse("java.lang.String", target, annotation);
                    // A null result keeps whatever the field already holds.
                    if (paramValue != null) {
                        target.fromSource = (java.lang.String) paramValue;
                    }
                } catch (Exception e) {
                    LinkedList resolvers = com.therouter.c_2.a_5;
                }
                try {
                    AutowiredItem annotation = new AutowiredItem("", "", 0, "", "", "", false, "");
                    annotation.setKey("ops");
                    annotation.setType("java.lang.String");
                    Object paramValue = resolver.parse("java.lang.String", target, annotation);
                    if (paramValue != null) {
                        target.ops = (java.lang.String) paramValue;
                    }
                } catch (Exception e) {
                    LinkedList resolvers = com.therouter.c_2.a_5;
                }
                try {
                    AutowiredItem annotation = new AutowiredItem("", "", 0, "", "", "", false, "");
                    annotation.setKey("radio_id");
                    annotation.setType("java.lang.String");
                    Object paramValue = resolver.parse("java.lang.String", target, annotation);
                    if (paramValue != null) {
                        target.radioId = (java.lang.String) paramValue;
                    }
                } catch (Exception e) {
                    LinkedList resolvers = com.therouter.c_2.a_5;
                }
                try {
                    AutowiredItem annotation = new AutowiredItem("", "", 0, "", "", "", false, "");
                    annotation.setKey("subject_id");
                    annotation.setType("java.lang.String");
                    Object paramValue = resolver.parse("java.lang.String", target, annotation);
                    if (paramValue != null) {
                        target.subjectId = (java.lang.String) paramValue;
                    }
                } catch (Exception e) {
                    LinkedList resolvers = com.therouter.c_2.a_5;
                }
            }
        }
    }
}
