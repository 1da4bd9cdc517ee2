package app.ui;

import com.weltalin.app.MainActivity;
import com.weltalin.app.TermsActivity;

import app.callbacks.CompletionCallback;
import app.config.ConfigChange;
import app.config.ConfigChangeListener;
import app.config.ConfigException;
import app.logging.LogHelper;
import app.realtime.RealtimeConfigClient;
import app.ui2.AboutUsFragment;
import app.ui2.CallbackAdapter;
import app.ui2.CallbackDispatcher;
import app.ui2.ChooseOtpFragment;
import app.ui2.ConfigFragment;
import app.ui2.DelegatingCallback;
import app.ui2.LoginFragment;
import app.ui2.MakePaymentFragment;
import app.ui2.OtpConfirmFragment;
import app.ui2.PaymentFragment;
import app.ui2.PreviewFragment;
import app.work.NotificationParams;
import app.tasks.VersionHolder;

/**
 * Handles config changes for ten different owners. The index fixes the owner's type, so a wrong
 * pairing fails with ClassCastException when the cast runs.
 */
public final class ConfigUpdateListener implements ConfigChangeListener {
    public final int index;
    public final Object target;

    public ConfigUpdateListener(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    /**
     * Leaves the given update unused.
     */
    private void ignore(ConfigChange update) {
    }

    @Override
    public void onError(ConfigException error) {
        // For indexes 0..9, an error is only logged under the "ZeConfigs" tag with its code, and
        // the method returns.
        switch (index) {
            case 0:
                LogHelper.logWithCode(error.code, "Config update error with code: ", "ZeConfigs", error);
                return;
            case 1:
                LogHelper.logWithCode(error.code, "Config update error with code: ", "ZeConfigs", error);
                return;
            case 2:
                LogHelper.logWithCode(error.code, "Config update error with code: ", "ZeConfigs", error);
                return;
            case 3:
                LogHelper.logWithCode(error.code, "Config update error with code: ", "ZeConfigs", error);
                return;
            case 4:
                LogHelper.logWithCode(error.code, "Config update error with code: ", "ZeConfigs", error);
                return;
            case 5:
                LogHelper.logWithCode(error.code, "Config update error with code: ", "ZeConfigs", error);
                return;
            case 6:
                LogHelper.logWithCode(error.code, "Config update error with code: ", "ZeConfigs", error);
                return;
            case 7:
                LogHelper.logWithCode(error.code, "Config update error with code: ", "ZeConfigs", error);
                return;
            case 8:
                LogHelper.logWithCode(error.code, "Config update error with code: ", "ZeConfigs", error);
                return;
            case 9:
                LogHelper.logWithCode(error.code, "Config update error with code: ", "ZeConfigs", error);
                return;

        }

        // Any other index treats the target as a RealtimeConfigClient. The flag is set while
        // holding the client's monitor, and the error is passed on only after that lock is
        // released.
        RealtimeConfigClient owner = (RealtimeConfigClient) target;
        synchronized (owner) {
            owner.errorOccurred = true;
        }
        ((RealtimeConfigClient) target).propagateError(error);

    }

    @Override
    public void onUpdate(ConfigChange update) {
        // Each branch activates the fetched config on its owner's task and hands the result to a
        // callback built from this listener plus a fixed number. An index outside 0..9 ignores the
        // update.
        switch (index) {
            case 0:
                ((MainActivity) target).remoteConfig.activateConfig().addOnCompleteListener(new NotificationParams(this, 22));
                return;
            case 1:
                ((TermsActivity) target).termsTask.activateConfig().addOnCompleteListener(new CompletionCallback(this, 20));
                return;
            case 2:
                ((AboutUsFragment) target).remoteConfigTask.activateConfig().addOnCompleteListener(new CallbackDispatcher(this, 0));
                return;
            case 3:
                ((ConfigFragment) target).remoteConfig.activateConfig().addOnCompleteListener(new VersionHolder(this, 26));
                return;
            case 4:
                ((ChooseOtpFragment) target).otpTask.activateConfig().addOnCompleteListener(new CompletionCallback(this, 27));
                return;
            case 5:
                ((LoginFragment) target).fetchConfigTask.activateConfig().addOnCompleteListener(new CallbackDispatcher(this, 8));
                return;
            case 6:
                ((MakePaymentFragment) target).paymentDialog.activateConfig().addOnCompleteListener(new CallbackDispatcher(this, 9));
                return;
            case 7:
                ((OtpConfirmFragment) target).retrieverClient.activateConfig().addOnCompleteListener(new CallbackDispatcher(this, 10));
                return;
            case 8:
                ((PaymentFragment) target).planDialog.activateConfig().addOnCompleteListener(new DelegatingCallback(this, 5));
                return;
            case 9:
                ((PreviewFragment) target).configTask.activateConfig().addOnCompleteListener(new CallbackAdapter(this, 5));
                return;
        }
    }
}
