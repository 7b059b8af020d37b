package androidx.collection;

/**
 * Open-addressing hash set of the disposable containers: a power-of-two table e probed linearly
 * from a mixed hash, with mask b, size c and the size d at which the table doubles (three quarters
 * of its length). The containers set up the first table themselves.
 */
public final class OpenHashSet {
    /** The container kind that made this set; both kinds keep the same table. */
    public final int kind;
    public int b;
    public int c;
    public int d;
    public Object[] e;

    public OpenHashSet(int kind) {
        this.kind = kind;
    }

    private static int mix(int hash) {
        int h = hash * -1640531527;
        return h ^ (h >>> 16);
    }

    /** Adds value unless an equal one is held; true when it was added. */
    public boolean a(Object value) {
        Object[] keys = e;
        int mask = b;
        int index = mix(value.hashCode()) & mask;
        Object current = keys[index];
        if (current != null) {
            if (current.equals(value)) {
                return false;
            }
            while (true) {
                index = (index + 1) & mask;
                current = keys[index];
                if (current == null) {
                    break;
                }
                if (current.equals(value)) {
                    return false;
                }
            }
        }
        keys[index] = value;
        if (++c >= d) {
            rehash();
        }
        return true;
    }

    /** Same as a: adds value unless an equal one is held. */
    public boolean b(Object value) {
        return a(value);
    }

    /** Removes the entry at index of keys, moving later entries of its probe run back into the gap. */
    public boolean d(Object[] keys, int index, int mask) {
        c--;
        while (true) {
            int last = index;
            index = (index + 1) & mask;
            Object current;
            while (true) {
                current = keys[index];
                if (current == null) {
                    keys[last] = null;
                    return true;
                }
                int slot = mix(current.hashCode()) & mask;
                // The entry may stay where it is only if its home slot lies cyclically in (last, index].
                if (last <= index ? (last >= slot || slot > index) : (last >= slot && slot > index)) {
                    break;
                }
                index = (index + 1) & mask;
            }
            keys[last] = current;
        }
    }

    private void rehash() {
        Object[] old = e;
        int length = old.length << 1;
        int mask = length - 1;
        Object[] keys = new Object[length];
        for (Object value : old) {
            if (value != null) {
                int index = mix(value.hashCode()) & mask;
                while (keys[index] != null) {
                    index = (index + 1) & mask;
                }
                keys[index] = value;
            }
        }
        b = mask;
        d = (int) (length * 0.75f);
        e = keys;
    }
}
