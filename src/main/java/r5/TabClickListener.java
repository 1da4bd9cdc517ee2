/*
 * Passes a tab click's position to MainActivity.updateTabStyles when mode is 19; any other mode
 * ignores the click. The target is cast only when a tab is clicked, so a target of another type
 * throws only then.
 */
package r5;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.weltalin.app.MainActivity;

/**
 * Tab clicks of MainActivity's tab strip (mode 19). The strip itself moves the pager; the tabs are
 * restyled for the clicked one at once, also when it is already the current page.
 */
public final class TabClickListener implements SmartTabLayout.OnTabClickListener {
    public final Object target;
    public final int mode;

    public TabClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onTabClicked(int position) {
        switch (this.mode) {
            case 19:
                ((MainActivity) this.target).updateTabStyles(position);
                return;
        }
    }
}
