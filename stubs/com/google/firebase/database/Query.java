/*
 * Stand-in for Firebase Realtime Database's Query: a location with the ordering, equality filter
 * and limits that the code asks for. Its view is worked out from the in-memory tree of
 * FirebaseDatabase: children ordered by key, or by a child's value (null, false, true, numbers,
 * strings, then nodes; ties by key), kept when that value equals equalTo's, then cut to the first
 * or last n.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    private final String orderChild;
    private final Object equal;
    private final int first;
    private final int last;

    Query(FirebaseDatabase database, List<String> path, String orderChild, Object equal, int first, int last) {
        this.database = database;
        this.path = path;
        this.orderChild = orderChild;
        this.equal = equal;
        this.first = first;
        this.last = last;
    }

    public Query orderByChild(String child) {
        return new Query(database, path, child, equal, first, last);
    }

    public Query equalTo(boolean value) {
        return new Query(database, path, orderChild, value, first, last);
    }

    public Query limitToFirst(int limit) {
        return new Query(database, path, orderChild, equal, limit, 0);
    }

    public Query limitToLast(int limit) {
        return new Query(database, path, orderChild, equal, 0, limit);
    }

    /** Everything is held in memory, so there is nothing more to keep. */
    public void keepSynced(boolean keepSynced) {
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.add(new FirebaseDatabase.Registration(this, listener));
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.add(new FirebaseDatabase.Registration(this, listener));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.remove(this, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.remove(this, listener);
    }

    boolean ordered() {
        return orderChild != null || equal != null || first > 0 || last > 0;
    }

    /**
     * The value at the location, a node's children in key order; for a query, the kept children
     * in its order.
     */
    Object view() {
        Object value = database.read(path);
        if (!(value instanceof Map)) {
            return ordered() ? null : value;
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        for (Map.Entry<String, Object> child : FirebaseDatabase.castMap(value).entrySet()) {
            if (equal == null || Mapper.compareValues(orderValue(child.getValue()), equal) == 0) {
                children.add(child);
            }
        }
        children.sort((a, b) -> {
            int byValue = orderChild == null ? 0
                    : Mapper.compareValues(orderValue(a.getValue()), orderValue(b.getValue()));
            return byValue != 0 ? byValue : Mapper.compareKeys(a.getKey(), b.getKey());
        });
        int from = last > 0 ? Math.max(0, children.size() - last) : 0;
        int to = first > 0 ? Math.min(first, children.size()) : children.size();
        LinkedHashMap<String, Object> view = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children.subList(from, to)) {
            view.put(child.getKey(), child.getValue());
        }
        return view.isEmpty() ? null : view;
    }

    private Object orderValue(Object child) {
        return orderChild != null && child instanceof Map ? ((Map<?, ?>) child).get(orderChild) : null;
    }
}
