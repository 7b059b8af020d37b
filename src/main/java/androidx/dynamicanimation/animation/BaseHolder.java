package androidx.dynamicanimation.animation;

/**
 * Base of the account screens' presenters: the screen they drive (b, while attached; read as
 * target) and its model. kind tells the presenters apart; flag is the presenter's own setting.
 */
public class BaseHolder {
    public final int kind;
    public final boolean flag;
    /** The attached screen, null once it is gone. */
    public Object b;
    public Object model;

    public BaseHolder(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    public Object getTarget() {
        return b;
    }

    public boolean isAttached() {
        return b != null;
    }

    /** The same as isAttached: the screen is still there. */
    public boolean hasActivity() {
        return b != null;
    }
}
