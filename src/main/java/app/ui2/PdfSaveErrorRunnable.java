/*
 * Reports a failed PDF save by showing a long toast with the exception's message, using the stored
 * fragment's context when run. Each kind, including any value outside 0 to 4, shows the same text,
 * so kind does not change the output.
 */
package app.ui2;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

public final class PdfSaveErrorRunnable implements Runnable {

    public final int kind;

    public final Fragment fragment;

    public final Exception error;

    public PdfSaveErrorRunnable(Fragment fragment,Exception error,int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.error = error;
    }

    @Override
    public final void run() {
        // String concatenation turns a null message into "null", so an exception without a message
        // shows "Failed to save PDF: null". requireContext throws IllegalStateException if the
        // fragment is detached when this runs.
        switch (kind) {
            case 0:
                Toast
                    .makeText(
                        fragment.requireContext(),
                        "Failed to save PDF: " + error.getMessage(),
                        Toast.LENGTH_LONG
                    )
                    .show();
                return;
            case 1:
                Toast
                    .makeText(
                        fragment.requireContext(),
                        "Failed to save PDF: " + error.getMessage(),
                        Toast.LENGTH_LONG
                    )
                    .show();
                return;
            case 2:
                Toast
                    .makeText(
                        fragment.requireContext(),
                        "Failed to save PDF: " + error.getMessage(),
                        Toast.LENGTH_LONG
                    )
                    .show();
                return;
            case 3:
                Toast
                    .makeText(
                        fragment.requireContext(),
                        "Failed to save PDF: " + error.getMessage(),
                        Toast.LENGTH_LONG
                    )
                    .show();
                return;
            case 4:
                Toast
                    .makeText(
                        fragment.requireContext(),
                        "Failed to save PDF: " + error.getMessage(),
                        Toast.LENGTH_LONG
                    )
                    .show();
                return;
            default:
                Toast
                    .makeText(
                        fragment.requireContext(),
                        "Failed to save PDF: " + error.getMessage(),
                        Toast.LENGTH_LONG
                    )
                    .show();
                return;
        }
    }
}
