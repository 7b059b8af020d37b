/*
 * Exposes a raw list of annotations for a descriptor.
 */
package metadata;

import java.util.List;

public interface AnnotatedDescriptor {
    List getAnnotations();
}
