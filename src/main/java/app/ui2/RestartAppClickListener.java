/*
 * Dialog button handler that restarts the app. It launches LoginActivity, shows message and detail
 * joined by a space in a toast, then kills the current process. It relies on
 * LanguageFragment.activity having been set by that fragment's onCreateView.
 */
package app.ui2;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.weltalin.app.LoginActivity;

public final class RestartAppClickListener implements DialogInterface.OnClickListener {
    public final String message;
    public final String detail;

    public RestartAppClickListener(String message, String detail) {
        this.message = message;
        this.detail = detail;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(LanguageFragment.activity, LoginActivity.class);
        // Login starts in a fresh task with the old back stack cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        LanguageFragment.activity.startActivity(intent);
        Toast.makeText(LanguageFragment.activity, message + " " + detail, Toast.LENGTH_SHORT).show();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
