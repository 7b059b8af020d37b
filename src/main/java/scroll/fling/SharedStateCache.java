/*
 * One raw HashMap in a public, reassignable static field.
 */
package scroll.fling;

import java.util.HashMap;

public abstract class SharedStateCache {
    public static HashMap cache = new HashMap();
}
