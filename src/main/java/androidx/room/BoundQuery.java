/*
 * Records query arguments in parallel arrays indexed by 1-based position and replays them onto a
 * real SQLite program in bindTo. Each bind call stores a type tag and puts the value in the array
 * for that type. bindTo then walks positions 1 to argCount and dispatches on the tag.
 * clearBindings resets the tags, so the instance can be bound again.
 */
package androidx.room;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * A query with its bound arguments, built once per call by the DAOs: {@link #a(int, String)}
 * makes it for a statement with argCount placeholders, {@link #g(int)} binds NULL and
 * {@link #w(int, String)} a string (a null string binds NULL). Positions start at 1.
 * {@link #release()} drops the bindings once the cursor is read.
 */
public final class BoundQuery implements SupportSQLiteQuery, SupportSQLiteProgram {
    /**
     * Tag 0 means never bound. Only 0 and NULL reach the default branch in bindTo, so both bind
     * NULL.
     */
    private static final int NULL = 1;
    private static final int LONG = 2;
    private static final int DOUBLE = 3;
    private static final int STRING = 4;
    private static final int BLOB = 5;

    private final String sql;
    private final int argCount;
    private final int[] types;
    private final long[] longs;
    private final double[] doubles;
    private final String[] strings;
    private final byte[][] blobs;

    private BoundQuery(String sql, int argCount) {
        this.sql = sql;
        this.argCount = argCount;
        // One extra slot lets position argCount index directly. Slot 0 stays unused, and any index
        // above argCount throws ArrayIndexOutOfBoundsException.
        int size = argCount + 1;
        types = new int[size];
        longs = new long[size];
        doubles = new double[size];
        strings = new String[size];
        blobs = new byte[size][];
    }

    public static BoundQuery a(int argCount, String sql) {
        return new BoundQuery(sql, argCount);
    }

    public void g(int index) {
        bindNull(index);
    }

    public void w(int index, String value) {
        // A null string is routed to bindNull, so a STRING tag never has a null value behind it.
        if (value == null) {
            bindNull(index);
        } else {
            bindString(index, value);
        }
    }

    public void release() {
        clearBindings();
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public int getArgCount() {
        return argCount;
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        // Unset positions bind NULL. For example, with argCount 2 and only w(1, "x") called,
        // position 1 gets "x" and position 2 gets NULL.
        for (int index = 1; index <= argCount; index++) {
            switch (types[index]) {
                case LONG:
                    statement.bindLong(index, longs[index]);
                    break;
                case DOUBLE:
                    statement.bindDouble(index, doubles[index]);
                    break;
                case STRING:
                    statement.bindString(index, strings[index]);
                    break;
                case BLOB:
                    statement.bindBlob(index, blobs[index]);
                    break;
                default:
                    statement.bindNull(index);
                    break;
            }
        }
    }

    @Override
    public void bindNull(int index) {
        // Only the tag changes. Any earlier value stays in its array but is ignored.
        types[index] = NULL;
    }

    @Override
    public void bindLong(int index, long value) {
        types[index] = LONG;
        longs[index] = value;
    }

    @Override
    public void bindDouble(int index, double value) {
        types[index] = DOUBLE;
        doubles[index] = value;
    }

    @Override
    public void bindString(int index, String value) {
        types[index] = STRING;
        // A later bind at the same index overwrites the tag, so the last call wins.
        strings[index] = value;
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        types[index] = BLOB;
        blobs[index] = value;
    }

    @Override
    public void clearBindings() {
        // longs and doubles are left as they are. Their values become unreachable once the tags
        // return to 0.
        java.util.Arrays.fill(types, 0);
        java.util.Arrays.fill(strings, null);
        java.util.Arrays.fill(blobs, null);
    }

    @Override
    public void close() {
    }
}
