/*
 * Shows the language choice screen. onCreateView stores the hosting LanguageActivity, its
 * application context and a new AppPrefs in static fields, then wires the English and Swahili rows
 * to DialogActionClickListener with codes 13 and 14. getEnglishString resolves a string resource
 * under an English locale whatever the device language is. A page view is logged when the fragment
 * becomes visible.
 */
package app.ui2;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.ui.DialogActionClickListener;
import app.ui.IdRes;
import app.ui.LayoutRes;

import com.weltalin.app.GeneralCommands;
import com.weltalin.app.LanguageActivity;
import com.weltalin.app.prefs.AppPrefs;

import java.util.Locale;

public class LanguageFragment extends androidx.fragment.app.Fragment {
    /**
     * Static, so code with no instance, such as RestartAppClickListener, can reach the activity;
     * each onCreateView overwrites these fields.
     */
    public static AppPrefs prefs;
    public static LanguageActivity activity;
    public static Context appContext;
    public View rootView;
    public RelativeLayout btnEnglish;
    public RelativeLayout btnSwahili;

    public static String getEnglishString(Context context, int resId) {
        Locale locale = new Locale("en");
        Resources resources = context.getResources();
        // Working on a copy leaves the app's own configuration untouched; only the temporary
        // context created from the copy uses English.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration).getResources().getString(resId);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(LayoutRes.fragment_language, viewGroup, false);
        LanguageActivity languageActivity = (LanguageActivity) getActivity();
        activity = languageActivity;
        appContext = languageActivity.getApplicationContext();
        prefs = new AppPrefs(appContext);
        this.btnEnglish = (RelativeLayout) this.rootView.findViewById(IdRes.btnEnglish);
        this.btnSwahili = (RelativeLayout) this.rootView.findViewById(IdRes.btnSwahili);
        // Only the English listener receives this fragment; the Swahili one is built from its code
        // alone.
        this.btnEnglish.setOnClickListener(new DialogActionClickListener(this, 13));
        this.btnSwahili.setOnClickListener(new DialogActionClickListener(14));
        return this.rootView;
    }

    @Override // androidx.fragment.app.Fragment
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisible() && isVisibleToUser) {
            GeneralCommands.logEvent(activity, "view_page", "view_page");
        }
    }
}
