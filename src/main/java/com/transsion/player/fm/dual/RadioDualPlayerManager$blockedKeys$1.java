/*
 * An access-ordered LinkedHashMap from String keys to BlockedEntry values that drops its least
 * recently used entry once it grows past the owning store's maxSize. Each Object-typed method
 * checks the argument type first, returning false, null or the given default on a wrong type, and
 * otherwise forwards to a typed overload that calls the LinkedHashMap code; size, keySet, values
 * and entrySet route through getSize, getKeys, getValues and getEntries.
 */
package com.transsion.player.fm.dual;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class RadioDualPlayerManager$blockedKeys$1 extends LinkedHashMap<String, BlockedEntry> {
    final StandbyStateStore outer;

    public RadioDualPlayerManager$blockedKeys$1(StandbyStateStore owner) {
        // Capacity 16 and load factor 0.75 are the HashMap defaults; the true flag orders entries
        // by access, so get, getOrDefault and put on an existing key move that key to the newest
        // end.
        super(16, 0.75F, true);
        this.outer = owner;
    }

    public final boolean containsKey(Object key) {
        if (!(key instanceof String)) {
            return false;
        }
        // The cast selects the containsKey(String) overload rather than this method, so the call
        // does not recurse; get, getOrDefault and remove follow the same pattern.
        return this.containsKey((String) key);
    }

    public boolean containsValue(BlockedEntry value) {
        return super.containsValue(value);
    }

    public final Set<Map.Entry<String, BlockedEntry>> entrySet() {
        return this.getEntries();
    }

    public final BlockedEntry get(Object key) {
        if (!(key instanceof String)) {
            return null;
        }
        return this.get((String) key);
    }

    public Set<Map.Entry<String, BlockedEntry>> getEntries() {
        return super.entrySet();
    }

    public Set<String> getKeys() {
        return super.keySet();
    }

    public final BlockedEntry getOrDefault(Object key, BlockedEntry blockedEntry) {
        if (!(key instanceof String)) {
            return blockedEntry;
        }
        return this.getOrDefault((String) key, blockedEntry);
    }

    public int getSize() {
        return super.size();
    }

    public Collection<BlockedEntry> getValues() {
        return super.values();
    }

    public final Set<String> keySet() {
        return this.getKeys();
    }

    public final BlockedEntry remove(Object key) {
        if (!(key instanceof String)) {
            return null;
        }
        return this.remove((String) key);
    }

    public boolean removeEldestEntry(Map.Entry<String, BlockedEntry> eldest) {
        // Checked by LinkedHashMap after each insertion: with maxSize 3, a fourth new key makes
        // size 4 > 3 and evicts the least recently accessed key. maxSize is read on every insert
        // and at most one entry is dropped per insert, so lowering it does not trim the map at
        // once.
        return this.size() > this.outer.maxSize;
    }

    public final int size() {
        return this.getSize();
    }

    public final Collection<BlockedEntry> values() {
        return this.getValues();
    }

    public boolean containsKey(String key) {
        return super.containsKey(key);
    }

    public final boolean containsValue(Object value) {
        if (!(value instanceof BlockedEntry)) {
            return false;
        }
        return this.containsValue((BlockedEntry) value);
    }

    public BlockedEntry get(String key) {
        return (BlockedEntry)super.get(key);
    }

    public BlockedEntry getOrDefault(String key, BlockedEntry blockedEntry) {
        return (BlockedEntry)super.getOrDefault(key, blockedEntry);
    }

    public BlockedEntry remove(String key) {
        return (BlockedEntry)super.remove(key);
    }

    public final boolean remove(Object key, Object value) {
        if (!(key instanceof String)) {
            return false;
        }
        if (!(value instanceof BlockedEntry)) {
            return false;
        }
        // Removes the entry only when the key currently maps to an equal value.
        return this.remove((String) key, (BlockedEntry) value);
    }

    public boolean remove(String key, BlockedEntry blockedEntry) {
        return super.remove(key, blockedEntry);
    }
}
