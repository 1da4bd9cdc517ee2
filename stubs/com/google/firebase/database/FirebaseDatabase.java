// Stand-in for the Firebase Realtime Database (not served here): written values are kept in memory by path.
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Paths are not nested here: writing "users" leaves "users/42" as it was, unlike in Firebase.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    /** Values by path, e.g. "users/42"; a later write to a path replaces the earlier one. */
    final Map<String, Object> values = new LinkedHashMap<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /**
     * The root of the database.
     */
    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }
}
