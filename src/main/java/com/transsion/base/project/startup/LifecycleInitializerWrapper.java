/*
 * Holds one LifecycleInitializer in a final public field, fixed when the object is constructed.
 */
package com.transsion.base.project.startup;

public final class LifecycleInitializerWrapper {
    public final LifecycleInitializer initializer;

    public LifecycleInitializerWrapper(LifecycleInitializer initializer) {
        this.initializer = initializer;
    }
}
