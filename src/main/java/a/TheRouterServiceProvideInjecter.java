package a;

import android.content.Context;

import com.therouter.flow.Digraph;

import java.lang.reflect.Method;
import java.util.regex.Pattern;

/**
 * What TheRouter's build plugin writes into the app in place of the library's empty one:
 * {@link com.therouter.TheRouter#inject} lands here and hands the target to the generated
 * {@code <Class>__TheRouter__Autowired} of its class and of each superclass, which fill the
 * {@code @Autowired} fields through the router's parsers.
 */
public final class TheRouterServiceProvideInjecter {

    /** Framework classes, which have no generated injector: the walk up the superclasses stops at them. */
    private static final Pattern FRAMEWORK = Pattern.compile("(androidx?|java|kotlin|com\\.google)\\..*");

    private TheRouterServiceProvideInjecter() {
    }

    public static void autowiredInject(Object obj) {
        if (obj == null) {
            return;
        }
        for (Class<?> c = obj.getClass(); c != null && !FRAMEWORK.matcher(c.getName()).matches(); c = c.getSuperclass()) {
            Method inject;
            try {
                inject = Class.forName(c.getName() + "__TheRouter__Autowired")
                        .getMethod("autowiredInject", Object.class);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                continue;
            }
            try {
                inject.invoke(null, obj);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("autowired injection failed for " + c.getName(), e);
            }
        }
    }

    /** As in the library: no service providers are generated into this app. */
    public static void trojan() {
    }

    /** As in the library: the generated code adds no flow tasks here. */
    public static void addFlowTask(Context context, Digraph digraph) {
    }

    /** As in the library: no route map is built in. */
    public static void initDefaultRouteMap() {
    }
}
