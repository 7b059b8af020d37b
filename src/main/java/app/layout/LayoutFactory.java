/*
 * Delegates every view-creation request unchanged to the wrapped LayoutInflater.Factory and
 * returns its result as is, including null for names it does not handle.
 */
package app.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

public final class LayoutFactory
implements LayoutInflater.Factory {

    public final LayoutInflater.Factory lf;

    public LayoutFactory(LayoutInflater.Factory factory) {
        this.lf = factory;
    }

    @Override // android.view.LayoutInflater.Factory
    public View onCreateView(String name, Context context, AttributeSet attributeSet) {
        return this.lf.onCreateView(name, context, attributeSet);
    }
}
