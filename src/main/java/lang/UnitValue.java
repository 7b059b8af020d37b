package lang;

/**
 * The single "no result" value that callbacks written as function objects return when they have
 * nothing to hand back.
 */
public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {}

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
