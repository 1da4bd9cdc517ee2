/*
 * Reacts to Firebase Remote Config real-time update events for a HomeFragment. On an update it
 * activates the fetched values through the fragment's remoteConfig and passes completion to a
 * CallbackDispatcher. On an error it logs the error code under the "ZeConfigs" tag.
 */
package app.ui2;

import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

import app.util.FragmentUtils;

public final class ConfigListener implements ConfigUpdateListener {

    /**
     * Selects the behaviour after activation: 0 uses CallbackDispatcher mode 6, and any other
     * value uses mode 7.
     */
    public final int kind;
    public final HomeFragment owner;

    public ConfigListener(HomeFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onError(FirebaseRemoteConfigException error) {
        switch (kind) {
            case 0:
                FragmentUtils.logError(error.getCode(), "Config update error with code: ", "ZeConfigs", error);
                return;
            default:
                FragmentUtils.logError(error.getCode(), "Config update error with code: ", "ZeConfigs", error);
                return;
        }
    }

    @Override
    public final void onUpdate(ConfigUpdate update) {
        switch (kind) {
            case 0:
                // remoteConfig is read from the owner when the update arrives, not captured at
                // construction, so the fragment field must be set by then.
                this.owner.remoteConfig.activate().addOnCompleteListener(new CallbackDispatcher(this, 6));
                return;
            default:
                this.owner.remoteConfig.activate().addOnCompleteListener(new CallbackDispatcher(this, 7));
                return;
        }
    }
}
