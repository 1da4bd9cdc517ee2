/*
 * Each task adds one answer to the shared list. The call that brings the list's size up to the
 * number of loans does the finishing work once: it drops the failed (null) answers, stores the
 * rest as JSON, rebuilds the dashboard sections and stops the refresh spinner.
 */
package app.work;

import com.google.gson.Gson;
import com.weltalin.app.objects.AssetObject;
import com.weltalin.app.objects.LoanListItemObject;

import app.loan.AssetDataListener;
import app.ui2.HomeFragment;

import java.util.ArrayList;

/**
 * Receives the details of one loan for HomeFragment.loadLoans. The tasks of one load share
 * answers, which collects every answer (null for a failed one); the last answer saves the
 * loaded assets and redraws the dashboard from them.
 */
public final class MeasureTask implements AssetDataListener {
    public HomeFragment fragment;
    public LoanListItemObject loan;
    public ArrayList answers;
    public ArrayList loans;

    @Override
    public final void onDataLoaded(AssetObject assetObject) {
        answers.add(assetObject);
        // With 3 loans, for example, the first two answers return here and the third carries on.
        // This relies on exactly one answer per loan; a further answer would run the finishing
        // steps again.
        if (answers.size() < loans.size()) {
            return;
        }
        ArrayList<AssetObject> loaded = new ArrayList<>();
        for (Object answer : answers) {
            if (answer != null) {
                loaded.add((AssetObject) answer);
            }
        }
        // Saved under the key AppPrefs.getAssets reads, so the next dashboard starts from them.
        HomeFragment.prefs.store.putStringPref("AssetObjectObjects", new Gson().toJson(loaded));
        fragment.assets = loaded;
        // Cleared before sorting, so the refreshed assets replace the earlier sections instead of
        // adding to them.
        fragment.clearAssets();
        for (AssetObject asset : loaded) {
            fragment.sortAsset(asset);
        }
        fragment.addDeviceGroups();
        fragment.updateSectionVisibility();
        fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
