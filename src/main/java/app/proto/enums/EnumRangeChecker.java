/*
 * Lets protobuf code check enum numbers from com.google.type. Each check is a forNumber lookup, so
 * only numbers with a defined constant pass.
 */
package app.proto.enums;

import com.google.protobuf.Internal;
import com.google.type.CalendarPeriod;
import com.google.type.DayOfWeek;

/**
 * Checks whether a number belongs to {@link CalendarPeriod} (type 0) or
 * {@link DayOfWeek} (any other type).
 */
public final class EnumRangeChecker implements Internal.EnumVerifier {
    public final int type;

    public EnumRangeChecker(int type) { this.type = type; }

    @Override
    public final boolean isInRange(int value) {
        switch (type) {
            case 0: return com.google.type.CalendarPeriod.forNumber(value) != null;
            default: return com.google.type.DayOfWeek.forNumber(value) != null;
        }
    }

    /**
     * Shared instances for the two supported types, so callers need not allocate one per check.
     */
    public static final EnumRangeChecker calendarPeriod = new EnumRangeChecker(0);
    public static final EnumRangeChecker dayOfWeek = new EnumRangeChecker(1);
}
