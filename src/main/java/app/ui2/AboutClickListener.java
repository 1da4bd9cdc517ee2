/*
 * Opens the about screen's outside destinations for its fragment. The mode fixed at construction
 * decides whether a click opens a web page, starts the support call or drafts an email. Every
 * branch except support first logs an analytics event through the fragment's static activity, then
 * starts its intent through the owning fragment.
 */
package app.ui2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.weltalin.app.GeneralCommands;

import app.ui.StringIds;

public final class AboutClickListener implements View.OnClickListener {
  /**
   * Values 0 to 3 open a web page with ACTION_VIEW, 4 calls callSupport, and every other value,
   * negative included, builds the email.
   */
  public final int mode;

  public final AboutUsFragment owner;

  public AboutClickListener(AboutUsFragment aboutUsFragment, int mode) {
    this.mode = mode;
    this.owner = aboutUsFragment;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    switch (this.mode) {
      case 0: {
        GeneralCommands.logEvent(AboutUsFragment.activity, "click_about_website", "click_about_website");
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.company.example/brazil"));
        this.owner.startActivity(intent);
        return;
      }
      case 1: {
        GeneralCommands.logEvent(AboutUsFragment.activity, "click_about_facebook", "click_about_facebook");
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/examplecompany"));
        this.owner.startActivity(intent);
        return;
      }

      case 2: {
        GeneralCommands.logEvent(AboutUsFragment.activity, "click_about_twitter", "click_about_twitter");
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://twitter.com/examplecompany"));
        this.owner.startActivity(intent);
        return;
      }
      case 3: {
        GeneralCommands.logEvent(AboutUsFragment.activity, "click_about_instagram", "click_about_instagram");
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.linkedin.com/company/examplecompany/"));
        this.owner.startActivity(intent);
        return;
      }
      // Support goes straight to the fragment and, unlike every other branch, logs no analytics
      // event.
      case 4:
        this.owner.callSupport();
        return;
      default: {
        GeneralCommands.logEvent(AboutUsFragment.activity, "click_about_email", "click_about_email");
        Intent intent = new Intent("android.intent.action.SEND");
        // The message/rfc822 type limits the send targets to apps that accept email messages, and
        // the recipient extra must be a String array.
        intent.setType("message/rfc822");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"suporte@company.example"});
        // Subject and body come from string resources through the fragment's static appContext, so
        // they follow the device locale.
        intent.putExtra("android.intent.extra.SUBJECT", AboutUsFragment.appContext.getResources().getString(StringIds.hellowatu));
        intent.putExtra("android.intent.extra.TEXT", AboutUsFragment.appContext.getResources().getString(StringIds.supportinquiry));
        // Wrapping the intent in a chooser shows the app picker on every click instead of using a
        // remembered default app.
        Intent chooser = Intent.createChooser(intent, "Send email");
        this.owner.startActivity(chooser);
        return;
      }
    }
  }
}
