/*
 * Stand-in for Firebase Realtime Database's ValueEventListener: called with the whole value of a
 * location or query when it is added and on each later change.
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
