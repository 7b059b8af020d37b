package com.google.common.reflect;

import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/** Type variables made by type resolution (not declared in code). */
public final class ArtificialTypeVariables {

    private ArtificialTypeVariables() {
    }

    /** A type variable of the declaration, with the name and the (resolved) bounds given. */
    public static <D extends GenericDeclaration> TypeVariable<D> e(D declaration, String name, Type[] bounds) {
        return Types.newArtificialTypeVariable(declaration, name, bounds);
    }
}
