package app.ui2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.synnapps.carouselview.CarouselView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.orhanobut.dialogplus.DialogPlus;
import ed.DialogBackClickListener;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import app.ui.ColorRes;
import app.ui.IdRes;
import app.ui.LayoutRes;

/**
 * Drives the FAQ screen. Action 0 acts on the activity's fragment manager. Actions 1, 2 and any
 * other value open the same dialog layout, bound to the preview, info or promo carousel.
 */
public final class CarouselDialogClickListener implements View.OnClickListener {
    public final int action;
    public final FaqsFragment fragment;

    public CarouselDialogClickListener(FaqsFragment faqsFragment, int action) {
        this.action = action;
        this.fragment = faqsFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        FaqsFragment faqsFragment = this.fragment;
        switch (action) {
            case 0:
                faqsFragment.requireActivity().getSupportFragmentManager().popBackStack();
                return;
            case 1:
                // The three dialog branches differ only in the back listener code, the carousel
                // field, the image id array and the listeners passed in. Keep them in step when
                // changing one.
                View inflate = FaqsFragment.activity.getLayoutInflater().inflate(LayoutRes.dialog_content_pay_carousel, (ViewGroup) null);
                DialogPlusBuilder dialogBuilder = DialogPlus.newDialog(FaqsFragment.activity);
                dialogBuilder.setContentHolder(new ViewHolder(inflate));
                dialogBuilder.setGravity(android.view.Gravity.CENTER);
                dialogBuilder.setContentBackgroundResource(ColorRes.black);
                DialogPlus customDialog = dialogBuilder.create();
                View dialogView = customDialog.getHolderView();
                RelativeLayout relativeLayout = (RelativeLayout) dialogView.findViewById(IdRes.loadingItems);
                ((RelativeLayout) dialogView.findViewById(IdRes.btnBack)).setOnClickListener(new DialogBackClickListener(6, customDialog));
                // The carousel is looked up in the inflated content view, not in the dialog's root
                // view.
                faqsFragment.previewCarousel = (CarouselView) inflate.findViewById(IdRes.previewImagesView);
                try {
                    // progressHelper is overwritten each time a dialog opens, so the fragment
                    // keeps only the latest dialog's task holder.
                    FirebaseRemoteConfig taskHolder = (FirebaseRemoteConfig) new CallbackAdapter(11).target;
                    faqsFragment.progressHelper = taskHolder;
                    // The completion listener and the carousel's view listener are separate
                    // instances.
                    taskHolder.fetchAndActivate().addOnCompleteListener(FaqsFragment.activity, new FaqCarouselListener(faqsFragment));
                    faqsFragment.progressHelper.addOnConfigUpdateListener(new CarouselSetupListener(faqsFragment, 1));
                    faqsFragment.previewListener = new FaqCarouselListener(faqsFragment);
                    // Page count comes from hplImageIds, giving one page per id. An empty array
                    // gives no pages.
                    faqsFragment.previewCarousel.setPageCount(faqsFragment.hplImageIds.length);
                    faqsFragment.previewCarousel.setViewListener(faqsFragment.previewListener);
                } catch (Exception ignored) {
                }
                // The dialog is shown even if the setup above threw, because those exceptions are
                // swallowed. In that case the carousel may be empty.
                customDialog.show();
                return;
            case 2:
                View inflate2 = FaqsFragment.activity.getLayoutInflater().inflate(LayoutRes.dialog_content_pay_carousel, (ViewGroup) null);
                DialogPlusBuilder dialogBuilder2 = DialogPlus.newDialog(FaqsFragment.activity);
                dialogBuilder2.setContentHolder(new ViewHolder(inflate2));
                dialogBuilder2.setGravity(android.view.Gravity.CENTER);
                dialogBuilder2.setContentBackgroundResource(ColorRes.black);
                DialogPlus customDialog2 = dialogBuilder2.create();
                View dialogView2 = customDialog2.getHolderView();
                RelativeLayout relativeLayout2 = (RelativeLayout) dialogView2.findViewById(IdRes.loadingItems);
                ((RelativeLayout) dialogView2.findViewById(IdRes.btnBack)).setOnClickListener(new DialogBackClickListener(8, customDialog2));
                faqsFragment.infoCarousel = (CarouselView) inflate2.findViewById(IdRes.previewImagesView);
                try {
                    FirebaseRemoteConfig taskHolder2 = (FirebaseRemoteConfig) new CallbackAdapter(11).target;
                    faqsFragment.progressHelper = taskHolder2;
                    taskHolder2.fetchAndActivate().addOnCompleteListener(FaqsFragment.activity, new UnlockTooltipCarouselListener(faqsFragment));
                    faqsFragment.progressHelper.addOnConfigUpdateListener(new CarouselSetupListener(faqsFragment, 0));
                    faqsFragment.infoListener = new CarouselController(faqsFragment);
                    faqsFragment.infoCarousel.setPageCount(faqsFragment.infoImageIds.length);
                    faqsFragment.infoCarousel.setViewListener(faqsFragment.infoListener);
                } catch (Exception ignored) {
                }
                customDialog2.show();
                return;
            default:
                View inflate3 = FaqsFragment.activity.getLayoutInflater().inflate(LayoutRes.dialog_content_pay_carousel, (ViewGroup) null);
                DialogPlusBuilder dialogBuilder3 = DialogPlus.newDialog(FaqsFragment.activity);
                dialogBuilder3.setContentHolder(new ViewHolder(inflate3));
                dialogBuilder3.setGravity(android.view.Gravity.CENTER);
                dialogBuilder3.setContentBackgroundResource(ColorRes.black);
                DialogPlus customDialog3 = dialogBuilder3.create();
                View dialogView3 = customDialog3.getHolderView();
                RelativeLayout relativeLayout3 = (RelativeLayout) dialogView3.findViewById(IdRes.loadingItems);
                ((RelativeLayout) dialogView3.findViewById(IdRes.btnBack)).setOnClickListener(new DialogBackClickListener(7, customDialog3));
                faqsFragment.promoCarousel = (CarouselView) inflate3.findViewById(IdRes.previewImagesView);
                try {
                    FirebaseRemoteConfig taskHolder3 = (FirebaseRemoteConfig) new CallbackAdapter(11).target;
                    faqsFragment.progressHelper = taskHolder3;
                    taskHolder3.fetchAndActivate().addOnCompleteListener(FaqsFragment.activity, new CarouselController(faqsFragment));
                    faqsFragment.progressHelper.addOnConfigUpdateListener(new CarouselSetupListener(faqsFragment, 2));
                    faqsFragment.promoListener = new UnlockTooltipCarouselListener(faqsFragment);
                    faqsFragment.promoCarousel.setPageCount(faqsFragment.promoImageIds.length);
                    faqsFragment.promoCarousel.setViewListener(faqsFragment.promoListener);
                } catch (Exception ignored) {
                }
                customDialog3.show();
                return;
        }
    }
}
