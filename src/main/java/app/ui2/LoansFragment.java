/*
 * Shows the user's loans as a horizontal list that snaps one card at a time, filled from assets
 * already saved in AppPrefs. The first saved asset becomes the current asset. onCreateView also
 * starts a background AppRunnable, wires pull-to-refresh and the network retry button, and creates
 * a connectivity receiver. That receiver is registered in onStart and unregistered in onStop, with
 * receiverRegistered keeping the two calls paired. refreshLoans starts a detail load for each
 * saved loan item, and every load shares one CacheHolder-backed results list. openNetworkSettings
 * opens the most specific system settings screen the device can handle.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.CacheHolder;
import app.loan.LoanFlowController;
import app.ui.DialogActionClickListener;
import app.ui.IdRes;
import app.ui.LayoutRes;

import com.weltalin.app.MainActivity;
import com.weltalin.app.adapters.LoansListAdapter;
import com.weltalin.app.objects.AssetObject;
import com.weltalin.app.objects.LoanListItemObject;
import com.weltalin.app.prefs.AppPrefs;

import java.util.ArrayList;

public class LoansFragment extends Fragment {
    /**
     * Static, so other classes can reach these without an instance; each onCreateView overwrites
     * them with the newest view's objects.
     */
    public static MainActivity mainActivity;
    public static AppPrefs prefs;
    public View rootView;
    public static RecyclerView loansRecycler;
    public SwipeRefreshLayout refreshLayout;
    public static LoansListAdapter loansAdapter;
    public RelativeLayout networkView, networkLayout, networkButton;
    /**
     * Guards against a second registration in onStart and against unregistering a receiver that
     * was never registered, which Context rejects with an exception.
     */
    public boolean receiverRegistered = false;
    public androidx.appcompat.app.AppBroadcastReceiver connectivityReceiver;
    public ImageView networkProgressWheel;
    /**
     * Snaps the horizontal list so each swipe settles on exactly one loan card; attached below
     * once the recycler is found.
     */
    public final androidx.recyclerview.widget.PagerSnapHelper recyclerHelper = new androidx.recyclerview.widget.PagerSnapHelper();
    /**
     * Stays empty unless saved assets exist.
     */
    public ArrayList<AssetObject> loans = new ArrayList<AssetObject>();

    @Override
    public View onCreateView(LayoutInflater inflaterView, ViewGroup containerView, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mainActivity = (MainActivity) getActivity();
        Context appContext = mainActivity.getApplicationContext();
        prefs = new AppPrefs(appContext);
        rootView = inflaterView.inflate(LayoutRes.fragment_home_new, containerView, false);
        networkLayout = rootView.findViewById(IdRes.loadingItems);
        networkView = networkLayout.findViewById(IdRes.networkView);
        networkButton = networkLayout.findViewById(IdRes.btnNetwork);
        networkProgressWheel = networkLayout.findViewById(IdRes.progressWheelNetwork);
        loansRecycler = rootView.findViewById(IdRes.listView);

        // With no saved assets, neither an adapter nor a layout manager is set, so the recycler
        // shows nothing until later code fills it. Otherwise the first asset, index 0, becomes the
        // current asset.
        if (prefs.getAssets().size() > 0) {
            loans = prefs.getAssets();
            prefs.setCurrentAsset(loans.get(0));
            loansAdapter = new LoansListAdapter(mainActivity, loans, networkLayout);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mainActivity, RecyclerView.HORIZONTAL, false);
            loansRecycler.setLayoutManager(layoutManager);
            loansRecycler.setAdapter(loansAdapter);
        }

        // Work for code 23 runs on a new plain thread, off the main thread, while the view is
        // still being built.
        new Thread(new androidx.appcompat.app.AppRunnable(this, 23)).start();

        // Set up pull-to-refresh
        refreshLayout = rootView.findViewById(IdRes.swipeRefreshLayout);
        // Set refresh listener
        refreshLayout.setOnRefreshListener(new DelegatingCallback(this, 0));

        // Attached on every onCreateView, even when the empty-asset branch left the recycler
        // without an adapter.
        recyclerHelper.attachToRecyclerView(loansRecycler);

        // Created here but registered only in onStart. onCreateView runs before onStart, so the
        // receiver already exists when it is registered.
        connectivityReceiver = new androidx.appcompat.app.AppBroadcastReceiver(this, 3);

        // The network retry button uses DialogActionClickListener code 9.
        networkButton.setOnClickListener(new DialogActionClickListener(this, 9));

        return rootView;
    }

    /**
     * Tries network operator settings first, then wireless settings, then general settings. It
     * moves on when no activity resolves the intent or when starting it throws, and it returns
     * after the first screen that opens.
     */
    public static void openNetworkSettings(MainActivity mainActivity) {
        // First try to open Network operator settings
        Intent networkIntent = new Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS);
        // NEW_TASK lets the settings screen start as its own task.
        networkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity is checked first, so a missing settings screen is skipped instead of
        // raising ActivityNotFoundException; a failure that still happens is caught and logged.
        if (networkIntent.resolveActivity(mainActivity.getPackageManager()) != null) {
            try {
                mainActivity.startActivity(networkIntent);
                return;
            } catch (Exception e) {
                Log.e("Error", "Failed to open Network Operator settings: " + e.getMessage());
            }
        }
        // If Network settings not available, try Wi-Fi settings as a secondary option
        Intent wifiIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        wifiIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (wifiIntent.resolveActivity(mainActivity.getPackageManager()) != null) {
            try {
                mainActivity.startActivity(wifiIntent);
                return;
            } catch (Exception e) {
                Log.e("Error", "Failed to open Wireless settings: " + e.getMessage());
            }
        }
        // If all else fails, try to open the general settings
        Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Last fallback: if this fails too, only a log line records it.
        if (settingsIntent.resolveActivity(mainActivity.getPackageManager()) != null) {
            try {
                mainActivity.startActivity(settingsIntent);
            } catch (Exception e) {
                Log.e("Error", "Failed to open General settings: " + e.getMessage());
            }
        } else {
            Log.e("Error", "No Activity found to handle General settings intent");
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        // Only defers to the superclass; no extra visibility handling.
        super.setUserVisibleHint(visible);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Register the receiver when the fragment becomes visible
        if (!receiverRegistered && getContext() != null) {
            try {
                IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                getContext().registerReceiver(connectivityReceiver, intentFilter);
                receiverRegistered = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregister the receiver when the fragment is no longer visible
        if (receiverRegistered && getContext() != null) {
            try {
                // Unregistering in onStop pairs with registering in onStart, so the receiver only
                // listens while the fragment is started.
                getContext().unregisterReceiver(connectivityReceiver);
                receiverRegistered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts one detail load per saved loan item, each on its own LoanFlowController bound to the
     * network layout.
     */
    public void refreshLoans() {
        ArrayList<LoanListItemObject> loanItems = prefs.getLoanListItems();
        // Every CacheHolder below receives this same new list and the same loanItems list, so all
        // per-loan results are stored against one shared pair of lists.
        ArrayList<AssetObject> loans = new ArrayList<>();
        for (int position = 0; position < loanItems.size(); position++) {
            LoanListItemObject loan = loanItems.get(position);
            final LoanFlowController loanController = new LoanFlowController();
            loanController.init(mainActivity, networkLayout);
            // The true argument is passed with every loan number; loanDetailsCallback is assigned
            // only after this call returns.
            loanController.loadLoanDetails(loan.getLoanNumber(), true);
            CacheHolder cacheHolder = new CacheHolder();
            cacheHolder.fragment = this;
            cacheHolder.loanItem = loan;
            cacheHolder.assets = loans;
            cacheHolder.loanItems = loanItems;
            loanController.loanDetailsCallback = cacheHolder;
        }
        // The refresh spinner is cleared as soon as the loop finishes, within the same call.
        refreshLayout.setRefreshing(false);
    }
}
