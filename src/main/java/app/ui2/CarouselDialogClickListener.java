/*
 * Handles clicks on the FAQ screen according to the action code passed to the constructor. Code 0
 * pops the activity's back stack. Codes 1, 2 and any other value each inflate the same carousel
 * layout into a centered DialogPlus with a black background, hook up its back button, and store
 * the carousel view in a matching FaqsFragment field. Each of those branches then loads remote
 * config and binds a completion listener, an update listener, a page count and a view listener
 * before showing the dialog.
 */
package app.ui2;

import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.orhanobut.dialogplus.DialogPlus;
import ed.DialogBackClickListener;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import app.ui.ColorRes;
import app.ui.IdRes;
import app.ui.LayoutRes;

public final class CarouselDialogClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1 and 2 are named cases, and any other value opens the
     * promo dialog.
     */
    public final int action;
    public final FaqsFragment fragment;

    public CarouselDialogClickListener(FaqsFragment faqsFragment, int action) {
        this.action = action;
        this.fragment = faqsFragment;
    }

    @Override
    public final void onClick(View view) {
        FaqsFragment faqsFragment = this.fragment;
        switch (this.action) {
            case 0:
                // Code 0 returns to the previous back stack entry of the hosting activity;
                // popBackStack is queued rather than run at once.
                faqsFragment.requireActivity().getSupportFragmentManager().popBackStack();
                return;
            case 1:
                // Inflated with no parent, and the ViewHolder on the next lines places it in the
                // dialog. The static FaqsFragment.activity supplies the inflater and the dialog
                // context, so it must be set before a click arrives.
                View previewContent = FaqsFragment.activity.getLayoutInflater().inflate(LayoutRes.dialog_content_pay_carousel, null);
                DialogPlusBuilder previewDialogBuilder = DialogPlus.newDialog(FaqsFragment.activity);
                previewDialogBuilder.setContentHolder(new ViewHolder(previewContent));
                previewDialogBuilder.setGravity(android.view.Gravity.CENTER);
                previewDialogBuilder.setContentBackgroundResource(ColorRes.black);
                DialogPlus previewDialog = previewDialogBuilder.create();
                View previewDialogView = previewDialog.getHolderView();
                // The back button gets code 6 together with this dialog; the info and promo
                // branches pass 8 and 7 with their own dialogs.
                previewDialogView.findViewById(IdRes.btnBack).setOnClickListener(new DialogBackClickListener(6, previewDialog));
                // Stored before the try block because the page count and view listener below are
                // set through this field.
                faqsFragment.previewCarousel = previewContent.findViewById(IdRes.previewImagesView);
                try {
                    // remoteConfig is overwritten each time a dialog opens, so the fragment
                    // keeps only the latest dialog's remote config.
                    FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig) new CallbackAdapter(11).target;
                    faqsFragment.remoteConfig = remoteConfig;
                    // On completion FaqCarouselListener runs, scoped to the activity so the Task
                    // drops it when the activity stops; later config updates go to
                    // CarouselSetupListener with code 1.
                    remoteConfig.fetchAndActivate().addOnCompleteListener(FaqsFragment.activity, new FaqCarouselListener(faqsFragment));
                    faqsFragment.remoteConfig.addOnConfigUpdateListener(new CarouselSetupListener(faqsFragment, 1));
                    faqsFragment.previewListener = new FaqCarouselListener(faqsFragment);
                    // One page per entry in hplImageIds, so three ids give three pages. If any
                    // earlier step in the try block threw, this line and the view listener are
                    // skipped.
                    faqsFragment.previewCarousel.setPageCount(faqsFragment.hplImageIds.length);
                    faqsFragment.previewCarousel.setViewListener(faqsFragment.previewListener);
                } catch (Exception ignored) {
                }
                // Shown after the try block, so a remote config failure still leaves the dialog
                // visible.
                previewDialog.show();
                return;
            case 2:
                View infoContent = FaqsFragment.activity.getLayoutInflater().inflate(LayoutRes.dialog_content_pay_carousel, null);
                DialogPlusBuilder infoDialogBuilder = DialogPlus.newDialog(FaqsFragment.activity);
                infoDialogBuilder.setContentHolder(new ViewHolder(infoContent));
                infoDialogBuilder.setGravity(android.view.Gravity.CENTER);
                infoDialogBuilder.setContentBackgroundResource(ColorRes.black);
                DialogPlus infoDialog = infoDialogBuilder.create();
                View infoDialogView = infoDialog.getHolderView();
                infoDialogView.findViewById(IdRes.btnBack).setOnClickListener(new DialogBackClickListener(8, infoDialog));
                // Mirrors the preview branch but fills infoCarousel and sets its page count from
                // infoImageIds. UnlockTooltipCarouselListener handles completion and
                // CarouselController is the view listener.
                faqsFragment.infoCarousel = infoContent.findViewById(IdRes.previewImagesView);
                try {
                    FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig) new CallbackAdapter(11).target;
                    faqsFragment.remoteConfig = remoteConfig;
                    remoteConfig.fetchAndActivate().addOnCompleteListener(FaqsFragment.activity, new UnlockTooltipCarouselListener(faqsFragment));
                    faqsFragment.remoteConfig.addOnConfigUpdateListener(new CarouselSetupListener(faqsFragment, 0));
                    faqsFragment.infoListener = new CarouselController(faqsFragment);
                    faqsFragment.infoCarousel.setPageCount(faqsFragment.infoImageIds.length);
                    faqsFragment.infoCarousel.setViewListener(faqsFragment.infoListener);
                } catch (Exception ignored) {
                }
                infoDialog.show();
                return;
            default:
                View promoContent = FaqsFragment.activity.getLayoutInflater().inflate(LayoutRes.dialog_content_pay_carousel, null);
                DialogPlusBuilder promoDialogBuilder = DialogPlus.newDialog(FaqsFragment.activity);
                promoDialogBuilder.setContentHolder(new ViewHolder(promoContent));
                promoDialogBuilder.setGravity(android.view.Gravity.CENTER);
                promoDialogBuilder.setContentBackgroundResource(ColorRes.black);
                DialogPlus promoDialog = promoDialogBuilder.create();
                View promoDialogView = promoDialog.getHolderView();
                promoDialogView.findViewById(IdRes.btnBack).setOnClickListener(new DialogBackClickListener(7, promoDialog));
                // Any action other than 0, 1 and 2 ends up here. It fills promoCarousel and sets
                // its page count from promoImageIds, with CarouselController on completion and
                // UnlockTooltipCarouselListener as the view listener.
                faqsFragment.promoCarousel = promoContent.findViewById(IdRes.previewImagesView);
                try {
                    FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig) new CallbackAdapter(11).target;
                    faqsFragment.remoteConfig = remoteConfig;
                    remoteConfig.fetchAndActivate().addOnCompleteListener(FaqsFragment.activity, new CarouselController(faqsFragment));
                    faqsFragment.remoteConfig.addOnConfigUpdateListener(new CarouselSetupListener(faqsFragment, 2));
                    faqsFragment.promoListener = new UnlockTooltipCarouselListener(faqsFragment);
                    faqsFragment.promoCarousel.setPageCount(faqsFragment.promoImageIds.length);
                    faqsFragment.promoCarousel.setViewListener(faqsFragment.promoListener);
                } catch (Exception ignored) {
                }
                promoDialog.show();
                return;
        }
    }
}
