/*
 * Every branch builds the same DialogPlus: it inflates dialog_content_pay_carousel, centres it on
 * a black background and binds the back button to a DialogBackClickListener using codes 3, 5 and
 * 4. It finds the CarouselView in the content and stores it in one of three fragment fields. It
 * then fetches remote config with a completion listener tied to the activity's lifecycle and
 * registers an update callback. Finally it sets the carousel's page count and view listener from
 * the fragment's image-id arrays. Setup failures are swallowed, so the dialog is shown in every
 * branch.
 */
package app.ui2;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.orhanobut.dialogplus.DialogPlus;
import ed.DialogBackClickListener;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import app.ui.ColorRes;
import app.ui.IdRes;
import app.ui.LayoutRes;
import com.synnapps.carouselview.CarouselView;

/**
 * Opens one of three full-screen carousel dialogs. Action 0 opens the pay carousel, action 1 the
 * tooltip carousel, and any other value the hint carousel. Each click creates a new config task
 * and overwrites the fragment's remoteConfig.
 */
public final class PayCarouselClickListener implements View.OnClickListener {
    public final int action;
    public final HowToPayFragment fragment;

    public PayCarouselClickListener(HowToPayFragment howToPayFragment, int action) {
        this.action = action;
        this.fragment = howToPayFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                HowToPayFragment howToPayFragment = this.fragment;
                View contentView = HowToPayFragment.activity.getLayoutInflater().inflate(LayoutRes.dialog_content_pay_carousel, null);
                DialogPlusBuilder dialogBuilder = DialogPlus.newDialog(HowToPayFragment.activity);
                dialogBuilder.setContentHolder(new ViewHolder(contentView));
                dialogBuilder.setGravity(android.view.Gravity.CENTER);
                dialogBuilder.setContentBackgroundResource(ColorRes.black);
                DialogPlus customDialog = dialogBuilder.create();
                View dialogView = customDialog.getHolderView();
                ((RelativeLayout) dialogView.findViewById(IdRes.btnBack)).setOnClickListener(new DialogBackClickListener(3, customDialog));
                // The carousel is found in contentView, the view handed to the holder, while the
                // back button is looked up in the holder view that the dialog created.
                howToPayFragment.primaryCarousel = (CarouselView) contentView.findViewById(IdRes.previewImagesView);
                try {
                    CallbackAdapter callbackAdapter = new CallbackAdapter(11);
                    howToPayFragment.remoteConfig = (FirebaseRemoteConfig) callbackAdapter.target;
                    // Completion goes to one CarouselListener, while the pages come from a second,
                    // separate CarouselListener instance.
                    howToPayFragment.remoteConfig.fetchAndActivate().addOnCompleteListener(HowToPayFragment.activity, new CarouselListener(howToPayFragment));
                    // The update callback code differs per carousel: 1 here, 0 for the tooltip
                    // branch and 2 for the default branch.
                    howToPayFragment.remoteConfig.addOnConfigUpdateListener(new ConfigUpdateCallback(howToPayFragment, 1));
                    howToPayFragment.primaryListener = new CarouselListener(howToPayFragment);
                    // The page count equals the number of primary image ids, so 4 ids give 4
                    // pages; a null array throws here and leaves the view listener unset.
                    howToPayFragment.primaryCarousel.setPageCount(howToPayFragment.primaryImageIds.length);
                    howToPayFragment.primaryCarousel.setViewListener(howToPayFragment.primaryListener);
                } catch (Exception unused) {
                }
                // Reached even when setup threw, so the dialog opens with whatever state the
                // carousel has at that point.
                customDialog.show();
                break;
            }
            case 1: {
                HowToPayFragment howToPayFragment = this.fragment;
                View contentView = HowToPayFragment.activity.getLayoutInflater().inflate(LayoutRes.dialog_content_pay_carousel, null);
                DialogPlusBuilder dialogBuilder = DialogPlus.newDialog(HowToPayFragment.activity);
                dialogBuilder.setContentHolder(new ViewHolder(contentView));
                dialogBuilder.setGravity(android.view.Gravity.CENTER);
                dialogBuilder.setContentBackgroundResource(ColorRes.black);
                DialogPlus customDialog = dialogBuilder.create();
                View dialogView = customDialog.getHolderView();
                ((RelativeLayout) dialogView.findViewById(IdRes.btnBack)).setOnClickListener(new DialogBackClickListener(5, customDialog));
                howToPayFragment.tertiaryCarousel = (CarouselView) contentView.findViewById(IdRes.previewImagesView);
                try {
                    CallbackAdapter callbackAdapter = new CallbackAdapter(11);
                    howToPayFragment.remoteConfig = (FirebaseRemoteConfig) callbackAdapter.target;
                    // The listener classes cross between branches: here completion goes to
                    // TooltipCarouselListener, while pages come from HowToPayCarouselListener.
                    howToPayFragment.remoteConfig.fetchAndActivate().addOnCompleteListener(HowToPayFragment.activity, new TooltipCarouselListener(howToPayFragment));
                    howToPayFragment.remoteConfig.addOnConfigUpdateListener(new ConfigUpdateCallback(howToPayFragment, 0));
                    // HowToPayCarouselListener reads tertiaryImageIds for each page, so any page
                    // past that array's length shows no image.
                    howToPayFragment.tertiaryListener = new HowToPayCarouselListener(howToPayFragment);
                    // The tooltip page count comes from tertiaryImageIds at click time. A
                    // null array skips the rest of the setup.
                    howToPayFragment.tertiaryCarousel.setPageCount(howToPayFragment.tertiaryImageIds.length);
                    howToPayFragment.tertiaryCarousel.setViewListener(howToPayFragment.tertiaryListener);
                } catch (Exception unused) {
                }
                customDialog.show();
                break;
            }
            default: {
                HowToPayFragment howToPayFragment = this.fragment;
                View contentView = HowToPayFragment.activity.getLayoutInflater().inflate(LayoutRes.dialog_content_pay_carousel, null);
                DialogPlusBuilder dialogBuilder = DialogPlus.newDialog(HowToPayFragment.activity);
                dialogBuilder.setContentHolder(new ViewHolder(contentView));
                dialogBuilder.setGravity(android.view.Gravity.CENTER);
                dialogBuilder.setContentBackgroundResource(ColorRes.black);
                DialogPlus customDialog = dialogBuilder.create();
                View dialogView = customDialog.getHolderView();
                ((RelativeLayout) dialogView.findViewById(IdRes.btnBack)).setOnClickListener(new DialogBackClickListener(4, customDialog));
                howToPayFragment.previewCarousel = (CarouselView) contentView.findViewById(IdRes.previewImagesView);
                try {
                    CallbackAdapter callbackAdapter = new CallbackAdapter(11);
                    howToPayFragment.remoteConfig = (FirebaseRemoteConfig) callbackAdapter.target;
                    // Completion goes to HowToPayCarouselListener, whose onComplete stores the
                    // tooltip flag in prefs and passes the parsed carousel JSON to
                    // loadSecondarySlides.
                    howToPayFragment.remoteConfig.fetchAndActivate().addOnCompleteListener(HowToPayFragment.activity, new HowToPayCarouselListener(howToPayFragment));
                    howToPayFragment.remoteConfig.addOnConfigUpdateListener(new ConfigUpdateCallback(howToPayFragment, 2));
                    // Here the page views come from a TooltipCarouselListener, stored as
                    // secondaryListener.
                    howToPayFragment.secondaryListener = new TooltipCarouselListener(howToPayFragment);
                    // The hint page count comes from secondaryImageIds at click time. A null
                    // array skips the rest of the setup.
                    howToPayFragment.previewCarousel.setPageCount(howToPayFragment.secondaryImageIds.length);
                    howToPayFragment.previewCarousel.setViewListener(howToPayFragment.secondaryListener);
                } catch (Exception unused) {
                }
                customDialog.show();
                break;
            }
        }
    }
}
