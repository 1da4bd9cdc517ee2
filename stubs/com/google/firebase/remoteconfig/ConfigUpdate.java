// Stand-in for Firebase Remote Config's real-time update (not served here): the app reads nothing from it.
package com.google.firebase.remoteconfig;

/**
 * Empty here, whereas Firebase's ConfigUpdate declares getUpdatedKeys.
 */
public abstract class ConfigUpdate {
}
