/*
 * Holds an item list and a shared lazy value built by ProviderFactory(2) on first access.
 */
package app.tracking;

import app.factory.ProviderFactory;


import java.util.ArrayList;

public final class ItemListHolder {
    public final static kotlin.Lazy lazyCache =
            kotlin.LazyKt.lazy(new ProviderFactory(2));


    public ArrayList items;

}
