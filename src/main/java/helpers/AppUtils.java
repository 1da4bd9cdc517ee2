/*
 * Static helpers with no state; the private constructor keeps the class from being instantiated.
 */
package helpers;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Device and registration helpers.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** True on large and extra-large screens. */
    public static boolean isTablet(Context context) {
        // The mask keeps only the size bits, and the size constants are ordered, so >= LARGE
        // admits large and xlarge while small and normal fall below.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The text registration hashes into the API secret: the phone number and the base64 public
     * key, joined by ":".
     */
    public static String buildSignature(String phoneNumber, String publicKeyBase64) {
        // Example: 5551234 and AbC= give 5551234:AbC=.
        return phoneNumber + ":" + publicKeyBase64;
    }
}
