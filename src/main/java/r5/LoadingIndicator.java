/*
 * Completion listener whose behaviour depends on mode: only 18 does anything, storing the id
 * string in the Common target or logging the failure. Any other mode returns without effect.
 */
package r5;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.weltalin.app.Common;

/**
 * Completion of the Firebase installation id request that Common makes at start (mode 18): the id
 * is kept in Common.installationId.
 */
public final class LoadingIndicator implements OnCompleteListener {
    public final Object target;
    public final int mode;

    public LoadingIndicator(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.mode) {
            case 18:
                if (task.isSuccessful()) {
                    ((Common) this.target).installationId = (String) task.getResult();
                } else {
                    Log.e("Installations", "Unable to get Installation ID", task.getException());
                }
                return;
        }
    }
}
