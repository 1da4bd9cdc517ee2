package app.ui;

import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.weltalin.app.MainActivity;

import app.biometric.BiometricAvailabilityChecker;
import app.drawer.DrawerEventListener;
import app.graphics.ArrowDrawable;

/**
 * Keeps the arrow drawable in step with the drawer on the 8388611 edge.
 */
public final class DrawerToggleListener implements DrawerEventListener {
    public final ArrowDrawable drawerArrow;
    public final androidx.appcompat.app.c_2 toggleDelegate;
    public final int radiusResourceId;
    public final int openStateDescriptionRes;
    public boolean active;
    public final DrawerLayout drawerLayout;
    public boolean warnedNavigationIcon;
    public final MainActivity activity;

    public DrawerToggleListener(MainActivity activity, MainActivity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int radiusResourceId, int openStateDescriptionRes) {
        this.activity = activity;
        this.warnedNavigationIcon = false;
        if (toolbar != null) {
            this.toggleDelegate = new BiometricAvailabilityChecker(toolbar);
            // A toolbar gets its own delegate and click wiring. Without one, the host activity
            // supplies the delegate.
            toolbar.setNavigationOnClickListener(new androidx.appcompat.app.b_2(this, 0));
        } else {
            this.toggleDelegate = hostActivity.getDrawerToggleDelegate();
        }
        this.drawerLayout = drawerLayout;
        this.radiusResourceId = radiusResourceId;
        this.openStateDescriptionRes = openStateDescriptionRes;
        // Needs toggleDelegate, so it must come after the branch above.
        this.drawerArrow = new ArrowDrawable(this.toggleDelegate.c());
        this.toggleDelegate.i();
    }

    /**
     * The flipped flag is set only at exactly 1 and cleared only at exactly 0. In between it keeps
     * its last value: a drag 0→1→0.5 stays flipped until it reaches 0. Each field triggers a
     * redraw only when it actually changes.
     */
    public void setProgress(float v) {
        ArrowDrawable drawable = this.drawerArrow;
        if (v == 1.0f) {
            if (drawable.flipped != true) {
                drawable.flipped = true;
                drawable.invalidateSelf();
            }
            if (drawable.progress != v) {
                drawable.progress = v;
                drawable.invalidateSelf();
            }
            return;
        }
        if (v == 0.0f && drawable.flipped) {
            drawable.flipped = false;
            drawable.invalidateSelf();
        }
        if (drawable.progress != v) {
            drawable.progress = v;
            drawable.invalidateSelf();
        }
    }

    public void syncState() {
        DrawerLayout layout = drawerLayout;
        if (layout.m(8388611)) {
            this.setProgress(1.0f);
        } else {
            this.setProgress(0.0f);
        }
        // Uses openStateDescriptionRes when m(8388611) holds, and radiusResourceId otherwise.
        int descriptionRes = layout.m(8388611) ? this.openStateDescriptionRes : this.radiusResourceId;
        // warnedNavigationIcon makes sure this warning is logged at most once per instance.
        if (!this.warnedNavigationIcon && !this.toggleDelegate.a()) {
            Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            this.warnedNavigationIcon = true;
        }
        this.toggleDelegate.g(this.drawerArrow, descriptionRes);
    }

    public void toggle() {
        int i = drawerLayout.g(8388611);
        View drawerView = drawerLayout.e(8388611);

        boolean isVisible = drawerView != null ? DrawerLayout.p(drawerView) : false;

        // Closes when the drawer view is visible and g() is not 2. Otherwise it opens, unless g()
        // is 1.
        if (isVisible && i != 2) {
            this.drawerLayout.b(8388611);
        } else if (i != 1) {
            this.drawerLayout.q(8388611);
        }
    }
}
