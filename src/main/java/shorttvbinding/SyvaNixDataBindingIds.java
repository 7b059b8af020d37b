package shorttvbinding;

import java.util.HashMap;

/**
 * The short-video API module's binding layout ids by layout tag, read by its binding mapper. The
 * module binds no layouts, so the map is empty and every tag gives 0.
 */
public abstract class SyvaNixDataBindingIds {
    public static final HashMap layoutIds = new HashMap(0);
}
