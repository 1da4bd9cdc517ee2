// Stand-in for a Firebase Realtime Database location (not served here): setValue stores the value in memory.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * The location pathString below this one, e.g. root.child("users").child("42") is "users/42".
     */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /**
     * Stores value at this location and returns a task that has already succeeded.
     */
    public Task<Void> setValue(Object value) {
        synchronized (database) {
            // A null is kept as an entry here, whereas Firebase's setValue(null) removes the
            // location.
            database.values.put(path, value);
        }
        return Tasks.forResult(null);
    }
}
