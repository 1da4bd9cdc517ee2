/*
 * Back-press callback built enabled through super(true), so once registered it takes every back
 * press. Mode 1 casts target to MainActivity and hands the press to it, and any other mode
 * swallows the press and does nothing.
 */
package androidx.fragment.app;

import androidx.activity.OnBackPressedCallback;

import com.weltalin.app.MainActivity;

/**
 * The app's own back-press callback that the minified build filed under this package. Mode 1 is
 * MainActivity's: back goes through its handleBackPress (drawer, first tab, logout confirm).
 */
public final class MainBackPressedCallback extends OnBackPressedCallback {
    public final Object target;
    public final int mode;

    public MainBackPressedCallback(Object target, int mode) {
        super(true);
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.mode) {
            case 1:
                ((MainActivity) this.target).handleBackPress();
                return;
        }
    }
}
