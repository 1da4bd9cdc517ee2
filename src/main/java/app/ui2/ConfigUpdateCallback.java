package app.ui2;

import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

import app.callbacks.TaskCompleteListener;
import app.tasks.VersionHolder;
import app.util.FragmentUtils;

// Reacts to remote config updates; mode selects which completion listener handles the fetch.
public final class ConfigUpdateCallback implements ConfigUpdateListener {
  public final int mode;

  public final HowToPayFragment owner;

  public ConfigUpdateCallback(HowToPayFragment howToPayFragment, int mode) {
    this.mode = mode;
    this.owner = howToPayFragment;
  }

  @Override // ConfigUpdateListener
  public final void onError(FirebaseRemoteConfigException error) {
    // Every mode logs the same message and tag, so the mode only changes behaviour in onUpdate.
    switch (this.mode) {
      case 0:
        FragmentUtils.logError(error.getCode(), "Config update error with code: ", "ZeConfigs", error);
        break;
      case 1:
        FragmentUtils.logError(error.getCode(), "Config update error with code: ", "ZeConfigs", error);
        break;
      default:
        FragmentUtils.logError(error.getCode(), "Config update error with code: ", "ZeConfigs", error);
        break;
    }
  }

  @Override // ConfigUpdateListener
  public final void onUpdate(ConfigUpdate update) {
    // Each update starts a new remoteConfig.activate() task and attaches one listener to it.
    // The mode picks the listener class, and the number passed with it is handed on unchanged.
    switch (this.mode) {
      case 0: {
        this.owner.remoteConfig.activate().addOnCompleteListener(new VersionHolder(this, 28));
        break;
      }
      case 1: {
        this.owner.remoteConfig.activate().addOnCompleteListener(new TaskCompleteListener(this, 28));
        break;
      }
      default: {
        this.owner.remoteConfig.activate().addOnCompleteListener(new CallbackDispatcher(this, 3));
        break;
      }
    }
  }
}
