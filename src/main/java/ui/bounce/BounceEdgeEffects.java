/*
 * RecyclerView edge-effect factory that hands out BounceEdgeEffect instances for direction values
 * 0 to 3, keeps the latest one per field, and releases those on release().
 */
package ui.bounce;

import android.widget.EdgeEffect;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.BaseEdgeEffectFactory;

import overscroll.BounceEdgeEffect;

public final class BounceEdgeEffects extends BaseEdgeEffectFactory implements Releasable {

    public BounceEdgeEffect leftEffect;

    public BounceEdgeEffect topEffect;

    public BounceEdgeEffect rightEffect;

    public BounceEdgeEffect bottomEffect;

    public BounceEdgeEffects() {
        super();
    }

    @Override
    public final EdgeEffect b(RecyclerView view, int direction) {
        // Each call for a direction replaces the stored effect, so release() reaches only the
        // newest one per field; 1 fills rightEffect and 2 fills topEffect.
        switch (direction) {
            case 0:
                this.leftEffect = new BounceEdgeEffect(view, direction);
                return this.leftEffect;
            case 1:
                this.rightEffect = new BounceEdgeEffect(view, direction);
                return this.rightEffect;
            case 2:
                this.topEffect = new BounceEdgeEffect(view, direction);
                return this.topEffect;
            case 3:
                this.bottomEffect = new BounceEdgeEffect(view, direction);
                return this.bottomEffect;
        }

        // Any other direction value gets the superclass's effect, which is not stored.
        return super.b(view, direction);
    }

    @Override
    public final void release() {
        // Fields stay null until their direction is requested, hence each null check.
        BounceEdgeEffect effect = this.leftEffect;
        if (effect != null) {
            effect.release();
        }

        effect = this.topEffect;
        if (effect != null) {
            effect.release();
        }

        effect = this.rightEffect;
        if (effect != null) {
            effect.release();
        }

        effect = this.bottomEffect;
        if (effect != null) {
            effect.release();
        }
    }
}
