/*
 * Holds one LifecycleInitializer in a final public field that is set once at construction.
 */
package com.transsion.base.project.startup;

public final class LifecycleInitializerHolder {
    public final LifecycleInitializer initializer;

    public LifecycleInitializerHolder(LifecycleInitializer initializer) {
        this.initializer = initializer;
    }

}
