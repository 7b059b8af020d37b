/*
 * Holds four untyped fields that each construction path fills differently, and every method
 * assumes the matching setup. The mode-4 constructor prepares two expiry maps, a pick cache and a
 * Random, which filterEligible and pickWeighted use to choose one candidate from the top-priority
 * group by weight. The other mode builds a dependency map for visit's depth-first ordering. The
 * Room methods expect store to be the database and evictionDeque or dedupCache to hold a prepared
 * delete statement, and createSession stores validated impression settings in the same four
 * fields.
 */
package com.cloud.hisavana.sdk;

import android.database.Cursor;
import android.os.SystemClock;
import android.util.Pair;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.collection.k0_2;
import androidx.constraintlayout.core.e_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomDatabase;
import androidx.room.BoundQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.deferred.SharedSqlStatement;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cloud.hisavana.sdk.database.HSRoomDatabase_Impl;
import com.google.common.collect.p4_2;
import com.iab.omid.library.hisavana.adsession.CreativeType;
import com.iab.omid.library.hisavana.adsession.ImpressionType;
import com.iab.omid.library.hisavana.adsession.Owner;

import ez.UnitValue;

import app.timing.FileOrderComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import kotlin.Result;
import kotlin.ResultKt;

import q3.WeightedCandidate;

import w5.SqlStatementWrapper;

public final class AttrImpressionStore {
    public Object store;
    public Object entries;
    public Object evictionDeque;
    public Object dedupCache;

    /**
     * Drops every entry whose stored expiry time is at or before now. Keys are gathered first and
     * removed in a second pass so the map is not changed while its entry set is being iterated.
     * Values must be Long, or the cast throws ClassCastException.
     */
    public static void removeExpired(long now, HashMap map) {
        ArrayList remove = new ArrayList<>();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (((Long) entry.getValue()) <= now) {
                remove.add(entry.getKey());
            }
        }
        for (int i = 0; i < remove.size(); i++) {
            map.remove(remove.get(i));
        }
    }

    /**
     * Collapses the item to zero height and tags it "Hidden", or restores wrap-content height (-2)
     * with an empty tag, then asks a RecyclerView parent, if there is one, to recompute item
     * decorations. Any Throwable, such as one from null layout params, is caught and wrapped in a
     * Result that is discarded, so the caller never sees a failure.
     */
    public static void setItemVisibility(BaseViewHolder viewHolder, boolean show) {
        boolean isRecyclerView;
        RecyclerView viewContainer;
        RecyclerView recyclerView;
        UnitValue unit = null;
        try {
            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            if (show) {
                layoutParams.height = -2;
                viewHolder.itemView.setTag("");
            } else {
                layoutParams.height = 0;
                viewHolder.itemView.setTag("Hidden");
            }
            viewHolder.itemView.setLayoutParams(layoutParams);
            viewHolder.itemView.requestLayout();
            ViewParent parent = viewHolder.itemView.getParent();
            if (parent instanceof RecyclerView) {
                isRecyclerView = true;
            } else {
                isRecyclerView = false;
            }
            if (isRecyclerView) {
                viewContainer = (RecyclerView) parent;
            } else {
                viewContainer = null;
            }
            recyclerView = viewContainer;
            if (recyclerView != null) {
                recyclerView.invalidateItemDecorations();
                unit = UnitValue.INSTANCE;
            }
            Result.constructor_impl(unit);
        } catch (Throwable t) {
            Result.constructor_impl(ResultKt.createFailure(t));
        }
    }

    /**
     * Deletes one row by id using the statement held in evictionDeque, bound at parameter 1. The
     * update runs between c() and s(), and y() is called only if executeUpdateDelete returns
     * normally. The nested finally blocks still call s() and return the statement when the update
     * throws.
     */
    public final void deleteById(int id) {
        RoomDatabase roomDatabase_Impl = (HSRoomDatabase_Impl) this.store;
        roomDatabase_Impl.b();
        SharedSqlStatement adRoomDeleteStatement = (AdRoomDeleteStatement) this.evictionDeque;
        SqlStatementWrapper statement = adRoomDeleteStatement.acquire();
        statement.bindInt(1, id);
        try {
            roomDatabase_Impl.c();
            try {
                statement.executeUpdateDelete();
                roomDatabase_Impl.y();
            } finally {
                roomDatabase_Impl.s();
            }
        } finally {
            adRoomDeleteStatement.release(statement);
        }
    }

    /**
     * Same sequence as deleteById, but it uses the unbound statement held in dedupCache.
     */
    public final void deleteAll() {
        RoomDatabase roomDatabase_Impl = (HSRoomDatabase_Impl) this.store;
        roomDatabase_Impl.b();
        SharedSqlStatement adRoomDeleteStatement = (AdRoomDeleteStatement) this.dedupCache;
        SqlStatementWrapper statement = adRoomDeleteStatement.acquire();
        try {
            roomDatabase_Impl.c();
            try {
                statement.executeUpdateDelete();
                roomDatabase_Impl.y();
            } finally {
                roomDatabase_Impl.s();
            }
        } finally {
            adRoomDeleteStatement.release(statement);
        }
    }

    /**
     * Prunes both expiry maps against the monotonic elapsedRealtime clock, then keeps, in input
     * order, each candidate whose key is absent from store and whose priority is absent from
     * entries. Because pruning comes first, an entry expiring at exactly now no longer blocks
     * anything. An empty input gives an empty list.
     */
    public final ArrayList filterEligible(List list) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        HashMap hashMap = (HashMap) this.store;
        removeExpired(elapsedRealtime, hashMap);
        HashMap hashMap2 = (HashMap) this.entries;
        removeExpired(elapsedRealtime, hashMap2);
        ArrayList arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            WeightedCandidate candidate = (WeightedCandidate) list.get(i);
            if (!hashMap.containsKey(candidate.key) && !hashMap2.containsKey(candidate.priority)) {
                arrayList.add(candidate);
            }
        }
        return arrayList;
    }

    /**
     * Reads every attr_impression_room row into an entity. Column indices are resolved once before
     * the loop and throw if a column is missing; pkg and ad_creative_id may come back null. The
     * finally block closes the cursor and releases the query even if reading fails.
     */
    public final ArrayList queryAll() {
        BoundQuery query = BoundQuery.a(0, "SELECT * FROM attr_impression_room");
        RoomDatabase roomDatabase_Impl = (HSRoomDatabase_Impl) this.store;
        roomDatabase_Impl.b();
        Cursor cursor = DBUtil.query(roomDatabase_Impl, query, false);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int pkgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pkg");
            int impTsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imp_ts");
            int creativeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ad_creative_id");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String pkg = null;
                int id = cursor.getInt(idIndex);
                if (!cursor.isNull(pkgIndex)) {
                    pkg = cursor.getString(pkgIndex);
                }
                long impTs = cursor.getLong(impTsIndex);
                String creativeId = cursor.isNull(creativeIdIndex) ? null : cursor.getString(creativeIdIndex);
                // The constructor takes its arguments in the same order as the columns:
                // id, pkg, impTs, creativeId.
                AttrImpressionEntity attrImpressionEntity = new AttrImpressionEntity(id, pkg, impTs, creativeId);
                arrayList.add(attrImpressionEntity);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Depth-first topological visit: arrayList collects finished nodes with dependencies before
     * dependents, and hashSet holds the nodes on the current path. A finished node is skipped,
     * while a node met again on the current path means a cycle, and the method throws. Example:
     * with entries mapping a to [b], visit(a) enters a, visits b (no dependencies, so it is
     * appended), then appends a, giving [b, a].
     */
    public void visit(Object obj, ArrayList arrayList, HashSet hashSet) {
        boolean contains;
        boolean contains2;
        contains = arrayList.contains(obj);
        if (contains) {
            return;
        }
        contains2 = hashSet.contains(obj);
        if (!contains2) {
            hashSet.add(obj);
            ArrayList arrayList2 = (ArrayList) ((k0_2) this.entries).get(obj);
            if (arrayList2 != null) {
                int size = arrayList2.size();
                for (int i = 0; i < size; i++) {
                    visit(arrayList2.get(i), arrayList, hashSet);
                }
            }
            // Taking the node off the path before appending it lets other branches reach it later
            // without a false cycle report; they stop at the contains check instead.
            hashSet.remove(obj);
            arrayList.add(obj);
            return;
        }
        throw new RuntimeException("This graph contains cyclic dependencies");
    }

    /**
     * Filters the list, sorts it, takes the leading run of candidates that share the first
     * candidate's priority, and draws one of them by weight.
     */
    public final WeightedCandidate pickWeighted(List list) {
        WeightedCandidate picked;
        ArrayList filterEligible = filterEligible(list);
        if (filterEligible.size() < 2) {
            return (WeightedCandidate) p4_2.A(filterEligible.iterator(), null);
        }
        // The grouping loop stops at the first change of priority, so it relies on this sort
        // putting equal priorities together at the front.
        Collections.sort(filterEligible, new FileOrderComparator(3));
        ArrayList<Pair> arrayList = new ArrayList<>();
        int priority = ((WeightedCandidate) filterEligible.get(0)).priority;
        for (int i = 0; i < filterEligible.size(); i++) {
            WeightedCandidate candidate = (WeightedCandidate) filterEligible.get(i);
            if (priority == candidate.priority) {
                arrayList.add(new Pair(candidate.key, candidate.weight));
            } else {
                // If only one candidate holds the top priority, it is returned without a draw or
                // caching.
                if (arrayList.size() == 1) {
                    return (WeightedCandidate) filterEligible.get(0);
                }
                break;
            }
        }
        // The pick for a given top-priority group is cached and reused
        HashMap hashMap = (HashMap) this.evictionDeque;
        // The key is the list of (key, weight) pairs in sorted order. ArrayList and Pair compare
        // by their contents, so an identical group later gets the same candidate back instead of a
        // new draw.
        WeightedCandidate cached = (WeightedCandidate) hashMap.get(arrayList);
        if (cached != null) {
            return cached;
        }
        // The pairs came from the front of the sorted list, so this sublist holds exactly the
        // grouped candidates.
        List subList = filterEligible.subList(0, arrayList.size());
        int totalWeight = 0;
        for (int i = 0; i < subList.size(); i++) {
            totalWeight += ((WeightedCandidate) subList.get(i)).weight;
        }
        Random random = (Random) this.dedupCache;
        // nextInt throws IllegalArgumentException if the weights sum to zero or less. Example:
        // weights 3, 5, 2 give a total of 10, and a draw of 4 passes the first candidate (running
        // total 3) and picks the second (running total 8). Each candidate therefore wins with
        // probability weight/10.
        int nextInt = random.nextInt(totalWeight);
        int runningWeight = 0;
        int index = 0;
        while (true) {
            // Reached only when no running total exceeds the draw; the result then comes from
            // p4_2.y on the group.
            if (index >= subList.size()) {
                picked = (WeightedCandidate) p4_2.y(subList);
                break;
            }
            WeightedCandidate candidate = (WeightedCandidate) subList.get(index);
            runningWeight += candidate.weight;
            if (nextInt < runningWeight) {
                picked = candidate;
                break;
            }
            index++;
        }
        hashMap.put(arrayList, picked);
        return picked;
    }

    // Mode 4 sets up the weighted picker state; any other mode sets up the dependency graph.
    public AttrImpressionStore(int mode) {
        switch (mode) {
            case 4: {
                // pickWeighted reads evictionDeque as its pick cache and dedupCache as its Random,
                // while filterEligible reads store and entries as expiry maps.
                Random random = new Random();
                this.evictionDeque = new HashMap();
                this.dedupCache = random;
                this.store = new HashMap();
                this.entries = new HashMap();
                return;
            }
            default:
                this.store = new e_2(10);
                // entries is the map visit reads each node's dependency list from.
                this.entries = new k0_2(0);
                this.evictionDeque = new ArrayList();
                this.dedupCache = new HashSet();
                return;
        }
    }

    /**
     * Leaves all four fields null; createSession fills them once its checks pass.
     */
    public AttrImpressionStore() {
    }

    /**
     * Checks the settings in order and throws IllegalArgumentException at the first failure: a
     * null value, an owner of NONE, or either type set to DEFINED_BY_JAVASCRIPT with a NATIVE
     * owner. On success the settings go into evictionDeque, dedupCache, store and entries, and a
     * null second owner is recorded as Owner.NONE.
     */
    public static AttrImpressionStore createSession(CreativeType creativeType, ImpressionType impressionType, Owner owner, Owner owner2) {
        if (creativeType == null) {
            throw new IllegalArgumentException("CreativeType is null");
        } else if (impressionType == null) {
            throw new IllegalArgumentException("ImpressionType is null");
        } else if (owner == null) {
            throw new IllegalArgumentException("Impression owner is null");
        } else if (owner == Owner.NONE) {
            throw new IllegalArgumentException("Impression owner is none");
        } else if (creativeType == CreativeType.DEFINED_BY_JAVASCRIPT && owner == Owner.NATIVE) {
            throw new IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
        } else if (impressionType == ImpressionType.DEFINED_BY_JAVASCRIPT && owner == Owner.NATIVE) {
            throw new IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
        } else {
            AttrImpressionStore attrImpressionStore = new AttrImpressionStore();
            attrImpressionStore.evictionDeque = creativeType;
            attrImpressionStore.dedupCache = impressionType;
            attrImpressionStore.store = owner;
            if (owner2 == null) {
                attrImpressionStore.entries = Owner.NONE;
            } else {
                attrImpressionStore.entries = owner2;
            }
            return attrImpressionStore;
        }
    }
}
