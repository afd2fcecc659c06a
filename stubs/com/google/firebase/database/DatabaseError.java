/*
 * Stand-in for Firebase Realtime Database's DatabaseError: the in-memory database of this
 * project never fails a read, so none is ever made; it stands as the type of onCancelled's error.
 */
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }

    public int getCode() {
        return 0;
    }
}
