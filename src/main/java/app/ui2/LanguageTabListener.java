/*
 * Switches the terms screen text when a language tab is picked. Each branch parses an HTML string
 * held by TermsActivity into termsSpanned, shows it and resets the title. The tabSwahili id and
 * unknown ids use activity.termsTitle, while tabEnglish uses activity.termsUrl, matching the
 * choice TermsFragment makes from the saved language.
 */
package app.ui2;

import android.widget.RadioGroup;

import androidx.core.text.HtmlCompat;

import app.ui.IdRes;
import app.ui.StringIds;

public final class LanguageTabListener implements RadioGroup.OnCheckedChangeListener {
    public final TermsFragment fragment;

    public LanguageTabListener(TermsFragment termsFragment) {
        this.fragment = termsFragment;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        TermsFragment termsFragment = this.fragment;
        // The accept and decline labels are refreshed only for the two known tabs. Any other
        // checked id, such as -1 when the selection is cleared, updates the content and title but
        // keeps the old labels.
        if (checkedId != IdRes.tabSwahili) {
            if (checkedId == IdRes.tabEnglish) {
                termsFragment.termsSpanned = HtmlCompat.fromHtml(TermsFragment.activity.termsUrl, HtmlCompat.FROM_HTML_MODE_COMPACT);
                termsFragment.termsContent.setText(termsFragment.termsSpanned);
                // The labels come from app-context resources, so they follow the app's current
                // locale rather than the tab picked.
                termsFragment.termsTitle.setText(TermsFragment.appContext.getResources().getString(StringIds.privacynotice));
                termsFragment.acceptText.setText(TermsFragment.appContext.getResources().getString(StringIds.accept));
                termsFragment.declineText.setText(TermsFragment.appContext.getResources().getString(StringIds.decline));
            } else {
                termsFragment.termsSpanned = HtmlCompat.fromHtml(TermsFragment.activity.termsTitle, HtmlCompat.FROM_HTML_MODE_COMPACT);
                termsFragment.termsContent.setText(termsFragment.termsSpanned);
                termsFragment.termsTitle.setText(TermsFragment.appContext.getResources().getString(StringIds.privacynotice));
            }
            return;
        }
        termsFragment.termsSpanned = HtmlCompat.fromHtml(TermsFragment.activity.termsTitle, HtmlCompat.FROM_HTML_MODE_COMPACT);
        termsFragment.termsContent.setText(termsFragment.termsSpanned);
        termsFragment.termsTitle.setText(TermsFragment.appContext.getResources().getString(StringIds.privacynotice));
        termsFragment.acceptText.setText(TermsFragment.appContext.getResources().getString(StringIds.accept));
        termsFragment.declineText.setText(TermsFragment.appContext.getResources().getString(StringIds.decline));
    }
}
