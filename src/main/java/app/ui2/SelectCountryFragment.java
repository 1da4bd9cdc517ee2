/*
 * Shows the country picker with a fixed list of Kenya, Uganda and Rwanda, with Kenya marked as
 * selected. Creating the view also writes Kenya and code KE to preferences at once, so the stored
 * country is reset to Kenya each time the view is created, whatever was stored before. Row clicks
 * and the continue button are handled by listeners built with this fragment and a mode number. The
 * activity, context and prefs are kept in static fields shared by all instances.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.ui.DrawableIds;
import app.ui.IdRes;
import app.ui.LayoutRes;

import com.weltalin.app.SelectCountryActivity;
import com.weltalin.app.adapters.CountriesListAdapter;
import com.weltalin.app.objects.Country;
import com.weltalin.app.prefs.AppPrefs;

import java.util.ArrayList;

public class SelectCountryFragment extends Fragment {
    public CountriesListAdapter countriesListAdapter;
    public View rootView;
    public boolean isFirstVisit = true;
    public static AppPrefs prefs;
    public ListView countriesListView;
    public static Context appContext;
    public RelativeLayout continueButton;
    public static SelectCountryActivity selectCountryActivity;

    @Override
    public final void setUserVisibleHint(boolean visible) {
        // Only delegates to the base class; no analytics event is logged for this screen.
        super.setUserVisibleHint(visible);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.fragment_select_country, container, false);
        selectCountryActivity = (SelectCountryActivity) getActivity();
        appContext = selectCountryActivity.getApplicationContext();
        // general data query helper
        prefs = new AppPrefs(appContext);

        // Find child views of fragment in parent
        continueButton = (RelativeLayout) rootView.findViewById(IdRes.btnContinue);
        countriesListView = (ListView) rootView.findViewById(IdRes.listView);

        // Kenya is preselected and stored as the user's country
        ArrayList<Country> countries = new ArrayList<>();
        Country kenya = new Country();
        kenya.setName("Kenya");
        kenya.setCode("KE");
        kenya.setRes(DrawableIds.ics_country_kenya);
        // Kenya is marked selected in the list and saved to prefs in the same step, so the list
        // and the stored value agree when the screen opens.
        kenya.setSelected(true);
        prefs.store.putStringPref("UserCountry", "Kenya");
        prefs.store.putStringPref("UserCountryCode", "KE");
        Country uganda = new Country();
        uganda.setName("Uganda");
        uganda.setCode("UG");
        uganda.setRes(DrawableIds.ics_country_uganda);
        Country rwanda = new Country();
        rwanda.setName("Rwanda");
        rwanda.setCode("RW");
        rwanda.setRes(DrawableIds.ics_country_rwanda);
        // Insertion order is the display order: Kenya first, then Uganda, then Rwanda. Uganda and
        // Rwanda start unselected.
        countries.add(kenya);
        countries.add(uganda);
        countries.add(rwanda);
        countriesListAdapter = new CountriesListAdapter(selectCountryActivity, countries);
        countriesListView.setAdapter(countriesListAdapter);
        // Row clicks go to ListRowClickListener mode 3, which is given this fragment.
        countriesListView.setOnItemClickListener(new androidx.appcompat.widget.ListRowClickListener(this, 3));

        // set actions for buttons
        continueButton.setOnClickListener(new MultiActionClickListener(this, 10));

        return rootView;
    }
}
