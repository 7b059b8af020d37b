package retrofit2;

import java.lang.reflect.Type;

/** Adapts a call to another return type: the type of the response body, and the adapted call. */
public interface e_2 {
    /** The type the response body is converted to. */
    Type d();

    /** The call in the adapted form. */
    Object e(v_2 call);
}
