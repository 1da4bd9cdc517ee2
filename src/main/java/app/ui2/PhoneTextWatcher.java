/*
 * Watches text edits and, for kinds 0 and 1, restarts a 500 ms timer on each change so that the
 * delayed task runs once typing pauses. Kind 0 posts an AppRunnable of kind 28. Kind 1 posts a
 * TimerTask of kind 5, but only while the host PaymentFragment's pendingSliderRefresh flag is
 * false. All other kinds and callbacks do nothing.
 */
package app.ui2;

import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import androidx.fragment.app.Fragment;

/**
 * Kinds 0 and 1 debounce edits through a Handler.
 */
public final class PhoneTextWatcher implements TextWatcher {
    public final int kind;
    /**
     * This holds the Handler for kinds 0 and 1. The casts below depend on that.
     */
    public Object handler;
    /**
     * Typed as Object; kind 1 casts it to PaymentFragment.
     */
    public final Object host;

    public PhoneTextWatcher(Fragment host, Handler handler, int kind) {
        this.kind = kind;
        this.host = host;
        this.handler = handler;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int after) {
        switch (this.kind) {
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.kind) {
            case 0:
            case 1:
                return;
            default:
                return;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                ((Handler) this.handler).removeCallbacksAndMessages(null);
                ((Handler) this.handler).postDelayed(new androidx.appcompat.app.AppRunnable(this, 28), 500L);
                return;
            case 1:
                // While a slider refresh is pending, edits neither cancel nor reschedule the
                // earlier task.
                if (!((PaymentFragment) this.host).pendingSliderRefresh) {
                    ((Handler) this.handler).removeCallbacksAndMessages(null);
                    ((Handler) this.handler).postDelayed(new TimerTask(this, 5), 500L);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
