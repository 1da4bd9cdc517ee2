/*
 * One listener class serves two screens. mode picks the branch and target is cast to that screen's
 * fragment, so mode and target must be built as a matching pair.
 */
package com.google.android.material.textfield;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.weltalin.app.GeneralCommands;
import com.weltalin.app.objects.AssetObject;

import app.ui2.HomeFragment;

/**
 * The app's own click listeners that the minified build filed under this package. 3 is a device
 * chip of HomeFragment, 4 the view-status button of LevelUpFragment.
 */
public final class DeviceStatusClickListener implements View.OnClickListener {
    /**
     * A HomeFragment for mode 3 and any Fragment for mode 4; a mismatched pair throws
     * ClassCastException on click.
     */
    public final Object target;
    public final int mode;

    public DeviceStatusClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        // Any other mode does nothing.
        switch (this.mode) {
            case 3: {
                // The chip's tag is its asset: it becomes the current asset and its balance and
                // total repayment are shown.
                HomeFragment fragment = (HomeFragment) this.target;
                AssetObject asset = (AssetObject) view.getTag();
                fragment.assetObject = asset;
                HomeFragment.prefs.setCurrentAsset(asset);
                // Both amounts go through formatAmount; for example, code "USD" with a balance of
                // "20000.0" shows "USD 20,000".
                fragment.Balance.setText(asset.getCurrencyCode() + " " + GeneralCommands.formatAmount(asset.getRemainingBalance()));
                fragment.OutStanding.setText(asset.getCurrencyCode() + " " + GeneralCommands.formatAmount(asset.getTotalRepayment()));
                return;
            }
            case 4:
                // The level-up screen closes, back to the status on the home screen.
                ((Fragment) this.target).requireActivity().finish();
                return;
        }
    }
}
