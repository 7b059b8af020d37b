package app.proto.enums;

import com.google.protobuf.Internal;
import com.google.type.CalendarPeriod;
import com.google.type.DayOfWeek;

/**
 * Resolves enum numbers to {@link CalendarPeriod} values (type 0) or
 * {@link DayOfWeek} values (any other type).
 */
public final class EnumNumberResolver implements Internal.EnumLiteMap {
    public final int type;

    public EnumNumberResolver(int type) { this.type = type; }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        // Any type other than 0 falls through to DayOfWeek. forNumber returns null for a number
        // the chosen enum does not define.
        switch (type) {
            case 0: return com.google.type.CalendarPeriod.forNumber(number);
            default: return com.google.type.DayOfWeek.forNumber(number);
        }
    }
}
