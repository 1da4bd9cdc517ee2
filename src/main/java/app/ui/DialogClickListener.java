/*
 * Dialog button handler. Only index 0 acts, and which is never read, so every button of the dialog
 * runs the same action.
 */
package app.ui;

import android.content.DialogInterface;

import com.weltalin.app.MainActivity;

import androidx.core.app.ActivityCompat;

/**
 * The index fixes the target: 0 is MainActivity, whose storage permissions are requested.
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
                // The system shows its permission prompt and later reports the outcome to the
                // activity's onRequestPermissionsResult with request code 1.
                ActivityCompat.requestPermissions(activity, activity.storagePermissions, 1);
                break;
        }
    }
}
