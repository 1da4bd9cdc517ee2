/*
 * Shows the stored notifications in an endless list with filtering, an unread count and
 * swipe-to-refresh. onCreateView stores the activity, its context, a new AppPrefs and the list
 * views in static fields. The static loadNotifications, updateUnreadCount and refreshList work
 * only through those fields, so they must not run before a view has been created. refreshList
 * loads and filters the list, appends a fresh welcome row, sets a new adapter and updates the
 * unread badge. Button, row, scroll and refresh actions go to listener objects built with this
 * fragment and a mode number.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.DialogActionClickListener;
import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringIds;
import app.util.ScrollUpCallback;

import com.weltalin.app.GeneralCommands;
import com.weltalin.app.MainActivity;
import com.weltalin.app.adapters.NotificationsListAdapter;
import com.weltalin.app.font.FirmaTextView;
import com.weltalin.app.objects.NotificationObject;
import com.weltalin.app.prefs.AppPrefs;
import com.weltalin.app.view.EndlessListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

public class NotificationsFragment extends Fragment {
    public static AppPrefs prefs;
    public static Context appContext;
    public static MainActivity mainActivity;
    /**
     * Holds the list last built by loadNotifications; the unread count is taken from this list.
     */
    public static ArrayList notifications;
    public static NotificationsListAdapter notificationsAdapter;
    public static EndlessListView notificationsList;
    public static FirmaTextView unreadCountView;
    public static int unreadCount = 0;

    public View rootView;
    public boolean isLoading = false;
    public final HashSet pendingIds = new HashSet();

    public SwipeRefreshLayout swipeRefresh;

    public NotificationsFragment() {
        new Handler();
    }

    /**
     * Keeps the rows whose type equals the given type, ignoring case, and drops rows with a null
     * type. The input list is not modified, and an empty input gives an empty result.
     */
    public static ArrayList filterByType(String type, ArrayList all) {
        ArrayList filtered = new ArrayList();
        for (Object obj : all) {
            NotificationObject n = (NotificationObject) obj;
            if (n.getType() != null && n.getType().equalsIgnoreCase(type)) {
                filtered.add(n);
            }
        }
        return filtered;
    }

    /**
     * The filter is lowercased before matching, so it must not be null; "Reminders", for example,
     * keeps only rows of type "reminder". An unknown filter gives an empty list, which still
     * receives the welcome row, so a returned list always has at least one entry.
     */
    public static ArrayList loadNotifications(String filter) {
        notifications = prefs.getNotifications();
        switch (filter.toLowerCase()) {
            case "general":
                notifications = filterByType("general", notifications);
                break;
            case "reminders":
                notifications = filterByType("reminder", notifications);
                break;
            case "payment":
                notifications = filterByType("payment", notifications);
                break;
            case "unread":
                ArrayList unreadOnly = new ArrayList();
                for (Object obj : notifications) {
                    NotificationObject n = (NotificationObject) obj;
                    if (!n.isRead()) unreadOnly.add(n);
                }
                notifications = unreadOnly;
                break;
            // With "all", the list from prefs is kept exactly as returned, so the removal loop
            // below works on that same list object.
            case "all":
                break;
            default:
                notifications = new ArrayList();
                break;
        }
        // Remove any default welcome if present to avoid duplicate & for re-add once below
        for (Iterator it = notifications.iterator(); it.hasNext(); ) {
            NotificationObject n = (NotificationObject) it.next();
            if ("default_welcome".equals(n.getType())) { it.remove(); }
        }
        // Sorting happens before the welcome row is added, so that row always ends up last,
        // whatever order the comparator gives.
        Collections.sort(notifications, new androidx.viewpager.widget.NotificationNewestFirstComparator(6));
        // Add default unread welcome row
        String title = appContext.getResources().getString(StringIds.welcomeh);
        String msg = appContext.getResources().getString(StringIds.didyouknowthewatuapp) + " " + appContext.getResources().getString(StringIds.watuwelcomebody);
        Date now = new Date();
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(now);
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now);
        // The welcome row gets the current date, time and epoch each time the list is loaded, so
        // its shown time changes on every refresh.
        long epoch = now.getTime();
        NotificationObject defaultWelcome = new NotificationObject("default_welcome", title, msg, "default_welcome", "", date, time, "", epoch);
        defaultWelcome.setRead(false);
        if (notifications != null) {
            notifications.add(defaultWelcome);
        }
        return notifications;
    }

    /**
     * Counts unread rows in the current filtered list rather than in all stored notifications, and
     * the welcome row is always unread. For example, two unread reminders under the "reminders"
     * filter show 3.
     */
    public static void updateUnreadCount() {
        int unread=0;
        for(Object o:notifications){NotificationObject n=(NotificationObject)o;if(!n.isRead())unread++;}
        unreadCountView.setText(unread+"");
    }

    public static void refreshList(String filter) {
        notificationsAdapter =
                new NotificationsListAdapter(mainActivity, loadNotifications(filter));
        notificationsList.setAdapter(notificationsAdapter);
        // The badge is updated after the new list is loaded so that it matches what the list
        // shows.
        updateUnreadCount();
    }

    @Override
    public final void setUserVisibleHint(boolean userVisible) {
        super.setUserVisibleHint(userVisible);
        if (isVisible() && userVisible) {
            GeneralCommands.logEvent(mainActivity, "view_page", "view_page");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.fragment_notifications, container, false);
        mainActivity = (MainActivity) getActivity();
        // The cast assumes the fragment is hosted by a MainActivity; the static fields set here
        // are the ones the static helpers above depend on.
        appContext = mainActivity.getApplicationContext();
        // general data query helper
        prefs = new AppPrefs(appContext);

        // Find child views of fragment in parent
        unreadCountView = (FirmaTextView)rootView.findViewById(IdRes.notificationCount);

        // set actions for buttons
        RelativeLayout backButton = (RelativeLayout)rootView.findViewById(IdRes.btnBack);
        backButton.setOnClickListener(new DialogActionClickListener(18));

        RelativeLayout filterButton = (RelativeLayout)rootView.findViewById(IdRes.btnFilter);
        filterButton.setOnClickListener(new NotificationMenuListener(this, 0));

        RelativeLayout markAllAsReadButton = (RelativeLayout)rootView.findViewById(IdRes.btnMarkAllAsRead);
        markAllAsReadButton.setOnClickListener(new NotificationMenuListener(this, 1));

        EndlessListView listView = (EndlessListView) rootView.findViewById(IdRes.listViewNotifications);
        // Kept in a static field so refreshList can later set a new adapter on this list.
        notificationsList = listView;
        listView.setLoadingView(LayoutRes.list_item_loading);
        listView.setOnItemClickListener(new androidx.appcompat.widget.ListRowClickListener(this, 2));
        listView.setOnScrollListener(new androidx.appcompat.widget.PagedListScrollListener(this, 1));

        // TimerTask mode 1 runs for this fragment on a separate thread rather than on the UI
        // thread.
        new Thread(new TimerTask(this, 1)).start();

        // attach swipe-refresh
        swipeRefresh = (SwipeRefreshLayout)rootView.findViewById(IdRes.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(new CallbackAdapter(this, 2));
        swipeRefresh.setOnChildScrollUpCallback(new ScrollUpCallback(23));

        return rootView;
    }
}
