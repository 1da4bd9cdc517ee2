/*
 * Builds the terms screen. onCreateView caches the hosting TermsActivity, its application context
 * and a new AppPrefs in static fields, binds the text views, buttons and language tabs, and shows
 * the terms HTML chosen by the saved language. Tab changes then go to LanguageTabListener, which
 * reads the same static activity and appContext and rewrites termsSpanned and the texts. Accept
 * and decline go to DialogActionClickListener with codes 24 and 25.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.text.HtmlCompat;

import app.ui.DialogActionClickListener;
import app.ui.IdRes;
import app.ui.LayoutRes;

import com.weltalin.app.TermsActivity;
import com.weltalin.app.font.FirmaTextView;
import com.weltalin.app.prefs.AppPrefs;
import com.weltalin.app.view.UITabs;

public class TermsFragment extends androidx.fragment.app.Fragment {
    /**
     * Static and overwritten by each onCreateView; LanguageTabListener reads activity and
     * appContext through the class, so both must be set before any tab changes.
     */
    public static AppPrefs prefs;

    public static TermsActivity activity;

    public static Context appContext;
    public View rootView;
    public RelativeLayout btnAccept;
    public RelativeLayout btnDecline;
    public UITabs languageTabs;
    public FirmaTextView termsContent;
    public FirmaTextView termsTitle;
    public FirmaTextView declineText;
    public FirmaTextView acceptText;
    public Spanned termsSpanned;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(LayoutRes.fragment_terms, viewGroup, false);
        TermsActivity termsActivity = (TermsActivity) getActivity();
        activity = termsActivity;
        appContext = termsActivity.getApplicationContext();
        prefs = new AppPrefs(appContext);
        this.termsContent = (FirmaTextView) this.rootView.findViewById(IdRes.termsContent);
        this.termsTitle = (FirmaTextView) this.rootView.findViewById(IdRes.termsTitle);
        this.declineText = (FirmaTextView) this.rootView.findViewById(IdRes.declineText);
        this.acceptText = (FirmaTextView) this.rootView.findViewById(IdRes.acceptText);
        this.btnAccept = (RelativeLayout) this.rootView.findViewById(IdRes.btnAccept);
        this.btnDecline = (RelativeLayout) this.rootView.findViewById(IdRes.btnDecline);
        this.languageTabs = (UITabs) this.rootView.findViewById(IdRes.chooseTabs);
        // Only the exact value "en" selects termsUrl; any other saved language, including a
        // different case such as "EN", uses termsTitle.
        if (prefs.getLanguage().equals("en")) {
            this.termsSpanned = HtmlCompat.fromHtml(activity.termsUrl, HtmlCompat.FROM_HTML_MODE_COMPACT);
        } else {
            this.termsSpanned = HtmlCompat.fromHtml(activity.termsTitle, HtmlCompat.FROM_HTML_MODE_COMPACT);
        }
        this.termsContent.setText(this.termsSpanned);
        // The listener is attached after the first text is set, so the initial content comes only
        // from the saved language and not from any tab checked in the layout.
        this.languageTabs.setOnCheckedChangeListener(new LanguageTabListener(this));
        this.btnAccept.setOnClickListener(new DialogActionClickListener(24));
        this.btnDecline.setOnClickListener(new DialogActionClickListener(25));
        return this.rootView;
    }

    @Override // androidx.fragment.app.Fragment
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        // Only forwards to the superclass; unlike the about and language screens, no view event is
        // logged.
        super.setUserVisibleHint(isVisibleToUser);
    }
}
