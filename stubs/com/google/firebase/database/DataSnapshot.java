/*
 * Stand-in for Firebase Realtime Database's DataSnapshot: an unchanging value of a location (or a
 * query's kept children, in the query's order) as it was when an event was raised.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference ref;
    private final Object value;
    private final boolean ordered;

    DataSnapshot(DatabaseReference ref, Object value, boolean ordered) {
        this.ref = ref;
        this.value = value;
        this.ordered = ordered;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    /** Maps, lists (nodes keyed 0..n), String, Long, Double or Boolean; null where nothing is. */
    public Object getValue() {
        return Mapper.plain(value);
    }

    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(Mapper.fromTree(value, valueType));
    }

    /** The children, ordered by key, or in the query's order for a query's snapshot. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            List<String> keys = new ArrayList<>(FirebaseDatabase.castMap(value).keySet());
            if (!ordered) {
                keys.sort(Mapper::compareKeys);
            }
            for (String key : keys) {
                children.add(new DataSnapshot(ref.child(key), ((Map<?, ?>) value).get(key), false));
            }
        }
        return children;
    }
}
