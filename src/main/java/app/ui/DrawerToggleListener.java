/*
 * Drives the arrow icon for MainActivity's start-edge drawer, doing the work of
 * ActionBarDrawerToggle by hand. The constructor picks a delegate, either a ToolbarDelegate or the
 * host activity's own, and creates the arrow drawable. syncState then installs the arrow and
 * matches it to the drawer's current state. After that, the DrawerListener callbacks move the
 * arrow and swap the accessibility description as the drawer slides, opens and closes. toggle
 * opens or closes the drawer within its lock mode.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.weltalin.app.MainActivity;

/**
 * Keeps the arrow drawable in step with the drawer on the start edge.
 */
public final class DrawerToggleListener implements DrawerLayout.DrawerListener {
    /**
     * Progress 0 draws the three-line icon and 1 the back arrow; every progress change goes
     * through setProgress.
     */
    public final DrawerArrowDrawable drawerArrow;
    public final ActionBarDrawerToggle.Delegate toggleDelegate;
    public final int closedStateDescriptionRes;
    public final int openStateDescriptionRes;
    public boolean active;
    public final DrawerLayout drawerLayout;
    /**
     * Set after the first missing-icon warning, so syncState logs that warning at most once per
     * instance.
     */
    public boolean warnedNavigationIcon;
    public final MainActivity activity;

    public DrawerToggleListener(MainActivity activity, MainActivity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int closedStateDescriptionRes, int openStateDescriptionRes) {
        this.activity = activity;
        this.warnedNavigationIcon = false;
        // With a toolbar, its navigation clicks go to AppClickListener with index 0; without one,
        // hostActivity must supply a delegate.
        if (toolbar != null) {
            this.toggleDelegate = new ToolbarDelegate(toolbar);
            toolbar.setNavigationOnClickListener(new androidx.appcompat.app.AppClickListener(this, 0));
        } else {
            this.toggleDelegate = hostActivity.getDrawerToggleDelegate();
        }
        this.drawerLayout = drawerLayout;
        this.closedStateDescriptionRes = closedStateDescriptionRes;
        this.openStateDescriptionRes = openStateDescriptionRes;
        // Built from the delegate's themed context, so the drawable takes its style from the
        // action bar theme.
        this.drawerArrow = new DrawerArrowDrawable(this.toggleDelegate.getActionBarThemedContext());
        this.toggleDelegate.getThemeUpIndicator();
    }

    public void setProgress(float progress) {
        DrawerArrowDrawable drawable = this.drawerArrow;
        // The mirror flag changes only at exactly 1 and 0. A mid-slide value such as 0.4 keeps the
        // flag set by whichever end was last reached.
        if (progress == 1.0f) {
            drawable.setVerticalMirror(true);
            drawable.setProgress(progress);
            return;
        }
        if (progress == 0.0f) {
            drawable.setVerticalMirror(false);
        }
        drawable.setProgress(progress);
    }

    /**
     * The constructor never sets the up indicator, so the arrow only appears once this runs. Call
     * it after the drawer's open state is settled, because both the progress and the description
     * are read from it.
     */
    public void syncState() {
        DrawerLayout layout = drawerLayout;
        if (layout.isDrawerOpen(GravityCompat.START)) {
            this.setProgress(1.0f);
        } else {
            this.setProgress(0.0f);
        }
        // Uses openStateDescriptionRes while the drawer is open, and closedStateDescriptionRes otherwise.
        int descriptionRes = layout.isDrawerOpen(GravityCompat.START) ? this.openStateDescriptionRes : this.closedStateDescriptionRes;
        // ToolbarDelegate always reports the icon as visible, so this warning can only come from
        // the host activity's delegate.
        if (!this.warnedNavigationIcon && !this.toggleDelegate.isNavigationVisible()) {
            Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            this.warnedNavigationIcon = true;
        }
        this.toggleDelegate.setActionBarUpIndicator(this.drawerArrow, descriptionRes);
    }

    public void toggle() {
        int lockMode = drawerLayout.getDrawerLockMode(GravityCompat.START);

        // Visible also covers a drawer that is still sliding. For example, an unlocked drawer
        // dragged halfway counts as visible, so toggle closes it.
        boolean isVisible = drawerLayout.isDrawerVisible(GravityCompat.START);

        // Closes when the drawer is visible and not locked open. Otherwise it opens, unless it is
        // locked closed.
        if (isVisible && lockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
            this.drawerLayout.closeDrawer(GravityCompat.START);
        } else if (lockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            this.drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Slides the arrow with the drawer.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Offsets are clamped to 0..1, so an overshoot such as 1.2 becomes exactly 1.0 and still
        // sets the mirror flag.
        setProgress(Math.min(1.0f, Math.max(0.0f, slideOffset)));
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        setProgress(1.0f);
        this.toggleDelegate.setActionBarDescription(this.openStateDescriptionRes);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        setProgress(0.0f);
        this.toggleDelegate.setActionBarDescription(this.closedStateDescriptionRes);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    /**
     * Shows the arrow as the toolbar's navigation icon, the way ActionBarDrawerToggle does for a
     * toolbar.
     */
    static final class ToolbarDelegate implements ActionBarDrawerToggle.Delegate {
        final Toolbar toolbar;
        /**
         * Captured before setActionBarUpIndicator replaces the toolbar icon, so this is the
         * toolbar's original icon.
         */
        final Drawable defaultUpIndicator;
        final CharSequence defaultContentDescription;

        ToolbarDelegate(Toolbar toolbar) {
            this.toolbar = toolbar;
            this.defaultUpIndicator = toolbar.getNavigationIcon();
            this.defaultContentDescription = toolbar.getNavigationContentDescription();
        }

        @Override
        public void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
            toolbar.setNavigationIcon(upDrawable);
            setActionBarDescription(contentDescRes);
        }

        @Override
        public void setActionBarDescription(int contentDescRes) {
            // A description resource of 0 means none, so the toolbar's original description is put
            // back.
            if (contentDescRes == 0) {
                toolbar.setNavigationContentDescription(defaultContentDescription);
            } else {
                toolbar.setNavigationContentDescription(contentDescRes);
            }
        }

        @Override
        public Drawable getThemeUpIndicator() {
            return defaultUpIndicator;
        }

        @Override
        public Context getActionBarThemedContext() {
            return toolbar.getContext();
        }

        @Override
        public boolean isNavigationVisible() {
            return true;
        }
    }
}
