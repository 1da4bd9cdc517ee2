/*
 * Inflates a fixed open-screen layout and returns it, adding no listeners and keeping no state
 * beyond the root view.
 */
package app.ui2;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ui.LayoutRes;

public class OpenFragment extends Fragment {
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.fragment_open, container, false);

        // OpenActivity and PlacesActivity both host this fragment. The returned preferences are not
        // kept.
        PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Unlike the feedback and FAQ screens, this only defers to the superclass and logs no page
        // view.
        super.setUserVisibleHint(isVisibleToUser);
    }
}
