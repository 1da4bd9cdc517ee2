package app.ui2;

import android.widget.RadioGroup;

import app.ui.IdRes;
import app.ui.StringIds;

public final class LanguageTabListener implements RadioGroup.OnCheckedChangeListener {
    public final TermsFragment fragment;

    public LanguageTabListener(TermsFragment termsFragment) {
        this.fragment = termsFragment;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        int tabSwahili = IdRes.tabSwahili;
        TermsFragment termsFragment = this.fragment;
        if (checkedId != tabSwahili) {
            // The English tab renders activity.termsUrl. Swahili and any other id render
            // activity.termsTitle.
            if (checkedId == IdRes.tabEnglish) {
                termsFragment.termsSpanned = android.support.v4.media.session.g_2.p(63, TermsFragment.activity.termsUrl);
                termsFragment.termsContent.setText(termsFragment.termsSpanned);
                termsFragment.termsTitle.setText(TermsFragment.appContext.getResources().getString(StringIds.privacynotice));
                termsFragment.acceptText.setText(TermsFragment.appContext.getResources().getString(StringIds.accept));
                termsFragment.declineText.setText(TermsFragment.appContext.getResources().getString(StringIds.decline));
            } else {
                termsFragment.termsSpanned = android.support.v4.media.session.g_2.p(63, TermsFragment.activity.termsTitle);
                termsFragment.termsContent.setText(termsFragment.termsSpanned);
                termsFragment.termsTitle.setText(TermsFragment.appContext.getResources().getString(StringIds.privacynotice));
            }
            return;
        }
        termsFragment.termsSpanned = android.support.v4.media.session.g_2.p(63, TermsFragment.activity.termsTitle);
        termsFragment.termsContent.setText(termsFragment.termsSpanned);
        termsFragment.termsTitle.setText(TermsFragment.appContext.getResources().getString(StringIds.privacynotice));
        termsFragment.acceptText.setText(TermsFragment.appContext.getResources().getString(StringIds.accept));
        termsFragment.declineText.setText(TermsFragment.appContext.getResources().getString(StringIds.decline));
    }
}
