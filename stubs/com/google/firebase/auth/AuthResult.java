// Stand-in for Firebase Authentication's sign-in result (not served here): the app reads nothing from it.
package com.google.firebase.auth;

/**
 * Empty here, whereas Firebase's AuthResult declares getUser, getAdditionalUserInfo and
 * getCredential.
 */
public interface AuthResult {
}
