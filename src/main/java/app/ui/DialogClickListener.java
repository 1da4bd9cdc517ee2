package app.ui;

import android.content.DialogInterface;

import com.weltalin.app.MainActivity;

import java.lang.ref.WeakReference;

import app.compat.PermissionRequester;
import app.fingerprint.FingerprintFragment;
import app.fingerprint.FingerprintHost;

/**
 * The index fixes the target: 0 is MainActivity, 1 is a WeakReference to a FingerprintHost, and
 * anything else is a FingerprintFragment.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int index;
    public final Object target;

    public DialogClickListener(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(index){
            case 0:
                MainActivity activity = (MainActivity) target;
                // Request code 1 is the value the permission result will arrive with.
                PermissionRequester.requestPermissions(activity, activity.storagePermissions, 1);
                break;
            case 1:
                // The host may already have been garbage-collected, so a null referent is skipped.
                if (( (WeakReference<FingerprintHost>) target).get() != null) {
                    (( (WeakReference<FingerprintHost>) target).get()).setDismissed(true);
                }
                break;
            default:
                ((FingerprintFragment) target).host.setDismissed(true);
        }
    }

    /**
     * Holds the host weakly, so this listener does not keep it alive.
     */
    public DialogClickListener(FingerprintHost host) {
        this.index = 1;
        this.target = new WeakReference<>(host);
    }
}
