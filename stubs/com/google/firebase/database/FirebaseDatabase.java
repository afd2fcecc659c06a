/*
 * Stand-in for Firebase Realtime Database (com.google.firebase.database), which can't be had
 * here: one in-memory JSON-like tree for the whole process, as every user of a run would share
 * the real one. Values are maps (nodes), String, Long, Double and Boolean; writes replace the
 * nodes along their path, so a snapshot handed out earlier never changes. After each write every
 * listener's view is worked out again and what changed is delivered, like the real client does,
 * on the main thread (posted to the main Looper).
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance = new FirebaseDatabase();

    private Map<String, Object> root = new HashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private long lastPushTime;
    private int pushCount;

    public static synchronized FirebaseDatabase getInstance() {
        return instance;
    }

    /** Not in the real API: lets a test start on an empty database with no listeners. */
    public static synchronized void reset() {
        synchronized (instance) {
            for (Registration registration : instance.registrations) {
                registration.removed = true;
            }
        }
        instance = new FirebaseDatabase();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** Sets each path to its value (null removes) and then tells the listeners what changed. */
    synchronized void write(Map<List<String>, Object> values) {
        for (Map.Entry<List<String>, Object> entry : values.entrySet()) {
            Object updated = with(root, entry.getKey(), 0, Mapper.toTree(entry.getValue()));
            root = updated == null ? new HashMap<String, Object>() : castMap(updated);
        }
        for (Registration registration : new ArrayList<>(registrations)) {
            registration.refresh();
        }
    }

    /** A copy of node with the value at path[from..] replaced; empty nodes vanish. */
    private static Object with(Object node, List<String> path, int from, Object value) {
        if (from == path.size()) {
            return value;
        }
        Map<String, Object> copy = node instanceof Map
                ? new HashMap<>(castMap(node)) : new HashMap<String, Object>();
        Object child = with(copy.get(path.get(from)), path, from + 1, value);
        if (child == null) {
            copy.remove(path.get(from));
        } else {
            copy.put(path.get(from), child);
        }
        return copy.isEmpty() ? null : copy;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> castMap(Object node) {
        return (Map<String, Object>) node;
    }

    /** Keys that sort by creation time: the time in ms, then a counter within the same ms. */
    synchronized String pushKey() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);
        pushCount = now == lastPushTime ? pushCount + 1 : 0;
        lastPushTime = now;
        return String.format("-%011x%05x", now, pushCount);
    }

    synchronized void add(Registration registration) {
        registrations.add(registration);
        registration.refresh();
    }

    synchronized void remove(Query query, Object listener) {
        for (Registration registration : new ArrayList<>(registrations)) {
            if (registration.listener == listener && registration.query.path.equals(query.path)) {
                registration.removed = true;
                registrations.remove(registration);
            }
        }
    }

    /** A listener on a query, with the view it was last told about. */
    static final class Registration {
        final Query query;
        final Object listener;
        volatile boolean removed;
        private boolean told;
        private LinkedHashMap<String, Object> lastChildren = new LinkedHashMap<>();
        private Object lastValue;

        Registration(Query query, Object listener) {
            this.query = query;
            this.listener = listener;
        }

        void refresh() {
            Object value = query.view();
            if (listener instanceof ValueEventListener) {
                if (!told || !Mapper.sameView(lastValue, value)) {
                    final DataSnapshot snapshot = new DataSnapshot(query.getRef(), value, query.ordered());
                    post(() -> ((ValueEventListener) listener).onDataChange(snapshot));
                }
            } else {
                tellChildren(value instanceof Map
                        ? new LinkedHashMap<>(castMap(value)) : new LinkedHashMap<String, Object>());
            }
            told = true;
            lastValue = value;
        }

        /** Removed, then added, moved and changed children, the latter in the new order. */
        private void tellChildren(LinkedHashMap<String, Object> now) {
            final ChildEventListener children = (ChildEventListener) listener;
            for (Map.Entry<String, Object> old : lastChildren.entrySet()) {
                if (!now.containsKey(old.getKey())) {
                    final DataSnapshot snapshot = child(old.getKey(), old.getValue());
                    post(() -> children.onChildRemoved(snapshot));
                }
            }
            List<String> oldKeys = new ArrayList<>(lastChildren.keySet());
            String previous = null;
            for (Map.Entry<String, Object> entry : now.entrySet()) {
                final String before = previous;
                final DataSnapshot snapshot = child(entry.getKey(), entry.getValue());
                Object old = lastChildren.get(entry.getKey());
                if (old == null) {
                    post(() -> children.onChildAdded(snapshot, before));
                } else if (!Mapper.sameView(old, entry.getValue())) {
                    int at = oldKeys.indexOf(entry.getKey());
                    String oldBefore = at == 0 ? null : oldKeys.get(at - 1);
                    if (before == null ? oldBefore != null : !before.equals(oldBefore)) {
                        post(() -> children.onChildMoved(snapshot, before));
                    }
                    post(() -> children.onChildChanged(snapshot, before));
                }
                previous = entry.getKey();
            }
            lastChildren = now;
        }

        private DataSnapshot child(String key, Object value) {
            return new DataSnapshot(query.getRef().child(key), value, false);
        }

        private void post(final Runnable event) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!removed) {
                    event.run();
                }
            });
        }
    }
}
