// Stand-in for Firebase Installations (not served here): the id is made up on the device and kept in its preferences.
package com.google.firebase.installations;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;

public class FirebaseInstallations {
    private static FirebaseInstallations instance;

    private final Context context;

    private FirebaseInstallations(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseInstallations getInstance() {
        if (instance == null) {
            instance = new FirebaseInstallations(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    /**
     * A completed task with this installation's id: random on first use, then the same one on
     * every call and every start of the app.
     */
    public synchronized Task<String> getId() {
        SharedPreferences prefs = context.getSharedPreferences("com.google.firebase.installations", Context.MODE_PRIVATE);
        String fid = prefs.getString("Fid", null);
        if (fid == null) {
            fid = newFid();
            prefs.edit().putString("Fid", fid).apply();
        }
        return Tasks.forResult(fid);
    }

    /**
     * 22 url-safe base64 characters from 16 random bytes whose first four bits are 0111, the
     * shape of a Firebase installation id.
     */
    private static String newFid() {
        byte[] bytes = new byte[17];
        new SecureRandom().nextBytes(bytes);
        bytes[16] = bytes[0];
        bytes[0] = (byte) ((bytes[0] & 0x0f) | 0x70);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP).substring(0, 22);
    }
}
