/*
 * Inflates the level-up screen and wires its three buttons. The view-status button goes to
 * DeviceStatusClickListener with code 4, while check-progress and upgrade-now get
 * NoOpClickListener. No state is kept beyond locals.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.ui.IdRes;
import app.ui.LayoutRes;

public class LevelUpFragment extends Fragment {

    public LevelUpFragment() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(LayoutRes.fragment_level_up, container, false);

        View btnViewStatus = rootView.findViewById(IdRes.btnViewStatus);
        View btnCheckProgress = rootView.findViewById(IdRes.btnCheckProgress);
        View btnUpgradeNow = rootView.findViewById(IdRes.btnUpgradeNow);

        // All three ids must exist in the layout, or findViewById returns null and setting a
        // listener throws.
        btnViewStatus.setOnClickListener(new com.google.android.material.textfield.DeviceStatusClickListener(this, 4));
        btnCheckProgress.setOnClickListener(new NoOpClickListener());
        btnUpgradeNow.setOnClickListener(new NoOpClickListener());

        return rootView;
    }
}
