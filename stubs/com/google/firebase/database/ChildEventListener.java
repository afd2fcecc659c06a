/*
 * Stand-in for Firebase Realtime Database's ChildEventListener: called for each child of a
 * location or query when it is added, and for each child added, changed, removed or moved later.
 * previousChildName is the key of the child before it in the query's order, or null.
 */
package com.google.firebase.database;

public interface ChildEventListener {

    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
