/*
 * Reacts to Firebase Remote Config live updates for a FaqsFragment. Each update activates the
 * fetched values, and the kind code picks the completion listener: 0, 1, or any other value.
 * Update errors are logged together with their error code.
 */
package app.ui2;

import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

import app.callbacks.TaskCompleteListener;
import app.tasks.VersionHolder;
import app.util.FragmentUtils;

public final class CarouselSetupListener implements ConfigUpdateListener {

    public final int kind;
    public final FaqsFragment owner;

    public CarouselSetupListener(FaqsFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onUpdate(ConfigUpdate update) {
        switch (kind) {
            case 0:
                // Updated values are fetched but not applied until activate() runs, so every
                // branch calls it before attaching its listener.
                owner.remoteConfig.activate()
                        .addOnCompleteListener(new VersionHolder(this, 29));
                break;

            case 1:
                owner.remoteConfig.activate()
                        .addOnCompleteListener(new TaskCompleteListener(this, 29));
                break;

            default:
                owner.remoteConfig.activate()
                        .addOnCompleteListener(new CallbackDispatcher(this, 4));
                break;
        }
    }

    @Override
    public void onError(FirebaseRemoteConfigException error) {
        FragmentUtils.logError(error.getCode(), "Config update error with code: ", "ZeConfigs", error);
    }
}
