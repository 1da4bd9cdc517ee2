package app.ui2;

import app.callbacks.TaskCompleteListener;
import app.config.ConfigCompleteListener;
import app.util.FragmentUtils;

// Reacts to remote config updates; mode selects which completion listener handles the fetch.
public final class ConfigUpdateCallback implements ya.c_2 {
  public final int mode;

  public final HowToPayFragment owner;

  public ConfigUpdateCallback(HowToPayFragment howToPayFragment, int mode) {
    this.mode = mode;
    this.owner = howToPayFragment;
  }

  @Override // ya.c_2
  public final void onError(ya.g_2 error) {
    // Every mode logs the same message and tag, so the mode only changes behaviour in onUpdate.
    switch (this.mode) {
      case 0:
        FragmentUtils.logError(error.a, "Config update error with code: ", "ZeConfigs", error);
        break;
      case 1:
        FragmentUtils.logError(error.a, "Config update error with code: ", "ZeConfigs", error);
        break;
      default:
        FragmentUtils.logError(error.a, "Config update error with code: ", "ZeConfigs", error);
        break;
    }
  }

  @Override // ya.c_2
  public final void onUpdate(ya.b_2 update) {
    // Each update starts a new remoteConfig.a() task and attaches one listener to it. The mode
    // picks the listener class, and the number passed with it is handed on unchanged.
    switch (this.mode) {
      case 0: {
        HowToPayFragment howToPayFragment = this.owner;
        howToPayFragment.remoteConfig.a().addOnCompleteListener(new ConfigCompleteListener(this, 28));
        break;
      }
      case 1: {
        HowToPayFragment howToPayFragment = this.owner;
        howToPayFragment.remoteConfig.a().addOnCompleteListener(new TaskCompleteListener(this, 28));
        break;
      }
      default: {
        HowToPayFragment howToPayFragment = this.owner;
        howToPayFragment.remoteConfig.a().addOnCompleteListener(new CallbackDispatcher(this, 3));
        break;
      }
    }
  }
}
