/*
 * RecyclerView adapter. onCreateViewHolder inflates an item_loan card and caches its three text
 * views in a LoanHolder, and onBindViewHolder fills them from the asset at that position each time
 * a card is shown or reused. The list belongs to the caller and is read live.
 */
package com.weltalin.app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltalin.app.GeneralCommands;
import com.weltalin.app.MainActivity;
import com.weltalin.app.objects.AssetObject;

import java.util.ArrayList;

import app.ui.IdRes;
import app.ui.LayoutRes;

/**
 * Cards of the user's assets, one per AssetObject: the device's make and model, its loan number
 * and the balance still to pay.
 */
public class LoansListAdapter extends RecyclerView.Adapter<LoansListAdapter.LoanHolder> {

    public final MainActivity activity;
    public final ArrayList<AssetObject> assets;
    /** The screen's loading and network-error overlay. */
    public final RelativeLayout loadingLayout;

    public LoansListAdapter(MainActivity activity, ArrayList<AssetObject> assets, RelativeLayout loadingLayout) {
        this.activity = activity;
        this.assets = assets;
        this.loadingLayout = loadingLayout;
    }

    /** The text views of one card. */
    public static class LoanHolder extends RecyclerView.ViewHolder {
        public final TextView assetName;
        public final TextView loanNumber;
        public final TextView balance;

        public LoanHolder(View itemView) {
            super(itemView);
            // The views are looked up once per card here rather than on every bind.
            assetName = itemView.findViewById(IdRes.assetName);
            loanNumber = itemView.findViewById(IdRes.loanNumber);
            balance = itemView.findViewById(IdRes.balanceAmount);
        }
    }

    @Override
    public LoanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, because RecyclerView attaches the cards
        // itself.
        return new LoanHolder(LayoutInflater.from(activity).inflate(LayoutRes.item_loan, parent, false));
    }

    @Override
    public void onBindViewHolder(LoanHolder holder, int position) {
        AssetObject asset = assets.get(position);
        // Make and model are joined with one space; a null value from either getter shows as the
        // text "null".
        holder.assetName.setText(asset.getVehicleMakeName() + " " + asset.getVehicleModelName());
        holder.loanNumber.setText(asset.getLoanNumber());
        // Shows the currency code, a space, then formatAmount's output; for example, "USD" with
        // "1500.0" gives "USD 1,500".
        holder.balance.setText(asset.getCurrencyCode() + " " + GeneralCommands.formatAmount(asset.getRemainingBalance()));
    }

    @Override
    public int getItemCount() {
        // Read live, so the caller must notify the adapter after changing the list.
        return assets.size();
    }
}
