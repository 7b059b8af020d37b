package core;

/**
 * The single "no result" value that callbacks written as function objects return when they have
 * nothing to hand back.
 */
public final class Unit {
    public static final Unit a = new Unit();

    private Unit() {}

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
