/*
 * Packs and unpacks ContentValues entries so that reads never throw. The scalar getters return
 * false, 0 or an empty string when the container is null, the key is absent or conversion throws.
 * ContentValues has no put method for int, long or String arrays, so putArrayData stores each one
 * as a single byte array holding a type id, an element count and the elements. getArrayData
 * reverses this through the matching read helper. A key must be read with the getter that matches
 * the put used to write it.
 */
package com.dorverix.crossprocess;

import android.content.ContentValues;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ContentValuesUtils {

    /**
     * Type ids are written as the first int of every packed array and getArrayData switches on
     * them, so renumbering them makes already stored data unreadable.
     */
    public static final int TYPE_ARRAY_INT = 1;
    public static final int TYPE_ARRAY_LONG = 2;
    public static final int TYPE_ARRAY_STRING = 3;

    /**
     * Ignores null and prints any IOException instead of rethrowing it, so the finally blocks
     * below can call it on streams that were never created.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for a null container or key, a missing entry, an unknown type id, or truncated
     * or inconsistent data, because readArrayLength and the stream reads throw IOException and the
     * handler below catches it.
     */
    public static Object getArrayData(ContentValues values, String key) {
        if (values == null || key == null) {
            return null;
        }
        byte[] data = values.getAsByteArray(key);
        if (data == null) {
            return null;
        }

        DataInputStream input = null;
        ByteArrayInputStream bais = null;

        try {
            bais = new ByteArrayInputStream(data);
            input = new DataInputStream(bais);
            // For example, {7, 9} stored by putIntArray is the four ints 1, 2, 7, 9 (sixteen
            // bytes), so type 1 sends the stream to readIntArray, which reads count 2 and then
            // both values.
            int type = input.readInt();
            switch (type) {
                case TYPE_ARRAY_INT:
                    return readIntArray(input);
                case TYPE_ARRAY_LONG:
                    return readLongArray(input);
                case TYPE_ARRAY_STRING:
                    return readStringArray(input);
                default:
                    return null;
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the DataInputStream also closes the byte stream it wraps, so the second call
            // only covers the case where the wrapper was never built.
            close(input);
            close(bais);
        }
        return null;
    }

    /**
     * Callers cannot tell a stored false from a missing key; hasKeyValue makes that distinction.
     */
    public static boolean getBoolean(ContentValues values, String key) {
        if (values == null) {
            return false;
        }
        try {
            Boolean value = values.getAsBoolean(key);
            if (value == null) {
                return false;
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static float getFloat(ContentValues values, String key) {
        if (values == null) {
            return 0.0F;
        }
        try {
            Float value = values.getAsFloat(key);
            if (value == null) {
                return 0.0F;
            }
            return value;
        } catch (Exception e) {
           e.printStackTrace();
        }
        return 0.0F;
    }

    /**
     * As with the other scalar getters, a stored 0 and a missing or unconvertible entry both
     * return 0.
     */
    public static int getInt(ContentValues values, String key) {
        if (values == null) {
            return 0;
        }
        try {
            Integer value = values.getAsInteger(key);
            if (value == null) {
                return 0;
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * A null result from getArrayData passes through the cast as null; an entry packed as another
     * array type makes the cast throw ClassCastException to the caller.
     */
    public static int[] getIntArray(ContentValues values, String key) {
        Object array = getArrayData(values, key);
        return (int[])array;
    }

    public static long getLong(ContentValues values, String key) {
        if (values == null) {
            return 0L;
        }
        try {
            Long value = values.getAsLong(key);
            if (value == null) {
                return 0L;
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public static long[] getLongArray(ContentValues values, String key) {
        Object array = getArrayData(values, key);
        return (long[])array;
    }

    /**
     * Never returns null, which makes an empty stored string indistinguishable from an absent one.
     */
    public static String getString(ContentValues values, String key) {
        if (values == null) {
            return "";
        }
        try {
            String value = values.getAsString(key);
            if (value == null) {
                return "";
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String[] getStringArray(ContentValues values, String key) {
        Object array = getArrayData(values, key);
        return (String[])array;
    }

    /**
     * A key explicitly stored with a null value reports false.
     */
    public static boolean hasKeyValue(ContentValues values, String key) {
        if (values == null) {
            return false;
        }
        try {
            return values.get(key) != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stores the array as a byte array: type id, element count, then the elements.
     */
    public static void putArrayData(ContentValues values, int type, String key, Object data) {
        // A null container or array stores nothing and leaves any earlier entry under the key
        // untouched.
        if (values == null || data == null) {
            return;
        }
        ByteArrayOutputStream baos = null;
        DataOutputStream output = null;

        try {
            baos = new ByteArrayOutputStream();
            output = new DataOutputStream(baos);
            // A type outside the three known ids writes only this int, which getArrayData later
            // reads back as null.
            output.writeInt(type);
            switch (type) {
                case TYPE_ARRAY_INT:
                    // data must be the array class that matches type; a mismatch throws
                    // ClassCastException, which the IOException handler does not catch.
                    int[] array = (int[])data;
                    writeIntArray(output, array);
                    break;
                case TYPE_ARRAY_LONG:
                    long[] larray = (long[])data;
                    writeLongArray(output, larray);
                    break;
                case TYPE_ARRAY_STRING:
                    String[] sarray = (String[])data;
                    writeStringArray(output, sarray);
                    break;
            }
            // The entry is written only after the whole array was encoded, so an IOException
            // leaves the previous value in place.
            byte[] buf = baos.toByteArray();
            values.put(key, buf);

        } catch (IOException e) {
           e.printStackTrace();
        } finally {
            close(output);
            close(baos);
        }
    }

    public static void putIntArray(ContentValues values, String key, int[] array) {
        putArrayData(values, TYPE_ARRAY_INT, key, array);
    }

    public static void putLongArray(ContentValues values, String key, long[] array) {
        putArrayData(values, TYPE_ARRAY_LONG, key, array);
    }

    /**
     * writeUTF stores each string as a two-byte length plus its modified UTF-8 bytes.
     */
    public static void putStringArray(ContentValues values, String key, String[] array) {
        putArrayData(values, TYPE_ARRAY_STRING, key, array);
    }

    /**
     * Rejects a negative count, or one larger than the remaining bytes could hold at
     * minElementSize each, before any array is allocated. With 12 bytes left and size 4, 12 / 4 =
     * 3, so a count of 3 passes and 5 throws.
     */
    private static int readArrayLength(DataInputStream dis, int minElementSize) throws IOException {
        int length = dis.readInt();
        if (length < 0 || length > dis.available() / minElementSize) {
            throw new IOException("Invalid array length: " + length);
        }
        return length;
    }

    public static int[] readIntArray(DataInputStream dis) throws IOException {
        int length = readArrayLength(dis, 4);
        int[] array = new int[length];
        for(int i=0; i<length; i++) {
            array[i] = dis.readInt();
        }
        return array;
    }

    public static long[] readLongArray(DataInputStream dis) throws IOException {
        int length = readArrayLength(dis, 8);
        long[] array = new long[length];
        for(int i=0; i<length; i++) {
            array[i] = dis.readLong();
        }
        return array;
    }

    public static String[] readStringArray(DataInputStream dis) throws IOException {
        // Two bytes is the smallest string, an empty one with only its length prefix; longer
        // strings that overrun the data make readUTF throw EOFException.
        int length = readArrayLength(dis, 2);
        String[] array = new String[length];
        for(int i=0; i<length; i++) {
            array[i] = dis.readUTF();
        }
        return array;
    }

    public static void writeIntArray(DataOutputStream dos, int[] array) throws IOException {
        int length = array.length;
        dos.writeInt(length);
        for(int i=0; i<array.length; i++) {
            dos.writeInt(array[i]);
        }
    }

    public static void writeLongArray(DataOutputStream dos, long[] array) throws IOException {
        int length = array.length;
        dos.writeInt(length);
        for(int i=0; i<array.length; i++) {
            dos.writeLong(array[i]);
        }
    }

    /**
     * writeUTF throws UTFDataFormatException, an IOException, for a string whose encoding exceeds
     * 65535 bytes, and putArrayData then stores nothing.
     */
    public static void writeStringArray(DataOutputStream dos, String[] array) throws IOException {
        int length = array.length;
        dos.writeInt(length);
        for(int i=0; i<array.length; i++) {
            dos.writeUTF(array[i]);
        }
    }
}
