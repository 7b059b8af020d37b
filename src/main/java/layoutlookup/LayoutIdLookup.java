package layoutlookup;

import java.util.HashMap;

/**
 * The common data module's binding layout ids by layout tag, read by its binding mapper. The
 * module binds no layouts, so the map is empty and every tag gives 0.
 */
public abstract class LayoutIdLookup {
    public static final HashMap<String, Integer> layoutIdMap = new HashMap<>(0);
}
