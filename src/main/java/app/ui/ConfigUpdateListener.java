/*
 * Listens for real-time Firebase Remote Config updates for one of ten screens, picked by index 0
 * to 9, with the screen object held in target. On an update, the branch for that index casts
 * target to its screen type and activates the fetched values on that screen's remoteConfig. It
 * then attaches a completion callback built from a type and a fixed number. Errors are logged the
 * same way for every index in range. Each branch casts target without a check, so index and target
 * must agree.
 */
package app.ui;

import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.weltalin.app.MainActivity;
import com.weltalin.app.TermsActivity;

import app.util.FragmentUtils;
import app.ui2.AboutUsFragment;
import app.ui2.ActivateAccountFragment;
import app.ui2.CallbackAdapter;
import app.ui2.CallbackDispatcher;
import app.ui2.ChooseOtpFragment;
import app.ui2.DelegatingCallback;
import app.ui2.LoginFragment;
import app.ui2.MakePaymentFragment;
import app.ui2.KnoxFragment;
import app.ui2.PaymentFragment;
import app.ui2.PreviewFragment;
import app.work.NotificationParams;
import app.tasks.VersionHolder;

public final class ConfigUpdateListener implements com.google.firebase.remoteconfig.ConfigUpdateListener {
    /**
     * Selects both the screen type and the completion callback. A value whose screen type does not
     * match target throws ClassCastException on the next update. A value outside 0 to 9 makes both
     * callbacks do nothing.
     */
    public final int index;
    public final Object target;

    /**
     * Holds no config state of its own; each update reads remoteConfig from target at the time of
     * the call.
     */
    public ConfigUpdateListener(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    private void ignore(ConfigUpdate update) {
    }

    @Override
    public void onError(FirebaseRemoteConfigException error) {
        // All ten branches are identical: the error code, a fixed message and the ZeConfigs tag go
        // to FragmentUtils.logError with the exception. An index outside 0 to 9 drops the error
        // without logging it.
        switch (index) {
            case 0:
                FragmentUtils.logError(error.getCode(), "Config update error with code: ", "ZeConfigs", error);
                return;
            case 1:
                FragmentUtils.logError(error.getCode(), "Config update error with code: ", "ZeConfigs", error);
                return;
            case 2:
                FragmentUtils.logError(error.getCode(), "Config update error with code: ", "ZeConfigs", error);
                return;
            case 3:
                FragmentUtils.logError(error.getCode(), "Config update error with code: ", "ZeConfigs", error);
                return;
            case 4:
                FragmentUtils.logError(error.getCode(), "Config update error with code: ", "ZeConfigs", error);
                return;
            case 5:
                FragmentUtils.logError(error.getCode(), "Config update error with code: ", "ZeConfigs", error);
                return;
            case 6:
                FragmentUtils.logError(error.getCode(), "Config update error with code: ", "ZeConfigs", error);
                return;
            case 7:
                FragmentUtils.logError(error.getCode(), "Config update error with code: ", "ZeConfigs", error);
                return;
            case 8:
                FragmentUtils.logError(error.getCode(), "Config update error with code: ", "ZeConfigs", error);
                return;
            case 9:
                FragmentUtils.logError(error.getCode(), "Config update error with code: ", "ZeConfigs", error);
                return;

        }

    }

    @Override
    public void onUpdate(ConfigUpdate update) {
        // Each branch activates the fetched config on its owner's task and hands the result to a
        // callback built from this listener plus a fixed number. An index outside 0..9 ignores the
        // update. Indexes 1 and 4 hand it to the owner's own fetch handler instead.
        switch (index) {
            case 0:
                ((MainActivity) target).remoteConfig.activate().addOnCompleteListener(new NotificationParams(this, 22));
                return;
            case 1:
                ((TermsActivity) target).remoteConfig.activate().addOnCompleteListener(new NotificationParams(target, 23));
                return;
            case 2:
                ((AboutUsFragment) target).remoteConfig.activate().addOnCompleteListener(new CallbackDispatcher(this, 0));
                return;
            case 3:
                ((ActivateAccountFragment) target).remoteConfig.activate().addOnCompleteListener(new VersionHolder(this, 26));
                return;
            case 4:
                ((ChooseOtpFragment) target).remoteConfig.activate().addOnCompleteListener(new CallbackDispatcher(target, 2));
                return;
            case 5:
                ((LoginFragment) target).remoteConfig.activate().addOnCompleteListener(new CallbackDispatcher(this, 8));
                return;
            case 6:
                ((MakePaymentFragment) target).remoteConfig.activate().addOnCompleteListener(new CallbackDispatcher(this, 9));
                return;
            case 7:
                ((KnoxFragment) target).remoteConfig.activate().addOnCompleteListener(new CallbackDispatcher(this, 10));
                return;
            case 8:
                ((PaymentFragment) target).remoteConfig.activate().addOnCompleteListener(new DelegatingCallback(this, 5));
                return;
            case 9:
                ((PreviewFragment) target).remoteConfig.activate().addOnCompleteListener(new CallbackAdapter(this, 5));
                return;
        }
    }
}
