/*
 * Opens a PDF file when run, picking one of three fragment helpers by kind and taking the context
 * from the stored fragment. All the work is deferred to run, so the fragment must still be
 * attached at that time.
 */
package app.ui2;

import java.io.File;

import androidx.fragment.app.Fragment;

public final class FileActionRunnable implements Runnable {

    public final int kind;

    public final Fragment fragment;

    public final File file;

    /**
     * Only the second fragment argument is stored, and it supplies the context in run.
     */
    public FileActionRunnable(Fragment ownerFragment,Fragment fragment,File file,int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 use ScrollContentFragment, 2 and 3 use PaymentDetailsFragment2, and 4 or any
        // other value uses PaymentDetailsFragment. requireContext throws IllegalStateException if
        // the fragment is detached when this runs.
        switch (kind) {
            case 0:
                {
                    ScrollContentFragment.openPdfViewer(fragment.requireContext(), file);
                    return;
                }
            case 1:
                {
                    ScrollContentFragment.openPdfViewer(fragment.requireContext(), file);
                    return;
                }
            case 2:
                {
                    PaymentDetailsFragment2.openPdf(fragment.requireContext(), file);
                    return;
                }
            case 3:
                {
                    PaymentDetailsFragment2.openPdf(fragment.requireContext(), file);
                    return;
                }
            case 4:
                {
                    PaymentDetailsFragment.openPdf(fragment.requireContext(), file);
                    return;
                }
            // Values outside 0 to 4 behave like 4, so kind 7 also opens the file through
            // PaymentDetailsFragment.
            default:
                {
                    PaymentDetailsFragment.openPdf(fragment.requireContext(), file);
                    return;
                }
        }
    }
}
