package androidx.recyclerview.widget;

import android.widget.EdgeEffect;

/**
 * The edge-effect factory of a RecyclerView under the short name b(view, direction) that its
 * subclasses override; RecyclerView asks createEdgeEffect, which goes to b.
 */
public class BaseEdgeEffectFactory extends RecyclerView.EdgeEffectFactory {
    public EdgeEffect b(RecyclerView view, int direction) {
        return super.createEdgeEffect(view, direction);
    }

    @Override
    protected final EdgeEffect createEdgeEffect(RecyclerView view, int direction) {
        return b(view, direction);
    }
}
