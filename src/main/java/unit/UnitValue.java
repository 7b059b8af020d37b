package unit;

import kotlin.Unit;

/** The one "no value" result: Kotlin's own Unit, so Kotlin callers of these functions get Unit. */
public final class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitValue() {
    }
}
