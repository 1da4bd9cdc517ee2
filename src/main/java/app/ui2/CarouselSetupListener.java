package app.ui2;

import app.callbacks.TaskCompleteListener;
import app.config.ConfigCallback;
import app.config.ConfigError;
import app.config.ConfigUpdate;
import app.tasks.VersionHolder;
import app.util.FragmentUtils;

/**
 * Config-update callback for CarouselActivity. kind picks the completion listener attached to the
 * config task; values other than 0 and 1 use CallbackDispatcher.
 */
public final class CarouselSetupListener implements ConfigCallback {

    public final int kind;
    public final CarouselActivity owner;

    public CarouselSetupListener(CarouselActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onUpdate(ConfigUpdate update) {
        switch (kind) {
            case 0:
                owner.remoteConfig.getTask()
                        .addOnCompleteListener(new VersionHolder(this, 29));
                break;

            case 1:
                owner.remoteConfig.getTask()
                        .addOnCompleteListener(new TaskCompleteListener(this, 29));
                break;

            default:
                owner.remoteConfig.getTask()
                        .addOnCompleteListener(new CallbackDispatcher(this, 4));
                break;
        }
    }

    @Override
    public void onError(ConfigError error) {
        // Errors are only logged under the "ZeConfigs" tag with their code. Nothing else is done
        // here.
        FragmentUtils.logError(error.code, "Config update error with code: ", "ZeConfigs", error);
    }
}
