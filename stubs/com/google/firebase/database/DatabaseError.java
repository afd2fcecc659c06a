/*
 * Stand-in for Firebase Realtime Database's DatabaseError: the in-memory database of this
 * project never fails a read, so this only carries a code and a message for onCancelled.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final int code;
    private final String message;

    public DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
