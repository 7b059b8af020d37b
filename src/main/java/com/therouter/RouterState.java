package com.therouter;

import app.router.ParamResolver;

import java.util.LinkedList;

/**
 * The router's shared state. {@link #paramResolvers} holds the resolvers that the generated
 * {@code __TheRouter__Autowired} classes ask, in order, for each route parameter: the intent
 * extra or fragment argument, then the object handed over in memory (a later answer wins). The
 * service resolver is not listed: the app registers no router services, so it could only answer
 * with blank new instances (an empty String) that would overwrite the extras.
 */
public final class RouterState {
    public static final LinkedList paramResolvers = new LinkedList();

    static {
        paramResolvers.add(new ParamResolver(3));
        paramResolvers.add(new ParamResolver(1));
    }

    /** The flow task graph: registered and virtual tasks by name. */
    public static final flowtask.FlowTaskExecutor d = new flowtask.FlowTaskExecutor();

    /** Starts the flow task of that name; a virtual one finishes once its dependencies have. */
    public static void c(String taskName) {
        d.findTask(taskName).start();
    }

    private RouterState() {
    }
}
