package unnamed;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Builds a generic type for JSON parsing, e.g. {@code of(ArrayList.class, Item.class).build()} is
 * {@code ArrayList<Item>}.
 */
public final class TypeHelper {

    private final Class<?> rawType;
    private final Type[] typeArguments;

    private TypeHelper(Class<?> rawType, Type[] typeArguments) {
        this.rawType = rawType;
        this.typeArguments = typeArguments;
    }

    public static TypeHelper of(Class<?> rawType, Type... typeArguments) {
        return new TypeHelper(rawType, typeArguments);
    }

    public Type build() {
        return TypeToken.getParameterized(rawType, typeArguments).getType();
    }
}
