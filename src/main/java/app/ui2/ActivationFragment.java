/*
 * Shows the stored payment history in an endless list. updateList wraps the payments returned by
 * loadPayments in a TransactionsListAdapter and toggles the empty-state view, while
 * fetchTransactions asks LoanFlowController for the page numbered by pageNumber.
 * DeferredActionRunnable work runs on background threads, started when the view is created and
 * each time the fragment becomes visible to the user. The list, adapter, layouts, activity and
 * prefs are static, so updateList and loadPayments work without an instance, but only after
 * onCreateView has assigned them. loadPayments also stores the first payment's date and time under
 * LastPaymentDate.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weltalin.app.GeneralCommands;
import com.weltalin.app.MainActivity;
import com.weltalin.app.adapters.TransactionsListAdapter;
import com.weltalin.app.font.FirmaTextView;
import com.weltalin.app.objects.Payment;
import com.weltalin.app.prefs.AppPrefs;
import com.weltalin.app.view.EndlessListView;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;

import app.listeners.PaymentsListener;
import app.lists.ImageCallback;
import app.loan.LoanFlowController;
import app.util.ScrollUpCallback;
import app.ui.DialogActionClickListener;
import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringIds;

public class ActivationFragment extends Fragment {

    public View rootView;
    @SuppressLint("StaticFieldLeak")
    public static MainActivity mainActivity;
    @SuppressLint("StaticFieldLeak")
    public static AppPrefs prefs;
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    @SuppressLint("StaticFieldLeak")
    public static TransactionsListAdapter transactionsAdapter;
    @SuppressLint("StaticFieldLeak")
    public static EndlessListView listView;
    @SuppressLint("StaticFieldLeak")
    public static RelativeLayout loadingLayout;
    @SuppressLint("StaticFieldLeak")
    public static RelativeLayout noItemsLayout;
    public static ArrayList payments;
    /**
     * Static page index passed to LoanFlowController; it is reset to 0 on each onCreateView and
     * shared by every instance.
     */
    public static int pageNumber;
    @SuppressLint("StaticFieldLeak")
    public RelativeLayout backButton;

    @SuppressLint("StaticFieldLeak")
    public static FirmaTextView noItemsText;
    public SwipeRefreshLayout swipeRefreshLayout;
    public boolean isLoading = false;
    public final HashSet loadedKeys = new HashSet();

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper and throws if there
     * is none, so this fragment must be constructed on a looper thread such as the main thread.
     */
    public ActivationFragment() {
        new Handler();
    }

    /**
     * Builds a fresh adapter on every call rather than updating the old one. It touches views, so
     * it must run on the main thread. When the stored list is empty it shows the no-items layout
     * with the notransactions string; otherwise it hides that layout.
     */
    public static void updateList() {
        transactionsAdapter = new TransactionsListAdapter(mainActivity, loadPayments());
        listView.setAdapter(transactionsAdapter);
        if (transactionsAdapter.getCount() == 0) {
            noItemsLayout.setVisibility(View.VISIBLE);
            noItemsText.setText("" + context.getResources().getString(StringIds.notransactions));
        } else noItemsLayout.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.fragment_transactions, container, false);
        mainActivity = (MainActivity) getActivity();
        context = mainActivity.getApplicationContext();
        prefs = new AppPrefs(context);
        loadingLayout = rootView.findViewById(IdRes.loadingItems);
        noItemsLayout = rootView.findViewById(IdRes.noItemsView);
        noItemsText = rootView.findViewById(IdRes.noItemsText);
        backButton = rootView.findViewById(IdRes.btnBack);
        RelativeLayout statementBtn = rootView.findViewById(IdRes.btnDownloadStatement);
        statementBtn.setOnClickListener(new DialogActionClickListener(26));
        // Each new view starts from page 0 again.
        pageNumber = 0;
        listView = rootView.findViewById(IdRes.listViewTransactions);
        listView.setLoadingView(LayoutRes.list_item_loading);
        listView.setListener(new ImageCallback(25));
        listView.setOnScrollListener(new androidx.appcompat.widget.PagedListScrollListener(this, 2));
        // Action 0 of DeferredActionRunnable runs on a new thread as soon as the view is built,
        // off the main thread.
        new Thread(new DeferredActionRunnable(this, 0)).start();

        swipeRefreshLayout = rootView.findViewById(IdRes.swipeRefreshLayout);
        this.swipeRefreshLayout.setOnRefreshListener(new DelegatingCallback(this, 7));
        this.swipeRefreshLayout.setOnChildScrollUpCallback(new ScrollUpCallback(25));
        backButton.setOnClickListener(new DialogActionClickListener(27));
        return rootView;
    }

    /**
     * Reads the stored payments into the static field and returns that same list. When the list is
     * non-empty, the payment date of element 0 is formatted as day, abbreviated month and year,
     * then a space and the 24-hour time, and saved as LastPaymentDate; the month name follows the
     * default locale. An empty list leaves the stored LastPaymentDate unchanged.
     */
    public static ArrayList loadPayments() {
        payments = prefs.getPayments();

        if (payments.size() > 0) {
            Format simpleFormatter = new SimpleDateFormat("dd MMM, yyyy");
            Format timeFormatter = new SimpleDateFormat("HH:mm:ss");
            // The list is raw, so index 0 must hold a Payment or this cast throws
            // ClassCastException.
            String currentTime = timeFormatter.format(((Payment) payments.get(0)).getPaymentDate());
            String lastPaymentDate = simpleFormatter.format(((Payment) payments.get(0)).getPaymentDate()) + " " + currentTime;
            prefs.store.putStringPref("LastPaymentDate", lastPaymentDate);
        }
        return payments;
    }

    /**
     * Sends the current page number as text with a false flag, then stops the pull-to-refresh
     * spinner as soon as that call returns.
     */
    public void fetchTransactions() {
        LoanFlowController controller = new LoanFlowController();
        controller.init(mainActivity, loadingLayout);
        controller.loadPayments(pageNumber + "", false);
        controller.paymentsListener = new PaymentsListener(26);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Reloads the stored payments. DeferredActionRunnable calls it on a background thread, so it
     * touches no views.
     */
    public void refresh() {
        // The returned list is discarded; only the static payments field and the stored
        // LastPaymentDate change.
        loadPayments();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisible()) return;

        // Runs only when the view exists and the user can see it: it logs a view event and starts
        // action 1 of DeferredActionRunnable on a new thread.
        if (isVisible() && isVisibleToUser) {
            GeneralCommands.logEvent(mainActivity, "view_event", "view_transactions");
            new Thread(new DeferredActionRunnable(this, 1)).start();
        }
    }

}
