/*
 * Single-method converter from one object to another that may throw IOException.
 */
package converter;

import java.io.IOException;

public interface Converter {
    Object convert(Object obj) throws IOException;

}
