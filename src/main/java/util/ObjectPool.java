package util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A per-thread object that is not safe to share between threads; {@link #kind} picks which:
 * 7 is the date format of uploaded log file names ("yyyyMMdd_HHmmss"). Other kinds hold nothing,
 * and callers fall back to a name of their own.
 */
public final class ObjectPool extends ThreadLocal<Object> {
    public final int kind;

    public ObjectPool(int kind) {
        this.kind = kind;
    }

    @Override
    protected Object initialValue() {
        if (kind == 7) {
            return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        }
        return null;
    }
}
