/*
 * One instance per loan in a refresh, all sharing the same assets and loanItems lists. Each answer
 * is appended, and only the answer that brings the count up to loanItems' size finishes the batch.
 * Failed loans arrive as null and are dropped before saving, so with 3 loans and one failure the
 * saved and shown list holds 2 assets.
 */
package app.callback;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.weltalin.app.adapters.LoansListAdapter;
import com.weltalin.app.objects.AssetObject;
import com.weltalin.app.objects.LoanListItemObject;

import app.loan.AssetDataListener;
import app.ui2.LoansFragment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Receives the details of one loan for LoansFragment.refreshLoans. The holders of one refresh
 * share assets, which collects every answer (null for a failed one); the last answer saves the
 * loaded assets and shows them in the list.
 */
public final class CacheHolder implements AssetDataListener {
    public LoansFragment fragment;
    public LoanListItemObject loanItem;
    public ArrayList<AssetObject> assets;
    public ArrayList<LoanListItemObject> loanItems;

    @Override
    public final void onDataLoaded(AssetObject assetObject) {
        assets.add(assetObject);
        // The last answer is found by counting, not by loan, so any answer can be the one that
        // finishes.
        if (assets.size() < loanItems.size()) {
            return;
        }
        // Nulls are removed only after the count check, so failed loans still count toward
        // finishing.
        assets.removeAll(Collections.singleton(null));
        // Saved under the key AppPrefs.getAssets reads.
        LoansFragment.prefs.store.putStringPref("AssetObjectObjects", new Gson().toJson(assets));
        fragment.loans = assets;
        // The layout manager is set only once, so later refreshes keep the horizontal manager and
        // only replace the adapter.
        if (LoansFragment.loansRecycler.getLayoutManager() == null) {
            LoansFragment.loansRecycler.setLayoutManager(new LinearLayoutManager(LoansFragment.mainActivity, RecyclerView.HORIZONTAL, false));
        }
        // The new adapter gets the same list that was just saved, so what is shown matches what is
        // stored.
        LoansFragment.loansAdapter = new LoansListAdapter(LoansFragment.mainActivity, assets, fragment.networkLayout);
        LoansFragment.loansRecycler.setAdapter(LoansFragment.loansAdapter);
    }
}
